/*
 * Holds the print dialog host and passes refresh straight on to its refreshAll.
 */
package com.brabeza.shadowview;

/**
 * Repaginates and redraws the print preview after a page setup change.
 */
public class ClipboardHelper {
    private final PrintDialogHost host;

    public ClipboardHelper(PrintDialogHost host) {
        this.host = host;
    }

    public void refresh() {
        host.refreshAll();
    }
}
