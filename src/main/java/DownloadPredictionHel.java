/*
 * Fetches a prediction text over HTTP on its own thread and shows it on a new screen. run sends a
 * GET to the given address, reads the body with carriage returns and line feeds removed, and
 * passes the whole text on as a one-element array. With no health list it shows a TextCanvasSuc,
 * otherwise a TextCanvasHel tied to that list; a blank reply brings up a "Server error" alert that
 * returns to the main screen or the list. The connection and stream are kept in fields so the
 * finally block can close them after success or failure.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Vector;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Display;

//for health help section, and for the success prediction of the main menu
public class DownloadPredictionHel extends Thread
{
	HelSubList hsl;
	mastro mas;
	String fileurl;
	HttpConnection connection=null;
	InputStream inputstream=null;
	Display display;
	String selectedSublist;
	TextCanvasHel textCanvas;
	
	DownloadPredictionHel(HelSubList hsl,mastro mas,String fileurl,Display display,String selectedSublist)
	{
		this.hsl=hsl;
		this.mas=mas;
		this.fileurl=fileurl;
		this.display=display;
		this.selectedSublist=selectedSublist;
	}

	public void run(){
		try{
			
			mas.setWaiting();
			
			connection = (HttpConnection) Connector.open(fileurl);
			connection.setRequestMethod(HttpConnection.GET);
			connection.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
			
			inputstream = connection.openDataInputStream();
			ByteArrayOutputStream bytestream = new ByteArrayOutputStream();

			int ch;
			long len = connection.getLength();
			// A length of -1 means the server sent none, so the other branch reads until end of
			// stream; otherwise exactly len reads are attempted.
			if (len != -1) {
				for(int i = 0; i < len; i++)
					if((ch = inputstream.read()) !=-1)
						if((ch!='\n') && (ch!='\r'))bytestream.write(ch);
			}
			else while((ch = inputstream.read()) != -1)
				if((ch!='\n') && (ch!='\r'))bytestream.write(ch);
			
			// The bytes are turned into text with the platform's default character encoding.
			String str = new String(bytestream.toByteArray());
			if(str.trim().length() > 0)
			{
				
				// The array built here always has exactly one element holding the whole reply.
				Vector printString =new Vector();
				printString.addElement(str);
				String[] printable =new String[printString.size()];
				for(int loop=0;loop<printString.size();loop++)
				{
					printable[loop]=printString.elementAt(loop).toString();
				}
				
				// without a health list, it is the main menu's success prediction
				if(hsl==null) display.setCurrent(new TextCanvasSuc(mas,printable,display,selectedSublist));
				else{
				textCanvas = new TextCanvasHel(hsl,mas,printable,display,selectedSublist);
				display.setCurrent(textCanvas);
				}
				
				
			}
			else{
				Alert a=new Alert("Alert","Server error",null,null);
				a.setTimeout(Alert.FOREVER);
				a.setType(AlertType.CONFIRMATION);
				if(hsl==null) display.setCurrent(a,mas.mainScreen);
				else display.setCurrent(a,hsl);
		
			}

			bytestream.close();
			
		}
		catch (NumberFormatException nfe){
			mas.showMsg(nfe.toString());
		}
		catch(SecurityException se){
			// Connector.open throws SecurityException when the platform denies network access, so
			// the user is told to restart the application.
			mas.showMsg("You will not be allowed to download during this session. Pls. exit the application and try again!");

		}
		catch(Exception e){
			mas.showMsg("Network Error. Pls. try again later.");
		}
		finally{
			if(inputstream != null){
				try{
					inputstream.close();
				}
				catch(Exception e){
					mas.showMsg(e.toString());
				}
			}
			if(connection != null){
				try{
					connection.close();
				}
				catch(Exception e){
					mas.showMsg(e.toString());
				}
			}
			
		}
		
	}
}
