/*
 * Draws the main menu of sliding icons and opens the section the user picks. The constructor loads
 * one icon per label and gives both arrays, with the canvas size, to SlideIconsMenu. paint() hands
 * drawing to the menu, and keyPressed() turns the LEFT and RIGHT game actions into one-step slides
 * and FIRE into selectCommand(). selectCommand() switches on the selected index to open the health
 * list, download the exam prediction built from mastro's static birth fields, download today's
 * Rahu Kalam, show the profile list, or exit.
 */
import java.util.Calendar;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * The main menu: the icons of the application's sections slide left and right
 * */
public class mainScreenCanvas extends Canvas implements SelectCommand{
	mastro mas;
	Display display;
	SlideIconsMenu menu;
	// SlideIconsMenu's wrap-around is written for these five items
	String[] labels = {"Health","Success","Rahu Kalam","Profile","Exit"};
	/**
	 * Paths match labels index by index. If a resource fails to load, the catch only prints the
	 * trace, so menu is left unset.
	 */
	String[] iconNames = {"/img/health.png","/img/success.png","/img/rahukalam.png","/img/profile.png","/img/exit.png"};

	public mainScreenCanvas(mastro mas, Display display){
		this.mas=mas;
		this.display=display;
		try{
			Image[] icons = new Image[labels.length];
			for(int i=0;i<labels.length;i++){
				icons[i] = Image.createImage(iconNames[i]);
			}
			menu = new SlideIconsMenu(labels,icons,getWidth(),getHeight());
		}
		catch(Exception e){e.printStackTrace();}
	}

	public void paint(Graphics g){
		menu.paint(g);
		// the slide moves on only while it is painted
		if(menu.isTranslating()) repaint();
	}

	protected void keyPressed(int keyCode){
		int k=getGameAction(keyCode);
		if(k==Canvas.LEFT){
			// -1 steps the selection back one item: from Health (0) it wraps to Exit (4), as
			// MenuTest checks.
			menu.slideItem(-1,k);
		}
		else if(k==Canvas.RIGHT){
			menu.slideItem(1,k);
		}
		else if(k==Canvas.FIRE){
			selectCommand();
		}
		repaint();
	}

	public void selectCommand(){
		int index = menu.returnSelectedIndex();
		if(index==0){
			HelSubList health = new HelSubList(mas,labels[index],display,null);
			// its Back from the second page puts up the first page of health topics
			health.commandAction(HelSubList.CMD_MORE_BACK,health);
			display.setCurrent(health);
		}
		else if(index==1){
			// The birth values go into the query unpadded, as typed:
			// day=11&month=12&year=1990&hr=7&min=45.
			String fileurl = "http://www.predictions.example/fly/astro/showCompetitiveExam.jsp?day="
			 + mastro.getDay+"&month="+mastro.getMonth+"&year="+mastro.getyear+"&hr="+mastro.getTimeHr+"&min="+mastro.getTimeMin;
			new DownloadPredictionHel(null,mas,fileurl,display,"Success in competitive exam.").start();
		}
		else if(index==2){
			Calendar today = Calendar.getInstance();
			// Uses today's date, not the profile. Calendar.MONTH counts from zero, so December
			// gives 11+1=12.
			String fileurl = "http://www.predictions.example/fly/astro/showRahuKal.jsp?day="+today.get(Calendar.DAY_OF_MONTH)
			 +"&month="+(today.get(Calendar.MONTH)+1)+"&year="+today.get(Calendar.YEAR);
			new showRahuKal(mas,fileurl).start();
		}
		else if(index==3){
			mas.showProfileList();
		}
		else if(index==4){
			mas.destroyApp(true);
			mas.notifyDestroyed();
		}
	}
}
