/*
 * Fills the limit by saving five profiles directly through saveIntoRMS(), then saves a sixth
 * through the form. It expects the limit alert and six stores in total: the five profiles plus
 * MyProfile, with no store for the sixth.
 */
import static org.junit.Assert.assertEquals;

import javax.microedition.lcdui.Form;
import javax.microedition.rms.RecordStore;

import org.junit.Test;

public class SixthProfileTest extends MastroDriver {
	@Test
	public void sixthProfileIsRefusedWithTheAlert() throws Exception {
		waitFor(Form.class);
		for (int i = 1; i <= 5; i++) {
			mastro.profileName = "P" + i;
			mastro.getDay = mastro.getMonth = mastro.getyear = mastro.getTimeHr = mastro.getTimeMin = "1";
			app().checkProfile.saveIntoRMS();
		}
		saveProfile("Six", "1", "2", "2000", "3", "4");
		assertEquals("No more than five profiles can be saved.", alertText());
		assertEquals(6, RecordStore.listRecordStores().length);
	}
}
