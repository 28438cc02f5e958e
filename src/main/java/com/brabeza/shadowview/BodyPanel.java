/*
 * Draws nothing of its own: each paint of this content pane goes to the owning PopupPanel's
 * paintFrame with the same Graphics.
 */
package com.brabeza.shadowview;

import java.awt.Graphics;

import javax.swing.JPanel;

/** The content pane of a popup window; its owner paints the frame and background. */
public class BodyPanel extends JPanel {
    private final PopupPanel owner;

    public BodyPanel(PopupPanel owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintFrame(g);
    }
}
