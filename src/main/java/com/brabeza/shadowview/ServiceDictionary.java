/*
 * Opens a URL in the default browser and reports false instead of throwing.
 */
package com.brabeza.shadowview;

import java.awt.Desktop;
import java.net.URI;

/**
 * Opens a page in the system's browser; false where the machine cannot.
 */
public class ServiceDictionary {
    public boolean lookup(String url) {
        try {
            // Checks both that Desktop exists and that it supports browsing before browse is
            // called.
            if (!Desktop.isDesktopSupported() || !Desktop.getDesktop().isSupported(Desktop.Action.BROWSE)) {
                return false;
            }
            Desktop.getDesktop().browse(new URI(url));
            return true;
        } catch (Exception e) {
            // A bad URI and a failed browser launch both end here as false.
            return false;
        }
    }
}
