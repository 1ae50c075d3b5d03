/*
 * Shows the health topics as a list on a canvas, each with an arrow icon and word-wrapped text,
 * and starts a prediction download for the chosen topic. paint redraws from the top each time:
 * drawImage places an item's arrow and highlight, drawText wraps its text row by row, and both
 * stop once the next row would pass the usable height, leaving the first and last items reached in
 * startString and lastString. The key handlers move index only inside that drawn range, and the
 * commands swap between two pages of three topics. Fire looks up the selected text, maps it to a
 * server page and hands the request to a DownloadPredictionHel thread.
 */
import java.io.IOException;

import javax.microedition.lcdui.Alert;
import javax.microedition.lcdui.AlertType;
import javax.microedition.lcdui.Canvas;
import javax.microedition.lcdui.Command;
import javax.microedition.lcdui.CommandListener;
import javax.microedition.lcdui.Display;
import javax.microedition.lcdui.Displayable;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

//for Health help section
public class HelSubList extends Canvas implements CommandListener, SelectCommand {
    mastro mas;
    TextCanvas textCanvas;
    String listString;
    Display display;
    Image arrowImage;
    boolean firstTime = true;
    boolean CHECK = false;
    boolean FirstClick = true;
    /**
     * Set when an item or row did not fit in the usable height; paint ends its loop on it and the
     * down key reads it.
     */
    boolean stringLeft = false;
    /**
     * Tells showOption that drawImage found no room, so the item's text is skipped.
     */
    boolean returnFromImage;
    boolean lastStringLeft;
    boolean startStringLeft;
    public int OPTION = 0;
    public int CHECK_OPTION = -1;
    public int X = 25;
    Font font;
    String[] list;
    /**
     * Position of the highlighted item in the current list; every page change resets it to 0.
     */
    int index = 0;
    int sno = 0;
    int height;
    int imgArrowWidth;
    int imgUnCheckWidth;
    int curX;
    int curY;
    int curLineWidth;
    int width;
    /**
     * Item whose row was drawn at y 0 in the last paint, the topmost item the up key may reach.
     */
    int startString;
    /**
     * Last item that got at least one row drawn; the down key never moves past it.
     */
    int lastString;
    int lineHeight;
    int subtractX;
    int subtractY;
    /**
     * Row height without the extra pixel of spacing, used as the highlight fill height.
     */
    int selectedFillHeight;

    public static Command CMD_BACK;
    public static Command CMD_NEXT;
    public static Command CMD_MORE_BACK;

    public HelSubList(mastro mas, String listString, Display display, String[] list) {
        this.mas = mas;
        this.listString = listString;
        this.display = display;
        this.list = list;
        setTitle("Health");

        try {
            if(arrowImage == null) {
                arrowImage = Image.createImage("/img/arrow.png");
            }
        }
        catch(IOException ioe) { }
        
        CMD_BACK = new Command("Back", Command.BACK, 0);
        CMD_NEXT = new Command("Next", Command.OK, 1);
        CMD_MORE_BACK = new Command("Back", Command.BACK, 0);
        
        addCommand(CMD_BACK);
        addCommand(CMD_NEXT);
        setCommandListener(this);
    }

    public void changeList(String[] list) {
        this.list = list;
    }

    public void paint(Graphics g) {
        font = g.getFont();
        stringLeft = false;
        lastStringLeft = false;
        returnFromImage = false;

        // Rows are as tall as the taller of the arrow and the font, so the arrow does not overlap
        // the next row.
        if(arrowImage.getHeight() > font.getHeight()) {
            lineHeight = arrowImage.getHeight();
        }
        else {
            lineHeight = font.getHeight();
        }

        selectedFillHeight = lineHeight;
        lineHeight++;

        width = getWidth() - 6;
        // Usable height drops by two pixels per row that fits: a 200 pixel screen with 20 pixel
        // rows gives 200 - 2 * (200 / 20) = 180.
        height = getHeight() - (2 * getHeight() / lineHeight);
        imgArrowWidth = arrowImage.getWidth();
        
        curX = 0;
        curY = 0;
        subtractX = 0;
        subtractY = 0;
        lastString = 0;
        curX -= subtractX;
        curY -= subtractY;
        startStringLeft = true;        

        g.setColor(Constants.BACKGROUNDCOLOR);
        // The fill reaches past every edge so the whole canvas is cleared before redrawing.
        g.fillRect(-10, -10, getWidth() + 20, getHeight() + 20);
        g.setColor(Constants.TEXTCOLOR);
        
        int listLength = list.length;

        // The loop stops at the first item that ran out of room, so later items are not visited.
        for(int ind = 0; ind < listLength; ind++) {            
            showOption(g, list[ind], ind);
            if(stringLeft) break;
        }
    }

    /**
     * Draws one item, arrow first and then text unless drawImage found no room, and moves curX
     * back to 0 so the next item starts at the left edge.
     */
    public void showOption(Graphics g, String opt, int noOfOptionPrinted) {
        drawImage(g, noOfOptionPrinted);

        if(returnFromImage) return;

        drawText(g, opt, noOfOptionPrinted);
        curX = 0;
    }

    /**
     * Left and right are ignored. Down advances only when the next item was already drawn
     * (lastString greater than index), and up moves back only while index is above startString.
     * Fire runs the selection, and every key, even an ignored one, causes a repaint.
     */
    protected void keyPressed(int keyCode) {
        int k = getGameAction(keyCode);
        if(k != Canvas.LEFT && k != Canvas.RIGHT) {
            if(k == Canvas.DOWN) {
                if((stringLeft) && (index == lastString)) subtractY += lineHeight;
                if((index < list.length - 1) && (lastString > index)) index++;
            }
            else if(k == Canvas.UP) {
                if((subtractY != 0) && (index == startString)) subtractY -= lineHeight;
                if((index > 0) && (index > startString)) index--;
            }
            else if(k == Canvas.FIRE) {
                selectCommand();
            }
        }
        
        repaint();
    }

    /**
     * A held key acts exactly like repeated single presses, with the same rules as keyPressed.
     */
    protected void keyRepeated(int keyCode) {
        int k = getGameAction(keyCode);
        if(k != Canvas.LEFT && k != Canvas.RIGHT) {
            if(k == Canvas.DOWN) {
                if((stringLeft) && (index == lastString)) subtractY += lineHeight;
                if((index < list.length - 1) && (lastString > index)) index++;
            }
            else if(k == Canvas.UP) {
                if((subtractY != 0) && (index == startString)) subtractY -= lineHeight;
                if((index > 0) && (index > startString)) index--;
            }
            else if(k == Canvas.FIRE) {
                selectCommand();
            }
        }
        repaint();
    }

    public int getSelectedIndex() {
        return (index);
    }

    public String getString(int i) {
        return (list[i]);
    }

    /**
     * Places the arrow for item i at the current position and takes its width plus one space from
     * the row, so curLineWidth is what remains for the first row of text. Example: with width 170,
     * a 10 pixel arrow and a 3 pixel space, 157 pixels remain.
     */
    private void drawImage(Graphics g, int i) {
        if(curY >= height) {
            stringLeft = true;
            returnFromImage = true;
            return;
        }
        else {
            stringLeft = false;
            returnFromImage = false;
        }

        if(i == index) {
            g.setColor(Constants.CANVASBACKGROUNDCOLOR);
            // The selected item's fill is one row tall for this one topic and 20 pixels taller for
            // every other topic.
            if(list[i].equals("Worry about health of self")) g.fillRect(curX, curY, getWidth(), selectedFillHeight);
            else g.fillRect(curX, curY, getWidth(), selectedFillHeight + 20);
            g.setColor(Constants.TEXTCOLOR);
        }

        curLineWidth = width;
        g.drawImage(arrowImage, curX + 3, curY + 5, Graphics.TOP | Graphics.LEFT);
        curX += imgArrowWidth;
        curLineWidth -= imgArrowWidth;

        int spaceCharWidth = font.charWidth(' ');
        curX += spaceCharWidth;
        curLineWidth -= spaceCharWidth;
        if((curY == 0) && (startStringLeft)) startStringLeft = false;        
    }

    /**
     * Word-wraps str over as many rows as it needs. Each pass of the outer loop fills one row,
     * adding characters while their total width stays under curLineWidth and ending the row early
     * at a space when the following word would not fit. The row is drawn, curY moves down one row,
     * and later rows start one space width from the left with the full width. It returns once
     * every character is used, or breaks with stringLeft set when the next row would pass the
     * usable height.
     */
    private void drawText(Graphics g, String str, int typeOfPrinted) {
        int totalLengthDrawn = 0;
        int countCharWidth = 0;
        int substrStart = 0, substrEnd = 0;
        int currentChar = 0;

        char[] charArray = str.toCharArray();
        int showStringLength = str.length();
        int totalStringWidth = font.charsWidth(charArray, 0, showStringLength);

        boolean endOfStr = false;
        boolean widthOfWord = false;
        boolean drawTextExecuted = false;
        lastStringLeft = false;

        while(totalLengthDrawn < totalStringWidth) {
            if(curY >= height) {
                stringLeft = true;
                if(drawTextExecuted) lastStringLeft = true;
                break;
            }
            else {
                stringLeft = false;
                endOfStr = false;
                widthOfWord = false;
                countCharWidth = 0;

                while((countCharWidth < curLineWidth) && (currentChar < showStringLength)) {
                    if(charArray[currentChar] == ' ') {
                        // measure up to the next space to see whether the word still fits on this line
                        int widthSpaces = countCharWidth;
                        // The scan starts at the space itself and stops before the next space, so
                        // widthSpaces is the row width with that space and the following word
                        // added; reaching the last character ends the scan without adding it.
                        for(int currentSpaceChar = currentChar; ; currentSpaceChar++) {
                            if(currentSpaceChar >= showStringLength - 1) {
                                endOfStr = true;
                                break;
                            }
                            widthSpaces += font.charWidth(charArray[currentSpaceChar]);
                            if(charArray[currentSpaceChar + 1] == ' ') break;
                        }

                        // The row ends before the space, so the next row begins with that space
                        // character.
                        if(widthSpaces > curLineWidth) {
                            widthOfWord = true;
                            break;
                        }
                    }

                    countCharWidth += font.charWidth(charArray[currentChar]);
                    currentChar++;
                    substrEnd = currentChar;
                }                              

                // Only the selected item's text uses the selected color; the color is reset right
                // after the draw.
                if(index == typeOfPrinted) g.setColor(Constants.SELECTEDTEXTCOLOR);
                // The -2 and -4 offsets pull the text left and up relative to the arrow, which is
                // drawn at +3 and +5.
                g.drawString(str.substring(substrStart, substrEnd), curX - 2, curY - 4, Graphics.TOP | Graphics.LEFT);
                g.setColor(Constants.TEXTCOLOR);
                if(curY ==0) startString = typeOfPrinted;
                drawTextExecuted = true;
                lastString = typeOfPrinted;
                curY += lineHeight;
                curX = font.charWidth(' ');
                curLineWidth = width;

                // Once all characters are used the method returns; totalLengthDrawn only matters
                // when another row is needed.
                if(currentChar >=showStringLength) return;
                
                substrStart = substrEnd;
                totalLengthDrawn += countCharWidth;
            }
        }
    }
    
    /**
     * Next shows the second page of three topics and swaps Next and Back for a second Back; that
     * Back brings back the first page with Back and Next; the plain Back returns to the main
     * screen. Both page changes reset index to 0 so the highlight stays inside the new list.
     */
    public void commandAction(Command c, Displayable d) {
        if(c == CMD_MORE_BACK) {
            String[] list = {
                "Worry about health of self",
                "Worry about health of spouse",
                "Worry about health of father"
            };

            index = 0;            

            removeCommand(CMD_MORE_BACK);
            addCommand(CMD_BACK);
            addCommand(CMD_NEXT);
            changeList(list);
            repaint();
        }
        else if(c == CMD_NEXT) {
            String[] list = {
                "Worry about health of mother",
                "Worry about health of elder sibling",
                "Worry about health of younger sibling"
            };

            changeList(list);
            
            index =0;
            removeCommand(CMD_NEXT);
            addCommand(CMD_MORE_BACK);
            removeCommand(CMD_BACK);
            repaint();
        }
        else if(c == CMD_BACK) {
            removeCommand(CMD_MORE_BACK);
            display.setCurrent(mas.mainScreen);
        }
    }

    /**
     * The highlighted item's text itself is the key that showPrediction matches.
     */
    public void selectCommand() {        
        int index = getSelectedIndex();
        String selectedListString = getString(index);        

        showPrediction(selectedListString);        
    }

    /**
     * Maps each of the six topic texts, matched exactly, to its own server page and appends the
     * stored birth day, month, year, hour and minute as query parameters. Any other text leaves
     * fileurl null and shows a "Url not found" alert that returns to this list. The download runs
     * on its own thread so the network read does not block the key or command callback that led
     * here.
     */
    public void showPrediction(String selectedSublist) {  
        String fileurl;
        fileurl = null;
        
        String hh = mastro.getTimeHr;
        String mm = mastro.getTimeMin;

        if(selectedSublist.equals("Worry about health of self")) {
            fileurl = "http://www.predictions.example/fly/astro/showSelfHealth.jsp?day="
             + mastro.getDay+"&month="+mastro.getMonth+"&year="+mastro.getyear+"&hr="+hh+"&min="+mm;
        }
        else if(selectedSublist.equals("Worry about health of spouse")) {
            fileurl = "http://www.predictions.example/fly/astro/showSpouseHealth.jsp?day="
             + mastro.getDay+"&month="+mastro.getMonth+"&year="+mastro.getyear+"&hr="+hh+"&min="+mm;
        }
        else if(selectedSublist.equals("Worry about health of father")) {
            fileurl = "http://www.predictions.example/fly/astro/showFatherHealth.jsp?day="
             + mastro.getDay+"&month="+mastro.getMonth+"&year="+mastro.getyear+"&hr="+hh+"&min="+mm;
        }
        else if(selectedSublist.equals("Worry about health of mother")) {
            fileurl = "http://www.predictions.example/fly/astro/showMotherHealth.jsp?day="
             + mastro.getDay+"&month="+mastro.getMonth+"&year="+mastro.getyear+"&hr="+hh+"&min="+mm;
        }
        else if(selectedSublist.equals("Worry about health of elder sibling")) {
            fileurl = "http://www.predictions.example/fly/astro/showEldSibling.jsp?day="
             + mastro.getDay+"&month="+mastro.getMonth+"&year="+mastro.getyear+"&hr="+hh+"&min="+mm;
        }
        else if(selectedSublist.equals("Worry about health of younger sibling")) {
            fileurl = "http://www.predictions.example/fly/astro/showYouSibling.jsp?day="
             + mastro.getDay+"&month="+mastro.getMonth+"&year="+mastro.getyear+"&hr="+hh+"&min="+mm;
        }
        

        if(fileurl != null) {
            // Passing this list lets the result screen and the server error alert come back to it.
            DownloadPredictionHel dp = new DownloadPredictionHel(this, mas, fileurl, display, selectedSublist);
            dp.start();
        }
        else {
            Alert a = new Alert("Alert", "Url not found", null, null);
            a.setTimeout(Alert.FOREVER);
            a.setType(AlertType.CONFIRMATION);
            display.setCurrent(a, this);
        }
    }
}
