/**
 * This interface is for handling the commands in some of the classes
 * */
public interface SelectCommand
{
  /**
   * Called when the user confirms the highlighted item; HelSubList calls it on FIRE.
   */
  public void selectCommand();
}
