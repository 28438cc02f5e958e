/*
 * A title bar panel whose painting and clicks are both handed to its RibbonPanel2 host.
 */
package com.brabeza.shadowview;

import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JPanel;

/** The ribbon's title bar: paints the header gradient; a double click maximises or restores the window. */
public class RibbonHeader extends JPanel {
    final RibbonPanel2 host;

    public RibbonHeader(RibbonPanel2 host) {
        this.host = host;
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                // Every click is forwarded, and the host decides whether it was a double click.
                RibbonHeader.this.host.handleDoubleClick(e);
            }
        });
    }

    @Override
    protected void paintComponent(Graphics g) {
        // super.paintComponent is not called, so no JPanel background is filled before the host
        // paints the header.
        host.paintHeader(g);
    }
}
