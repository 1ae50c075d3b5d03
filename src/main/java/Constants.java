/**
 * This defines some constant values used in the application like colors
 * */
class Constants 
{
  public static final int BACKGROUNDCOLOR = 0xffeeaa;

  public static final int TEXTCOLOR = 0xb30000;
  
  public static final int SELECTEDTEXTCOLOR = 0xb7b7ff;
  /**
   * Highlight and canvas backgrounds equal BACKGROUNDCOLOR, so a selection fill blends into the
   * page.
   */
  public static final int SELECTEDBACKGROUNDCOLOR = 0xffeeaa;
  public static final int CANVASBACKGROUNDCOLOR = 0xffeeaa;
  public static final int SPLCANVASBACKGROUNDCOLOR = 0xffeeaa;
}
