/*
 * Panel that paints a PrintDialogHost's pages into a grid of cells scaled to fit, with the static
 * PageSelector.mode choosing how many pages. refresh updates the navigation bar's buttons, if one
 * was set, and then repaints.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.print.PageFormat;

import javax.swing.JPanel;

/**
 * Draws the pages of the print dialog: the current page, two pages from it, or all pages (PageSelector.mode 0, 1, 2).
 */
public class PagePreview extends JPanel {
    private final PrintDialogHost host;
    private PageNavigationBar navigationBar = null;

    public PagePreview(PrintDialogHost host) {
        this.host = host;
        setBackground(Color.gray);
        setPreferredSize(new Dimension(400, 420));
    }

    void setNavigationBar(PageNavigationBar bar) {
        navigationBar = bar;
    }

    public boolean isModified() {
        return host.isLayoutChanged();
    }

    public void refresh() {
        if (navigationBar != null) {
            navigationBar.updateButtons();
        }
        repaint();
    }

    @Override
    protected void paintComponent(Graphics g) {
        super.paintComponent(g);
        PageFormat format = host.getSettings().getPageFormat();
        int first = host.getCurrentIndex();
        // Modes 0 and 1 start at the current page and stop at the last one: with 5 pages and
        // current index 4, mode 1 still draws only one page.
        int count = Math.min(PageSelector.mode == 1 ? 2 : 1, host.getPageCount() - first);
        int columns = count;
        int rows = 1;
        if (PageSelector.mode == 2) {
            first = 0;
            count = host.getPageCount();
            // Mode 2 draws every page from index 0 in a near-square grid: 5 pages give ceil(sqrt
            // 5) = 3 columns and 2 rows.
            columns = (int) Math.ceil(Math.sqrt(count));
            rows = (count + columns - 1) / columns;
        }
        int gap = 10;
        double cellWidth = (getWidth() - gap) / (double) columns - gap;
        double cellHeight = (getHeight() - gap) / (double) rows - gap;
        // A cell is its share of the panel less the 10-pixel gaps: a 400-pixel width over 2
        // columns gives (400 - 10) / 2 - 10 = 185. The smaller ratio fits the page both ways, and
        // nothing is drawn when it is not positive.
        double factor = Math.min(cellWidth / format.getWidth(), cellHeight / format.getHeight());
        if (factor <= 0) {
            return;
        }
        for (int i = 0; i < count; i++) {
            Graphics2D g2 = (Graphics2D) g.create();
            g2.translate(gap + (i % columns) * (cellWidth + gap), gap + (i / columns) * (cellHeight + gap));
            g2.scale(factor, factor);
            g2.setColor(Color.white);
            g2.fillRect(0, 0, (int) format.getWidth(), (int) format.getHeight());
            host.print(g2, format, first + i);
            g2.dispose();
        }
    }
}
