/*
 * A JButton that adds a gradient hover background beneath its normal painting.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;

import javax.swing.JButton;

/** A flat ribbon button; it paints the ribbon's hover gradient while the mouse is over it. */
public class RibbonButton extends JButton {
    public RibbonButton() {
        super();
    }

    @Override
    protected void paintComponent(Graphics g) {
        // Needs the button enabled and rollover enabled; otherwise only the normal painting runs.
        if (isEnabled() && isRolloverEnabled() && getModel().isRollover()) {
            Graphics2D g2 = (Graphics2D) g;
            // White at the top blends to grey by half height, and GradientPaint is acyclic by
            // default, so the lower half stays solid grey; this is painted before super so text
            // and icon land on top.
            g2.setPaint(new GradientPaint(0, 0, Color.WHITE, 0, getHeight() / 2, new Color(226, 229, 233)));
            g2.fillRect(0, 0, getWidth(), getHeight());
        }
        super.paintComponent(g);
    }
}
