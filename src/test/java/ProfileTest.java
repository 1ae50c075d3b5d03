/*
 * Saves a profile on first start, clears the static profile fields, then reopens the profile from
 * the list to check that the name and all five birth values come back from its record store.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.List;

import org.junit.Test;

public class ProfileTest extends MastroDriver {
	@Test
	public void firstStartSavesProfileThatTheListReadsBack() {
		saveProfile("Asha", "11", "12", "1990", "7", "45");
		waitFor(mainScreenCanvas.class);
		// Cleared so the assertion can only pass if loadProfile() fills them in again.
		mastro.profileName = mastro.getDay = mastro.getMonth = mastro.getyear = mastro.getTimeHr = mastro.getTimeMin = null;
		openMenuItem(3);
		List list = waitFor(List.class);
		// There is one entry, since the MyProfile store is left out of the list.
		assertEquals(1, list.size());
		list.setSelectedIndex(0, true);
		command(List.SELECT_COMMAND);
		waitFor(mainScreenCanvas.class);
		assertEquals("Asha 11-12-1990 7:45", mastro.profileName + " " + mastro.getDay + "-" + mastro.getMonth + "-"
				+ mastro.getyear + " " + mastro.getTimeHr + ":" + mastro.getTimeMin);
	}
}
