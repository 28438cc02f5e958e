/*
 * Paints nothing itself: each paint of this face goes to the owning PopupPanel's paintHover with
 * the same Graphics.
 */
package com.brabeza.shadowview;

import java.awt.Graphics;

import javax.swing.JPanel;

/** The face of a popup trigger; its owner paints the hover gradient. */
public class ContentPanel extends JPanel {
    private final PopupPanel owner;

    public ContentPanel(PopupPanel owner) {
        this.owner = owner;
    }

    @Override
    protected void paintComponent(Graphics g) {
        owner.paintHover(g);
    }
}
