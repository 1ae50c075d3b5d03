/*
 * Shows a waiting screen with a picture, a caption and a row of red squares that fills up and
 * empties in a loop. The constructor starts a LoadingBar timer that adds one square every 250 ms
 * and a thread that asks for a repaint about every 50 ms, so paint draws the bar's latest count.
 * The bar reads the outer canvas's image to place itself below the picture and caption.
 */
import java.util.Timer;
import java.util.TimerTask;

import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

/**
 * This gives the loading bar which is displayed while loading the data on the canvas
 * */
public class LoadingBarCanvas extends Canvas implements Runnable
{
  LoadingBar bar = null;
  String drawString;
  Image image = null;
  public LoadingBarCanvas(String drawString)
  {
	System.out.println("inside download ");  
    this.drawString = drawString;  
    // The bar takes its size from the canvas at construction, before paint switches to full-screen
    // mode.
    bar = new LoadingBar(this.getWidth(),this.getHeight());
    bar.start();
    try
    {        
  	  image=Image.createImage("/img/book3.png");
    }
    catch (Exception e) {e.printStackTrace();}
    new Thread(this).start();
  } 

  public void paint(Graphics g)
  {
	  try{
    
    	  setFullScreenMode(true);
    	   
    int width=getWidth();
    int height=getHeight();
    g.setColor(Constants.CANVASBACKGROUNDCOLOR);
    g.fillRect(0,0,getWidth(),getHeight());
    g.drawImage(image,width/2,(height/3)+10, Graphics.HCENTER|Graphics.TOP);
    g.setFont(Font.getDefaultFont());
    g.setColor(Constants.TEXTCOLOR);
    g.drawString(drawString,width/2,(height/3)+35+image.getHeight()+5,Graphics.HCENTER|Graphics.TOP);
    bar.paint(g);
    
	  }
	  catch(Exception e){
		  e.printStackTrace();
	  }
  }
  
  public void run()
  {
	  // Asks for a repaint about every 50 ms for as long as this thread runs.
	  while (true)
	  { 
	  try { 
		  	repaint();
		  	synchronized(this) { wait(50); }
	  	} 
	  	catch(Exception e) {e.printStackTrace();}
	 }
  }

    public class LoadingBar
	{
		public long stepInterval = 250;     // step every 250ms
		public int width;
		public int height;
		int padding;
		int squares;
		int squareWidth;
		int currentSquares = 0;
		Timer stepTimer = null;
		
		public LoadingBar(int width,int height) 
	   {    
	      this.width = width;
	      this.height = height;      
	      padding = width/30;
	      squareWidth = width/15;
	      // Example: width 240 gives padding 8, square width 16 and (240 - 80) / 24 = 6 squares.
	      squares = (width - (width/3)) / (squareWidth+padding);	    
	   }

	   public void paint(Graphics g) 
	   {
	      try{			   	    	  
	      g.setColor(0xff0000);
	      for (int i=0; i<currentSquares; i++) 
	      {
	         // Squares start at x = width / 4 + 2, one square plus padding apart, below the
	         // picture and caption.
	         g.fillRect(width/4 + 2 + i*(squareWidth+padding),height/6+image.getHeight()+Font.getDefaultFont().getHeight()+50,squareWidth,height/40);
	      }
	      }
	      catch(Exception e){
	    	  e.printStackTrace();
	      }
	   }

	   public void start() 
	   {
	      stepTimer = new Timer();
	      stepTimer.schedule(new TimerTask() { public void run() { step(); } }, stepInterval, stepInterval);
	   }

	   public void stop() 
	   {
		   stepTimer.cancel();
	   }

	   void step()
	   {
	      // The count runs from 0 up to squares and then wraps to 0; with 6 squares it goes 0 to
	      // 6, then back to 0.
	      currentSquares = (currentSquares + 1) % (squares+1);
	   }
	}
}
