/*
 * Subclass with its own static field, so its getUserInformationDisplay returns a
 * UserInformationDisplay separate from the instance the parent's static method creates.
 */
package com.ti.eps.awt.userFeedback;

/**
 * Singleton display for user notices and error messages.
 */
public class UserInformationDisplay extends DefaultUserInformationDisplay
{
  private static UserInformationDisplayInterface m_statUserInfoDisplay = null;
  public static UserInformationDisplayInterface getUserInformationDisplay()
    {
      if(m_statUserInfoDisplay == null)
        m_statUserInfoDisplay = new UserInformationDisplay();
      return m_statUserInfoDisplay;
    }

  protected UserInformationDisplay() {}
}
