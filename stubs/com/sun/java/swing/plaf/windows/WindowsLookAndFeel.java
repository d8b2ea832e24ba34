/*
 * Stand-in for the JDK's Windows look and feel, which JDKs outside Windows lack:
 * it is Swing's Metal look and feel under the Windows look and feel's class name.
 */
package com.sun.java.swing.plaf.windows;

import javax.swing.plaf.metal.MetalLookAndFeel;

public class WindowsLookAndFeel extends MetalLookAndFeel {
}
