/*
 * Shows a scrolling, word-wrapped text page whose heading runs in a Ticker, and whose Ok command
 * returns to the HelSubList screen passed in. paint lays out textDetail downward from the scroll
 * offset, treating "\n" entries as blank lines and wrapping the others through drawText. When a
 * line would fall below the usable height, drawing stops and stringLeft is set, which is what lets
 * DOWN scroll further.
 */
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Ticker;

public class TextCanvasHel extends Canvas implements CommandListener{
	boolean firstTime = true;
	boolean stringLeft = false;
	boolean lastStringLeft;
	boolean startStringLeft;

	Font font;

	int height;
	int curX;
	int curY;
	int curLineWidth;
	int width;
	int startString;
	int lastString;
	int lineHeight;
	int subtractX; 			// Scroll offset X
	int subtractY;			// Scroll offset Y
	String textDetail[];
	HelSubList hsl;
	mastro mas;
	public static Command CMD_OK;
	Display display ;
	String selectedSublist;

	TextCanvasHel(HelSubList hsl,mastro mas,String textDetail[],Display display,String selectedSublist){
		this.hsl=hsl;
		this.mas=mas;
		this.textDetail=textDetail;
		this.display = display;
		this.selectedSublist = selectedSublist;		
		Ticker tc = new Ticker(selectedSublist);
		setTicker(tc);
		CMD_OK =new Command("Ok",Command.OK,1); // command here contains Ok
		addCommand(CMD_OK);
		setCommandListener(this);
	}

	public void commandAction(Command c, Displayable d){
		if (c==CMD_OK){
			display.setCurrent(hsl);
		}
	}
 
	public void paint(Graphics g){
		// Layout is fixed on the first paint and firstTime is never reset, so later canvas size
		// changes do not alter width, height or lineHeight.
		if(firstTime){
			font= g.getFont();
			
			firstTime = false;
			stringLeft = false;
			lastStringLeft = false;
			lineHeight = font.getHeight();
			width = getWidth()-3*2;	// leave a margin on the right
			// With 18-pixel lines on a 288-pixel canvas: 288 - 16 = 272 pixels usable.
			height = getHeight()-getHeight()/lineHeight;
			
			curX = 0;
			curY = 0;
			subtractX=0;
			subtractY=0;
			lastString=0;
		}
		curX = 0-subtractX;
		// Each repaint lays out from the first fragment again; subtractY, always a multiple of
		// lineHeight, shifts everything up.
		curY = 0-subtractY;
		startStringLeft = true;
		g.setColor(Constants.CANVASBACKGROUNDCOLOR);
		g.fillRect(-10,-10,getWidth()+20,getHeight()+20);
		g.setColor(Constants.TEXTCOLOR); // Setting the color of font
		for(int i=0;i<textDetail.length;i++){
			if(textDetail[i].equals("\n")){
				curY+=lineHeight;
			}
			else{
				drawText(g,textDetail[i],i);
				if(stringLeft) return;
			}
		}
	}
	protected void keyPressed(int keyCode){
		int k=getGameAction(keyCode);
		 
		if(k== Canvas.DOWN){
			if(stringLeft){
				subtractY+=lineHeight;					
			}
		}
		else if(k==Canvas.UP){
			// The offset moves only in whole lines from zero, so this check keeps UP from
			// scrolling above the first line.
			if(subtractY != 0){
				subtractY-=lineHeight;
			}
		}
		repaint();
	}

	protected void keyRepeated(int keyCode){
		int k=getGameAction(keyCode);
		if(k== Canvas.DOWN){
			if(stringLeft){
				subtractY+=lineHeight;					
			}
		}
		else if(k==Canvas.UP){
			if(subtractY != 0){
				subtractY-=lineHeight;
			}
		}
		repaint();
	}

	private void drawText(Graphics g, String text,int typeOfPrinted){
		int totalLengthDrawn=0;
		int countCharWidth =0;
		int substrStart = 0;
		int substrEnd = 0;
		int currentChar=0;
		char charArray[] = text.toCharArray();

		int showStringLength = text.length();
		int totalStringWidth = font.charsWidth(charArray, 0, showStringLength); 
		boolean endOfStr = false;
		boolean widthOfWord = false;
		boolean drawTextExecuted = false;
		lastStringLeft = false;
		// Each pass draws one wrapped line. The method returns as soon as every character is
		// consumed or the page is full.
		while(totalLengthDrawn < totalStringWidth){
			if(curY<height){
				stringLeft=false;
				endOfStr =false;
				widthOfWord = false;
				countCharWidth =0;
				curLineWidth = width;
				// Characters are added while the line is still under the width, so the last one
				// added may overhang. Example: width 100, 95 px so far, a 10 px character makes
				// 105.
				while((countCharWidth < curLineWidth)&&(currentChar < showStringLength)){
					if(charArray[currentChar]==' '){
						// look ahead to the next space or the end to see if the word still fits
						int widthSpaces = countCharWidth;
						int currentSpaceChar = currentChar;
						while(true){
							if(currentSpaceChar>=showStringLength-1){
								endOfStr =true;
							}
							else{
								widthSpaces+=font.charWidth(charArray[currentSpaceChar]);
								currentSpaceChar++;
								if(charArray[currentSpaceChar]!=' ') continue;
							}
							if(widthSpaces>curLineWidth){
								widthOfWord = true;	
							}
							break;
						}
	
						// When the line is still empty, countCharWidth is 0, so a word too long
						// for any line is not pushed down. It is split by width instead.
						if(widthOfWord && countCharWidth > 0) break;
					}
					countCharWidth += font.charWidth(charArray[currentChar]);
					currentChar+=1;
					substrEnd = currentChar;
				}						
				g.drawString(text.substring(substrStart,substrEnd),curX,curY,Graphics.TOP | Graphics.LEFT);
				if(curY==0) startString = typeOfPrinted;
				drawTextExecuted=true;
				lastString = typeOfPrinted;
				curY+=lineHeight;
				curX=0;
				// Filling the page ends the whole paint, because paint returns when stringLeft is
				// true.
				if(curY>=height){
					stringLeft = true;
					if(drawTextExecuted) lastStringLeft=true;
					return;
				}else stringLeft = false;
				if(currentChar>=showStringLength) return;
				else substrStart = substrEnd;
				totalLengthDrawn += countCharWidth;					
			}
			else{
				stringLeft = true;
				if(drawTextExecuted) lastStringLeft=true;
				return;
			}
		}
	}
}
