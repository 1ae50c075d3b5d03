import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.TextField;

import org.junit.BeforeClass;
import org.microemu.MIDletBridge;
import org.microemu.app.Headless;

/** Starts the real MIDlet in MicroEmulator's headless mode, once for each test class, and drives it as a person would. */
public abstract class MastroDriver {
	@BeforeClass
	public static void startMidlet() {
		// With the system class loader, the MIDlet's classes are the ones this code sees, so
		// statics like mastro.CMD_SAVE are the app's own objects.
		Headless.main(new String[] {"--usesystemclassloader", "mastro"});
		waitFor(Displayable.class);
	}

	static mastro app() {
		return (mastro) MIDletBridge.getCurrentMIDlet();
	}

	static Displayable current() {
		return Display.getDisplay(app()).getCurrent();
	}

	/** Waits until a screen of this kind is shown and returns it. */
	static <T> T waitFor(Class<T> screen) {
		// Gives up after 10 seconds, checking every 20 ms.
		long end = System.currentTimeMillis() + 10000;
		while (System.currentTimeMillis() < end) {
			// Until the MIDlet is running there is no display to ask.
			if (MIDletBridge.getCurrentMIDlet() != null && screen.isInstance(current())) {
				return screen.cast(current());
			}
			pause(20);
		}
		throw new AssertionError("expected " + screen.getName() + " but " + current() + " is shown");
	}

	static String alertText() {
		return waitFor(Alert.class).getString();
	}

	static void pause(long millis) {
		try {
			Thread.sleep(millis);
		} catch (InterruptedException e) {
			throw new RuntimeException(e);
		}
	}

	/** Presses the key of a game action on the shown canvas, then waits for a slide to end. */
	static void press(int gameAction) {
		Canvas canvas = (Canvas) current();
		// The key goes through the emulator's display, so it reaches the canvas as a real press
		// would.
		MIDletBridge.getMIDletAccess().getDisplayAccess().keyPressed(canvas.getKeyCode(gameAction));
		// 700 ms is assumed to be enough for one slide to finish.
		pause(700);
	}

	/** Slides the main menu right to the item and opens it. */
	static void openMenuItem(int index) {
		SlideIconsMenu menu = waitFor(mainScreenCanvas.class).menu;
		// Only moves right. index must be between 0 and 4, or the loop never ends.
		while (menu.returnSelectedIndex() != index) {
			press(Canvas.RIGHT);
		}
		press(Canvas.FIRE);
	}

	static void command(Command c) {
		MIDletBridge.getMIDletAccess().getDisplayAccess().commandAction(c, current());
	}

	/** Fills the profile form in its order (Name, Day, Month, Year, Hour, Minute) and saves it. */
	static void saveProfile(String... values) {
		Form form = waitFor(Form.class);
		for (int i = 0; i < values.length; i++) {
			((TextField) form.get(i)).setString(values[i]);
		}
		command(mastro.CMD_SAVE);
	}
}
