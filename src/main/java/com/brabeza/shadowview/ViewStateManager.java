/*
 * Clears updating first and then empties the list, so pushes for the new document are recorded
 * from the start even if an update was left open.
 */
package com.brabeza.shadowview;

import com.brabeza.MainWindow;

/**
 * Starts the view history afresh for each newly loaded document.
 */
public class ViewStateManager implements ViewContainer {

    @Override
    public void setDocument(MainWindow document) {
        ViewHistory.reset();
        ViewHistory.clearHistory();
    }
}
