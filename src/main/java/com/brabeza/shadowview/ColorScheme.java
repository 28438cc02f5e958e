/*
 * Draws four one-pixel side lines, each in its own colour, and with a positive arc joins them with
 * quarter arcs. The border reports one-pixel insets so the content sits inside the lines.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;
import java.awt.Insets;

import javax.swing.border.AbstractBorder;
import javax.swing.plaf.UIResource;

/** The ribbon's one-pixel border: one colour per side (top, left, bottom, right), corners rounded by arc. */
public class ColorScheme extends AbstractBorder implements UIResource {
    final int arc;
    final Color top;
    final Color left;
    final Color bottom;
    final Color right;

    public ColorScheme(int arc, Color top, Color left, Color bottom, Color right) {
        this.arc = arc;
        this.top = top;
        this.left = left;
        this.bottom = bottom;
        this.right = right;
    }

    @Override
    public void paintBorder(Component c, Graphics g, int x, int y, int width, int height) {
        // Each side line stops r = arc / 2 short of the corners, where the arcs go; with arc 8 the
        // top line runs from x + 4 to x + width - 5.
        int r = arc / 2;
        g.setColor(top);
        g.drawLine(x + r, y, x + width - 1 - r, y);
        g.setColor(left);
        g.drawLine(x, y + r, x, y + height - 1 - r);
        g.setColor(bottom);
        g.drawLine(x + r, y + height - 1, x + width - 1 - r, y + height - 1);
        g.setColor(right);
        g.drawLine(x + width - 1, y + r, x + width - 1, y + height - 1 - r);
        // Angles count counter-clockwise from three o'clock: 90-180 is top left, 0-90 top right,
        // 180-270 bottom left and 270-360 bottom right. The top corners use the top colour and the
        // bottom corners the bottom colour. With arc 0 the lines meet square.
        if (arc > 0) {
            g.setColor(top);
            g.drawArc(x, y, arc, arc, 90, 90);
            g.drawArc(x + width - 1 - arc, y, arc, arc, 0, 90);
            g.setColor(bottom);
            g.drawArc(x, y + height - 1 - arc, arc, arc, 180, 90);
            g.drawArc(x + width - 1 - arc, y + height - 1 - arc, arc, arc, 270, 90);
        }
    }

    @Override
    public Insets getBorderInsets(Component c, Insets insets) {
        // One pixel on every side, matching the lines drawn, written into the Insets passed in.
        insets.set(1, 1, 1, 1);
        return insets;
    }
}
