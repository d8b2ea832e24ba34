/*
 * Contract for displays that send severe, warning and status messages to registered Actions and
 * apply a default title. DefaultUserInformationDisplay implements it.
 */
package com.ti.eps.awt.userFeedback;

import javax.swing.Action;

public interface UserInformationDisplayInterface
{
  public void setDefaultTitle( String title );
  public String getDefaultTitle();
  
  public void displaySevere(String message);
  public void displaySevere(String message, String title);
  /**
   * Only the severe overload accepts an ErrorInformation directly; the warning and status methods
   * take text.
   */
  public void displaySevere(ErrorInformation info);
  
  public void displayWarning(String message);
  public void displayWarning(String message,  String title);
  
  public void displayStatus(String message);
  
  public void addStatusAction(Action action);
  public void addNotificationAction(Action action);
  public void addAlertAction(Action action);
}
