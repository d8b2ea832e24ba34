package com.ti.eps.awt;

import java.awt.Frame;

import javax.swing.JOptionPane;

public class ErrorUtilities  {
   /** Limit on number of Stack elements to be displayed */
   final static int MAX_STACK_DISPLAY = 25;

   /** 
    * Constructs a Stack Trace report and displays the detail in a JOptionPane
    *
    * @param  parentFrame - Frame used for high level window for modal
    * @param  title - Title to display in dialog title area 
    * @param  throwable - throwable to generate stack trace
    */
   public static void showStackTraceDialog(final Frame parentFrame, final String title, final Throwable throwable){
      final StackTraceElement[] st = throwable.getStackTrace();
      final StringBuffer sb = new StringBuffer();

      if( throwable.getMessage() == null) {
         sb.append(throwable);
      }
      else {
         sb.append(throwable.getMessage());
      }

      sb.append("\n\nStack Trace:\n");
      for(int i=0; i<st.length; i++){
         sb.append("  "+st[i]+"\n");
         // Place limit on How much to Stack can be displayed
         if( i == MAX_STACK_DISPLAY - 1){
            sb.append("  ...\n");
            break;
         }
      }
      sb.append("\n");

      JOptionPane.showMessageDialog(parentFrame, sb.toString(), title, JOptionPane.ERROR_MESSAGE);
   }

}
