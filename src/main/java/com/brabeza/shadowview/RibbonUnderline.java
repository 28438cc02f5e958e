/*
 * A panel whose painting is handed wholly to the host's tab bar painting, with no background fill
 * of its own.
 */
package com.brabeza.shadowview;

import java.awt.Graphics;

import javax.swing.JPanel;

/** The strip under the ribbon band, painted by its host. */
public class RibbonUnderline extends JPanel {
    final RibbonPanel2 host;

    public RibbonUnderline(RibbonPanel2 host) {
        this.host = host;
    }

    @Override
    protected void paintComponent(Graphics g) {
        host.paintTabBar(g);
    }
}
