/*
 * View of page type 7 that shows a ResultPane inside a scroll pane. init must run first, since
 * showPage and getComponent use the scroll pane it creates.
 */
package com.brabeza.shadowview;

import javax.swing.JComponent;
import javax.swing.JScrollPane;

import com.brabeza.CellStyles;

/**
 * The search results view (page 7): a result page for each new set of results, paged and switched
 * between categories in place.
 */
public class PreviewPanel implements View
{
    private JScrollPane scrollPane;
    private ResultPane resultPane;

    public void init()
    {
        scrollPane = new JScrollPane();
    }

    public void showPage(PageRequest request)
    {
        // Identity, not equals: a different rows vector builds a new pane, while the same vector
        // refreshes the shown pane from the request.
        if (null == resultPane || resultPane.getRecords() != request.getRows())
        {
            resultPane = new ResultPane(request);
            scrollPane.setViewportView(resultPane);
        } else
        {
            resultPane.refresh(request);
        }
        resultPane.requestFocusInWindow();
    }

    @Override
    public int getPageType()
    {
        return 7;
    }

    @Override
    public CellStyles getStyle()
    {
        return null;
    }

    @Override
    public JComponent getComponent()
    {
        return scrollPane;
    }
}
