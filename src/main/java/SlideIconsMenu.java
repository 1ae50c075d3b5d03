/*
 * Shows one icon at a time with its label between two arrow images, and slides from the old icon
 * to the new one when the selection changes. slideItem moves selectedIndex, keeps the old value in
 * prevIndex and stamps the start time. While the two indices differ, isTranslating is true and
 * further moves are refused. paint works out both icon positions from the elapsed time and ends
 * the slide itself, so it must keep being called for a move to finish.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class SlideIconsMenu{
	public int selectedIndex = 0;
	public int textColor = 0xFF0000;
	public int bgColor  = 0xFAF5DF;
	public Font textFont = Font.getDefaultFont();
	public Image slideRightImage = null; 
	public Image slideLeftImage = null;

	// Class Variables
	int width = 0;
	int height	 = 0;
	boolean first_time = true;
	String[] labels = null;
	Image[] icons = null;
	// startTranslationTime stores the startTranslation time(in millisecs) for the 
	//image to get paint at correct place in the translation process
	int prevIndex =0;
	public int translationDuration = 500;
	long startTranslationTime = 0;

	public SlideIconsMenu (String labels[], Image icons[], int width, int height) throws Exception{

		this.width = width;
		this.height = height;
		this.labels = labels;
		this.icons = icons;
		slideRightImage = Image.createImage("/slide_right.png");
		slideLeftImage = Image.createImage("/slide_left.png");
    }

    public int returnSelectedIndex(){
		return selectedIndex;
    }

    public void slideItem(int delta, int gameAction){
    System.out.println("Selected Index is\n"+selectedIndex);
    System.out.println("Value of Delta is\n"+delta);
    System.out.println("Value of prevIndex\n"+prevIndex);
    System.out.println("left soft key"+gameAction);

     if(selectedIndex==0 && delta==-1 && prevIndex==4)
	{
	  first_time=true;
    }
	// Wrap to the end: the selection jumps to 4 with prevIndex 3, so paint slides from icon 3 to
	// icon 4. Because the indices now differ, isTranslating is true and the move below is skipped.
	if(first_time && selectedIndex==0 && gameAction==Canvas.LEFT){
	  System.out.println("first time LEFT bottom selected");
      selectedIndex=4;
      delta=1;
      prevIndex=3;
      startTranslationTime = System.currentTimeMillis();
    }
	first_time=false;
	
	// The upper bound admits labels.length so that stepping past the last item wraps to 0.
	// prevIndex is also set to 0 there, so that wrap shows no slide.
	if(!isTranslating() && ((selectedIndex +  delta) >= 0) && ((selectedIndex +delta) <= labels.length)){
    	prevIndex =selectedIndex;
		selectedIndex+= delta;
		
		startTranslationTime = System.currentTimeMillis();
		System.out.println("selectedIndex value----"+selectedIndex);
		     if(selectedIndex==labels.length){
		     	System.out.println("inside if");
		     	prevIndex=0;
			    delta=1;
		     	selectedIndex=0;
		     	first_time=true;
		     }
     }
    }
    public boolean isTranslating(){
		return (prevIndex !=selectedIndex);
    }
    
    public void paint(Graphics g){
    	// Paint BG
		g.setColor(bgColor);
		g.fillRect(0, 0, width, height);
		
		// Paint the slide Arrows
		g.setColor(textColor);
		
		g.drawImage(slideLeftImage, 2, height/2, Graphics.VCENTER | Graphics.LEFT);
		g.drawImage(slideRightImage, width-2, height/2, Graphics.VCENTER | Graphics.RIGHT);

		g.drawString(labels[selectedIndex], width/2, height-10, Graphics.HCENTER | Graphics.BOTTOM);
		// The clip is set after the arrows and label are drawn, so they stay visible while the
		// icons are clipped to the strip between the arrows.
		g.setClip(slideLeftImage.getWidth(), 0, width-2*slideLeftImage.getWidth(), height);
		
		if(selectedIndex != prevIndex){
			int diff = (int)(System.currentTimeMillis()-startTranslationTime);
			if(diff > translationDuration) diff = translationDuration;
            
            int coeff = (selectedIndex>prevIndex)?1:-1;
            
			// Example: width 240, duration 500, moving to a higher index, 250 ms elapsed: currentX
			// is 120-120 = 0 and nextX is 240. At 500 ms they are -120 and 120, which centres the
			// new icon.
			int currentX = width/2 - (coeff*diff*width)/translationDuration;
			int nextX = currentX+(width*coeff);
			try{
			g.drawImage(icons[prevIndex], currentX, height/2, Graphics.VCENTER | Graphics.HCENTER);
			g.drawImage(icons[selectedIndex], nextX, height/2, Graphics.VCENTER | Graphics.HCENTER);
		}
		catch(Exception e){System.out.println("inside exception"+e.getMessage());}
			// Clearing the difference here is what lets isTranslating return false and slideItem
			// accept the next move.
			if(diff >= translationDuration) prevIndex = selectedIndex;
		}else{
			g.drawImage(icons[selectedIndex], width/2, height/2, Graphics.VCENTER | Graphics.HCENTER);
		}
    }

}
