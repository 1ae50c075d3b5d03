/*
 * Drives the three prediction sections end to end against a local PredictionServer on a free port.
 * The JVM's HTTP proxy properties point at that server, so the app's requests reach it. Before
 * each test the birth fields are reset to one profile and the main menu is put back, because one
 * test saves a different profile and redirects the proxy port. The tests check the reply shown for
 * each section, the alerts for an empty reply and for no server, and that a reply of unknown
 * length containing a word wider than a line is shown whole.
 */
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.OutputStream;
import java.net.ServerSocket;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.format.TextStyle;
import java.util.Locale;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.lcdui.List;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;

import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class PredictionTest extends MastroDriver {
	static HttpServer server;
	static String serverPort;

	@BeforeClass
	public static void startPredictionServer() throws Exception {
		// Port 0 lets the system choose a free port, which is read back on the next line.
		server = PredictionServer.start(0);
		serverPort = String.valueOf(server.getAddress().getPort());
		System.setProperty("http.proxyHost", "127.0.0.1");
		// JUnit runs MastroDriver's @BeforeClass first, so the MIDlet is already up on its
		// first-start profile form.
		saveProfile("Asha", "11", "12", "1990", "7", "45");
	}

	@Before
	public void showMainMenuForAsha() {
		// Reset on every run because the error test leaves it pointing at a closed port.
		System.setProperty("http.proxyPort", serverPort);
		// Reset because the error test saves a profile with other birth data.
		mastro.getDay = "11";
		mastro.getMonth = "12";
		mastro.getyear = "1990";
		mastro.getTimeHr = "7";
		mastro.getTimeMin = "45";
		Display.getDisplay(app()).setCurrent(app().mainScreen);
	}

	@Test
	public void healthTopicOnEachPageShowsItsPredictionAndOkReturnsToTheList() {
		openMenuItem(0);
		press(Canvas.FIRE);
		String text = waitFor(TextCanvasHel.class).textDetail[0];
		// The server pads with %02d, so hour "7" appears as 07.
		assertTrue(text, text.contains("health of self for the one born on 11-12-1990 at 07:45"));
		command(TextCanvasHel.CMD_OK);
		waitFor(HelSubList.class);
		// NEXT goes to the second page, and two DOWNs then FIRE choose its third topic.
		command(HelSubList.CMD_NEXT);
		press(Canvas.DOWN);
		press(Canvas.DOWN);
		press(Canvas.FIRE);
		text = waitFor(TextCanvasHel.class).textDetail[0];
		assertTrue(text, text.contains("health of younger sibling for the one born on 11-12-1990 at 07:45"));
		command(TextCanvasHel.CMD_OK);
		waitFor(HelSubList.class);
	}

	@Test
	public void successShowsItsPredictionAndOkReturnsToTheMainMenu() {
		openMenuItem(1);
		TextCanvasSuc success = waitFor(TextCanvasSuc.class);
		assertEquals("Success in competitive exam.", success.getTicker().getString());
		assertTrue(success.textDetail[0], success.textDetail[0].contains("success in competitive exam for the one born on 11-12-1990"));
		command(TextCanvasSuc.CMD_OK);
		waitFor(mainScreenCanvas.class);
	}

	@Test
	public void rahuKalamShowsTodaysPeriod() {
		// One period per weekday, Monday first, matching the server's table. For example, Monday's
		// part 2 starts 90 minutes after 06:00, which gives 07:30 to 09:00.
		String[] periods = {"07:30 to 09:00", "15:00 to 16:30", "12:00 to 13:30", "13:30 to 15:00", "10:30 to 12:00",
				"09:00 to 10:30", "16:30 to 18:00"};
		LocalDate today = LocalDate.now();
		openMenuItem(2);
		TextCanvas rahuKalam = waitFor(TextCanvas.class);
		assertEquals("Rahu Kalam on " + today.getDayOfWeek().getDisplayName(TextStyle.FULL, Locale.ENGLISH) + " "
				+ today.format(DateTimeFormatter.ofPattern("dd-MM-yyyy")) + ": "
				+ periods[today.getDayOfWeek().getValue() - 1], rahuKalam.textDetail[0]);
		command(TextCanvas.CMD_OK);
		waitFor(mainScreenCanvas.class);
	}

	@Test
	public void emptyReplyGivesServerErrorAndNoServerGivesNetworkError() throws Exception {
		openMenuItem(3);
		waitFor(List.class);
		command(mastro.CMD_NEW);
		// The empty minute makes the request end in min=. The server fails to parse "" and answers
		// 200 with no body, which the app is expected to report as "Server error".
		saveProfile("Ravi", "3", "4", "1985", "18", "");
		openMenuItem(0);
		press(Canvas.FIRE);
		assertEquals("Server error", alertText());

		// A port taken from a ServerSocket that is then closed has no listener, so the app's
		// connection is refused.
		try (ServerSocket closed = new ServerSocket(0)) {
			System.setProperty("http.proxyPort", String.valueOf(closed.getLocalPort()));
		}
		// The server-error alert is never dismissed here, so the main menu is set directly.
		Display.getDisplay(app()).setCurrent(app().mainScreen);
		openMenuItem(1);
		assertEquals("Network Error. Pls. try again later.", alertText());
	}

	/** Paints the shown text canvas and tells whether text is left below the screen. */
	static boolean textLeftBelow(Canvas canvas) throws Exception {
		// Paints into an off-screen image's Graphics, then reads the canvas's stringLeft flag.
		canvas.getClass().getMethod("paint", Graphics.class).invoke(canvas,
				Image.createImage(canvas.getWidth(), canvas.getHeight()).getGraphics());
		return canvas.getClass().getDeclaredField("stringLeft").getBoolean(canvas);
	}

	@Test
	public void replyOfUnknownLengthWithALongWordIsShownWhole() throws Exception {
		// The address-like word has no space, so it cannot be wrapped at a space.
		String reply = "See www.predictions.example/fly/astro/showCompetitiveExam.jsp again.";
		HttpHandler chunked = exchange -> {
			// A length of 0 makes HttpServer send chunked, so the app gets no content length.
			exchange.sendResponseHeaders(200, 0);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(reply.getBytes());
			}
		};
		String[] pages = {"showSelfHealth.jsp", "showCompetitiveExam.jsp", "showRahuKal.jsp"};
		for (String page : pages) {
			// HttpServer picks the longest matching path, so these contexts win over /fly/astro/
			// for the three pages.
			server.createContext("/fly/astro/" + page, chunked);
		}
		try {
			openMenuItem(0);
			press(Canvas.FIRE);
			TextCanvasHel health = waitFor(TextCanvasHel.class);
			assertEquals(reply, health.textDetail[0]);
			assertFalse(textLeftBelow(health));
			command(TextCanvasHel.CMD_OK);
			waitFor(HelSubList.class);
			command(HelSubList.CMD_BACK);
			openMenuItem(1);
			TextCanvasSuc success = waitFor(TextCanvasSuc.class);
			assertEquals(reply, success.textDetail[0]);
			assertFalse(textLeftBelow(success));
			command(TextCanvasSuc.CMD_OK);
			openMenuItem(2);
			TextCanvas rahuKalam = waitFor(TextCanvas.class);
			assertEquals(reply, rahuKalam.textDetail[0]);
			assertFalse(textLeftBelow(rahuKalam));
		} finally {
			// Removed in finally so the other tests get the normal answers again.
			for (String page : pages) {
				server.removeContext("/fly/astro/" + page);
			}
		}
	}
}
