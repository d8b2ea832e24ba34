/*
 * Routes messages to three lists of Swing Actions. Severe messages reach status, notification and
 * alert actions. Warnings reach status and notification actions, and status messages reach status
 * actions only. Each string overload wraps the text in an ErrorInformation, and a null title is
 * filled from the default title. Every Action receives an ActionEvent whose source is that
 * ErrorInformation, so a handler reads the message from the event source.
 */
package com.ti.eps.awt.userFeedback;

import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.Action;

public class DefaultUserInformationDisplay
  implements UserInformationDisplayInterface
{
  protected List m_statusActions = new ArrayList();
  protected List m_notificationActions = new ArrayList();
  protected List m_alertActions = new ArrayList();

  private String m_defaultTitle = "";

  private static UserInformationDisplayInterface m_statUserInfoDisplay = null;
  /**
   * Created on the first call and reused afterwards; the UserInformationDisplay subclass keeps its
   * own separate instance.
   */
  public static UserInformationDisplayInterface getUserInformationDisplay()
    {
      if(m_statUserInfoDisplay == null)
        m_statUserInfoDisplay = new DefaultUserInformationDisplay();
      return m_statUserInfoDisplay;
    }

  /**
   * Protected, so outside code obtains an instance through getUserInformationDisplay or a
   * subclass.
   */
  protected DefaultUserInformationDisplay() {}

  public void setDefaultTitle( String title ) { m_defaultTitle = title; }
  public String getDefaultTitle(){ return m_defaultTitle; }

  public void displaySevere(String message)
  {
    // A null title here is later replaced by the default title in fireActions.
    displaySevere(new ErrorInformation( null, ErrorInformation.LEVEL_DEFAULT,
                                        message, null));
  }
  
  public void displaySevere(String message, String title)
  {
    displaySevere(new ErrorInformation( null, ErrorInformation.LEVEL_DEFAULT,
                                        message, title));
  }
  
  public void displaySevere(ErrorInformation info)
  {
    fireStatus(info);
    fireNotification(info);
    fireAlert(info);
  }
  
  public void displayWarning(String message)
  {
    displayWarning(new ErrorInformation( null, ErrorInformation.LEVEL_DEFAULT,
                                        message, null));
  }
  
  public void displayWarning(String message,  String title)
  {
    displayWarning(new ErrorInformation( null, ErrorInformation.LEVEL_DEFAULT,
                                        message,  title));
  }
  
  private void displayWarning(ErrorInformation info)
  {
    fireStatus(info);
    fireNotification(info);
  }
  
  public void displayStatus(String message)
  {
    displayStatus(new ErrorInformation( null, ErrorInformation.LEVEL_DEFAULT,
                                        message, null));
  }
  
  private void displayStatus(ErrorInformation info)
  {
    fireStatus(info);
  }
  
  public void addStatusAction(Action action){ m_statusActions.add( action );}
  public void addNotificationAction(Action action){ m_notificationActions.add( action );}
  public void addAlertAction(Action action){ m_alertActions.add( action );}
  
  private void fireStatus(ErrorInformation info){ fireActions(m_statusActions, info); }
  private void fireNotification(ErrorInformation info){ fireActions(m_notificationActions, info); }
  private void fireAlert(ErrorInformation info){ fireActions(m_alertActions, info); }
  
  private void fireActions(List actions, ErrorInformation info)
  {
    // This changes the shared info object, so a title filled for the status list remains for the
    // notification and alert lists in the same call.
    if(info.getTitle() == null) info.setTitle( getDefaultTitle() );

    Iterator i = actions.iterator();
    while(i.hasNext())
    {
      Action a = (Action)i.next();
      // Builds a new event for each Action, with id 1 and a fixed command string.
      ActionEvent ae = new ActionEvent( info, 1, "UserInformationDisplay" );
      a.actionPerformed(ae);
    }
  }
}
