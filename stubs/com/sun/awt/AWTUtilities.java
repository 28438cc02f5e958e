/*
 * Stand-in for com.sun.awt.AWTUtilities, the JDK 6/7/8 helper that JDK 9 removed.
 * Only the call the program makes; it hands on to java.awt.Window.setOpacity.
 */
package com.sun.awt;

import java.awt.Window;

public class AWTUtilities {

    public static void setWindowOpacity(Window window, float opacity) {
        window.setOpacity(opacity);
    }
}
