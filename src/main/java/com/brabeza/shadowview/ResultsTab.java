/*
 * A view whose component is a one-tab pane holding a scrolled diagram; init must run before
 * setDocument, since it creates the diagram that setDocument rebuilds. Diagram is an inner class
 * that reads the outer document field: reset places one node per visible entry with absolute
 * bounds, stacking them downward and indenting by level, then sets a preferred size so the scroll
 * pane knows the extent. getPageType returns 10, the page SaveAction switches to.
 */
package com.brabeza.shadowview;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.MainWindow;

/**
 * The chart view (page 10): the entries of the document as a diagram of nodes, one under the other and
 * indented by outline level.
 */
public class ResultsTab implements View, ViewContainer
{
    private MainWindow document;
    private JTabbedPane tabs;
    private JScrollPane scrollPane;
    private Diagram diagram;

    public void init()
    {
        diagram = new Diagram();
        scrollPane = new JScrollPane(diagram);
        tabs = new JTabbedPane();
        // The only tab has no title.
        tabs.addTab(null, scrollPane);
    }

    public void selectTab(int index)
    {
        tabs.setSelectedIndex(index);
    }

    public JScrollPane getScrollPane()
    {
        return scrollPane;
    }

    public Diagram getTable()
    {
        return diagram;
    }

    @Override
    public void setDocument(MainWindow document) throws Exception
    {
        this.document = document;
        diagram.reset();
        diagram.refresh();
    }

    @Override
    public int getPageType()
    {
        return 10;
    }

    @Override
    public CellStyles getStyle()
    {
        return null;
    }

    @Override
    public JComponent getComponent()
    {
        return tabs;
    }

    /** The panel holding the nodes. */
    public class Diagram extends JPanel
    {
        Diagram()
        {
            // No layout manager, because reset places each node itself with setBounds.
            super(null);
        }

        /** Builds a node for each entry of the document. */
        public void reset()
        {
            removeAll();
            int width = 0;
            int y = 0;
            if (null != document)
            {
                for (Account entry : document.getEntries())
                {
                    // Hidden entries get no node and take no vertical space.
                    if (entry.isHidden())
                        continue;
                    ArrowButton node = new ArrowButton(new Data(entry), ResultsTab.this);
                    Integer level = (Integer) entry.getValue(8);
                    // 37 pixels per level beyond the first: level 1 or a null level gives 0, level
                    // 3 gives 74, and levels below 1 are clamped to 0.
                    int x = null == level ? 0 : Math.max(0, level - 1) * 37;
                    node.setBounds(x, y, node.getShapeWidth(), node.getShapeHeight());
                    add(node);
                    width = Math.max(width, x + node.getShapeWidth());
                    y += node.getShapeHeight();
                }
            }
            // Width is the rightmost node edge and height the sum of node heights; a null document
            // gives 0 by 0.
            setPreferredSize(new Dimension(width, y));
        }

        public void refresh()
        {
            // revalidate lets the scroll pane pick up the new preferred size, and repaint redraws
            // the nodes.
            revalidate();
            repaint();
        }

        /** Lets clicks on the nodes open their entries, or not. */
        public void setActive(boolean active)
        {
            for (Component node : getComponents())
                node.setEnabled(active);
        }
    }
}
