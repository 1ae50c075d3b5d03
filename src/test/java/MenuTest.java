/*
 * Saves a first profile through the form, then checks on the main menu that LEFT from Health wraps
 * to Exit (4), RIGHT wraps back to 0 and moves on to 1. It also checks that FIRE on Health opens
 * the health list, which starts with self health and whose Back command returns to the menu.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Canvas;

import org.junit.Test;

public class MenuTest extends MastroDriver {
	@Test
	public void menuSlidesAndOpensHealthListWhoseBackReturns() {
		saveProfile("Asha", "11", "12", "1990", "7", "45");
		SlideIconsMenu menu = waitFor(mainScreenCanvas.class).menu;
		press(Canvas.LEFT);
		assertEquals(4, menu.returnSelectedIndex());
		press(Canvas.RIGHT);
		assertEquals(0, menu.returnSelectedIndex());
		press(Canvas.RIGHT);
		assertEquals(1, menu.returnSelectedIndex());
		press(Canvas.LEFT);
		assertEquals(0, menu.returnSelectedIndex());
		press(Canvas.FIRE);
		HelSubList health = waitFor(HelSubList.class);
		assertEquals("Worry about health of self", health.getString(0));
		command(HelSubList.CMD_BACK);
		waitFor(mainScreenCanvas.class);
	}
}
