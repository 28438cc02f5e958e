/*
 * A root pane that adopts the frame's menu bar if one is set when it is constructed; the frame is
 * checked only this once.
 */
package com.brabeza.shadowview;

import javax.swing.JMenuBar;
import javax.swing.JRootPane;

/** The root pane of the ribbon window; it takes over the frame's (shrunken) menu bar and so its shortcuts. */
public class RootPane extends JRootPane {
    public RootPane(JFrameRibbonTest frame) {
        super();
        JMenuBar bar = frame.getJMenuBar();
        if (bar != null) {
            setJMenuBar(bar);
        }
    }
}
