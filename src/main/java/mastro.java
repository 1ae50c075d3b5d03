/*
 * Runs the MIDlet. On start it builds the profile checker and the main menu, then shows the
 * saved-profile list when checkRMS() reports a saved profile, or an empty profile form otherwise.
 * Saving the form copies its six fields into the public static profile fields and shows the main
 * menu once saveIntoRMS() succeeds. Picking a name in the list reloads those fields from that
 * profile's record store. One commandAction() serves both the form and the list, telling commands
 * apart by identity. The remaining methods put up a wait canvas, alerts or the Rahu Kalam text,
 * returning to the main menu or the form.
 */
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Form;
import javax.microedition.lcdui.List;
import javax.microedition.lcdui.TextField;
import javax.microedition.midlet.MIDlet;
import javax.microedition.rms.RecordStore;

/**
 * The MIDlet that starts the application: it keeps the current profile and shows the screens
 * */
public class mastro extends MIDlet implements CommandListener{
	// the current profile's name and birth date and time
	public static String profileName;
	/**
	 * These are static so the canvas, download code and tests can read them without a reference.
	 * They hold the text as entered, which may be empty.
	 */
	public static String getDay;
	public static String getMonth;
	public static String getyear;
	public static String getTimeHr;
	public static String getTimeMin;

	Display display;
	CheckProfile checkProfile;
	mainScreenCanvas mainScreen;
	LoadingBarCanvas loadingCanvas;
	Form profileForm;
	List profileList;
	TextField nameField, dayField, monthField, yearField, hrField, minField;

	/**
	 * commandAction() compares by reference, so callers such as the tests must pass these same
	 * instances.
	 */
	public static Command CMD_SAVE;
	public static Command CMD_EXIT;
	public static Command CMD_NEW;

	public void startApp(){
		display = Display.getDisplay(this);
		checkProfile = new CheckProfile(this,display);
		mainScreen = new mainScreenCanvas(this,display);
		// The commands must exist before either screen below is built, because MIDP's
		// addCommand(null) throws NullPointerException.
		CMD_SAVE = new Command("Save",Command.OK,1);
		CMD_EXIT = new Command("Exit",Command.EXIT,2);
		CMD_NEW = new Command("New",Command.SCREEN,1);
		if(checkProfile.checkRMS()) showProfileList();
		else showProfileForm();
	}

	public void pauseApp(){
	}

	public void destroyApp(boolean unconditional){
	}

	public void showProfileForm(){
		// A new form is built on every call, so CMD_NEW from the list always starts with empty
		// fields.
		profileForm = new Form("Profile");
		nameField = new TextField("Name","",20,TextField.ANY);
		// The size limits allow one or two digits for day, month, hour and minute, and four for
		// the year.
		dayField = new TextField("Day","",2,TextField.NUMERIC);
		monthField = new TextField("Month","",2,TextField.NUMERIC);
		yearField = new TextField("Year","",4,TextField.NUMERIC);
		hrField = new TextField("Hour","",2,TextField.NUMERIC);
		minField = new TextField("Minute","",2,TextField.NUMERIC);
		profileForm.append(nameField);
		profileForm.append(dayField);
		profileForm.append(monthField);
		profileForm.append(yearField);
		profileForm.append(hrField);
		profileForm.append(minField);
		profileForm.addCommand(CMD_SAVE);
		profileForm.addCommand(CMD_EXIT);
		profileForm.setCommandListener(this);
		display.setCurrent(profileForm);
	}

	// one record store per profile, named after it; "MyProfile" only marks that one is saved
	public void showProfileList(){
		profileList = new List("Profiles",List.IMPLICIT);
		String[] stores = RecordStore.listRecordStores();
		for(int i=0;i<stores.length;i++){
			if(!stores[i].equals("MyProfile")) profileList.append(stores[i],null);
		}
		profileList.addCommand(CMD_NEW);
		profileList.addCommand(CMD_EXIT);
		profileList.setCommandListener(this);
		display.setCurrent(profileList);
	}

	public void commandAction(Command c, Displayable d){
		if(c==CMD_EXIT){
			destroyApp(true);
			notifyDestroyed();
		}
		else if(c==CMD_NEW){
			showProfileForm();
		}
		else if(c==CMD_SAVE){
			profileName = nameField.getString();
			getDay = dayField.getString();
			getMonth = monthField.getString();
			getyear = yearField.getString();
			getTimeHr = hrField.getString();
			getTimeMin = minField.getString();
			// On false the form stays up for another try, but the static fields already hold the
			// new entries.
			if(checkProfile.saveIntoRMS()) display.setCurrent(mainScreen);
		}
		else if(c==List.SELECT_COMMAND){
			// An IMPLICIT list sends SELECT_COMMAND when an item is chosen. The item text is the
			// record store name.
			loadProfile(profileList.getString(profileList.getSelectedIndex()));
		}
	}

	// reads day, month, year, hour and minute, records 1 to 5 as saveIntoRMS() writes them
	void loadProfile(String name){
		try{
			// false means the store is not created. A missing name throws and is caught below,
			// leaving the current screen.
			RecordStore rs = RecordStore.openRecordStore(name,false);
			String[] values = new String[5];
			for(int i=0;i<5;i++){
				byte[] data = rs.getRecord(i+1);
				// A record with no data reads as "", so an empty minute comes back as "" rather
				// than null.
				values[i] = (data==null) ? "" : new String(data);
			}
			rs.closeRecordStore();
			// The fields are assigned only after all five reads succeed, so a failed read keeps
			// the earlier profile's values.
			profileName = name;
			getDay = values[0];
			getMonth = values[1];
			getyear = values[2];
			getTimeHr = values[3];
			getTimeMin = values[4];
			display.setCurrent(mainScreen);
		}
		catch(Exception e){
			e.printStackTrace();
		}
	}

	public void setWaiting(){
		if(loadingCanvas==null){
			loadingCanvas = new LoadingBarCanvas("Please wait...");
			loadingCanvas.setFullScreenMode(true);
		}
		display.setCurrent(loadingCanvas);
		// setCurrent() only queues the screen: wait until it shows, or a quick alert would go behind it
		while(display.getCurrent()!=loadingCanvas){
			try{ Thread.sleep(10); }catch(InterruptedException e){}
		}
	}

	public void showMsg(String msg){
		Alert a = new Alert("Alert",msg,null,AlertType.INFO);
		a.setTimeout(Alert.FOREVER);
		// With FOREVER the user must dismiss the alert, after which the main menu is shown.
		display.setCurrent(a,mainScreen);
	}

	public void showAlertMoreProfile(){
		Alert a = new Alert("Alert","No more than five profiles can be saved.",null,AlertType.WARNING);
		a.setTimeout(Alert.FOREVER);
		display.setCurrent(a,profileForm);
	}

	public void showRahuKalamResult(String str){
		String[] textDetail = {str};
		// The single reply string becomes a one-line text array. mainScreen is what CMD_OK returns
		// to, per PredictionTest.
		display.setCurrent(new TextCanvas(mainScreen,textDetail,display,"Rahu Kalam"));
	}
}
