/*
 * A Runnable that holds a page number and, when run, passes it to SPVFrame.switchView with a null
 * second argument.
 */
package com.brabeza.shadowview;

/**
 * Switches to a page on the event thread.
 */
class ShowPageTask implements Runnable {
    final SPVFrame frame;
    final int page;

    ShowPageTask(SPVFrame frame, int page) {
        this.frame = frame;
        this.page = page;
    }

    @Override
    public void run() {
        SPVFrame.switchView(page, null);
    }
}
