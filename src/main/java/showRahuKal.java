/*
 * Downloads text from a URL on its own thread with an HTTP GET and passes the result to the mastro
 * object. run first calls setWaiting, then reads the body without line breaks and shows it through
 * showRahuKalamResult, or a fallback message if it is blank. Failures are reported through
 * showMsg, and the finally block closes the stream and connection.
 */
import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import javax.microedition.io.Connector;
import javax.microedition.io.HttpConnection;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Displayable;


public class showRahuKal extends Thread implements CommandListener{
    	mastro mas;
	String str = null;
	String fileurl = null;

    	public showRahuKal(mastro mas, String fileurl) {
		this.mas = mas;
		this.fileurl = fileurl;
	}

public void run() {
	HttpConnection hc = null;
        int ch;
	InputStream is = null;

	try
	{
		mas.setWaiting();
		hc = (HttpConnection)Connector.open(fileurl);
		hc.setRequestMethod(HttpConnection.GET);
		hc.setRequestProperty("Content-Type","application/x-www-form-urlencoded");

                is = hc.openDataInputStream();

	ByteArrayOutputStream bos = new ByteArrayOutputStream();
	// getLength gives -1 when the size is unknown, so the else branch reads until end of stream;
	// otherwise exactly length reads are made.
	long length = hc.getLength();
	// Line breaks are dropped from the response body
	if (length != -1) {
		for(int i=0;i<length;i=i+1) {
			ch = is.read();
			if ((ch != -1) && (ch != '\n') && (ch != '\r')) {
				bos.write(ch);
			}
		}
	} else {
		while ((ch = is.read()) != -1) {
			if ((ch != '\n') && (ch != '\r')) {
				bos.write(ch);
			}
		}
	}

	// Bytes are decoded with the platform default encoding.
	str = new String(bos.toByteArray());
	// A body of only spaces counts as no response.
	if (str.trim().length() > 0) {
		mas.showRahuKalamResult(str);
	} else {
		mas.showRahuKalamResult("No response from server");
	}
	bos.close();

}
catch (NumberFormatException nfe)
{
	mas.showMsg(nfe.toString());
}
catch (SecurityException error)
{
	mas.showMsg("You will not be allowed to download during this session. Pls. exit the application and try again!");
}
catch (Exception error)
{
	mas.showMsg("Network Error. Pls. try again later.");
}
finally
{
	// Close errors also go to showMsg, so one run can show a second message after the result.
	if (is != null)
	{
		try
		{
			is.close();
		}
		catch (Exception error)
		{
			mas.showMsg(error.toString());
		}
	}
	if (hc != null)
	{
		try
		{
			hc.close();
		}
		catch (Exception error)
		{
			mas.showMsg(error.toString());
		}
	}
}

}

public void showResult(String str) {
	mas.showMsg(str);
}

    public void commandAction(Command c, Displayable d) {
    }
}
