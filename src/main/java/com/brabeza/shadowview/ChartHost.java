/*
 * Builds a scroll pane whose column header is the time scale and whose view is the timeline; both
 * are driven by one TimelineModel. setDocument ignores its argument and scans the configured
 * accounts for the earliest and latest of their values 2 and 3. It then sets that range on the
 * model, the scale and the timeline, or clears the timeline when there are no dates. Every resize
 * and every range change refits the timeline to the scale's width and the viewport's height. init
 * must run first, because it creates the parts the other methods use.
 */
package com.brabeza.shadowview;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.util.Date;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.ToolTipManager;

import com.brabeza.Account;
import com.brabeza.CellStyles;
import com.brabeza.MainWindow;
import com.brabeza.spv.Colors;

/**
 * The tools view (page 11): the timeline of the dates of the entries chosen for it (AppSettings), under the
 * time scale of their date range.
 */
public class ChartHost extends JPanel implements View, ViewContainer, Config, DateRangeListener
{
    private TimelineModel model;
    private TimeScalePanel scale;
    private TimelinePanel timeline;
    private JScrollPane chartPane;

    public static Font getChartFont()
    {
        return Colors.getCurrentFont();
    }

    public void init()
    {
        setLayout(new BorderLayout());
        model = new TimelineModel(2);
        scale = new TimeScalePanel(this);
        // told of a new range before the timeline, so that the timeline is sized for it first
        AppSettings.getInstance().addDateRangeListener(this);
        timeline = new TimelinePanel(0, 0, 0, this);
        chartPane = new JScrollPane(timeline);
        chartPane.setColumnHeaderView(scale);
        add(chartPane, BorderLayout.CENTER);
        addComponentListener(new ComponentAdapter()
        {
            @Override
            public void componentResized(ComponentEvent e)
            {
                // The timeline is refitted before it reloads, so that it reloads at its new size.
                fit();
                timeline.reload();
            }
        });
    }

    // the chart is as long as the time scale of the model, or as wide as the view when that is longer
    private void fit()
    {
        // For example, a 600-pixel scale with the timeline origin at x 20 needs 640 pixels. In an
        // 800-pixel viewport the chart gets 800; in a 500-pixel one it gets 640 and a horizontal
        // scroll bar.
        int width = scale.getPreferredSize().width + 2 * timeline.origin().x;
        timeline.setChartWidth(Math.max(width, chartPane.getViewport().getWidth()));
        timeline.setChartHeight(chartPane.getViewport().getHeight());
        timeline.revalidate();
    }

    @Override
    public void setDocument(MainWindow document) throws Exception
    {
        Date start = null;
        Date end = null;
        for (Account entry : AppSettings.getInstance().getAccounts())
        {
            for (int id = 2; id <= 3; id++)
            {
                // Values 2 and 3 are cast to Date, and null ones are skipped, so an account with
                // only one date still counts. Dates 5 May, 2 March and 9 June give a start of 2
                // March and an end of 9 June.
                Date date = (Date) entry.getValue(id);
                if (null == date)
                    continue;
                if (null == start || date.before(start))
                    start = date;
                if (null == end || date.after(end))
                    end = date;
            }
        }
        if (null == start)
        {
            timeline.clear();
            return;
        }
        setRange(start, end);
        // setRange updates the model and the scale; the timeline gets the same range directly.
        timeline.setRange(start, end);
    }

    @Override
    public void setRange(Date start, Date end)
    {
        model.setRange(start, end);
        scale.refresh();
        fit();
        // The timeline is registered for tooltips only once a range has been set, so a chart that
        // has only ever been cleared gets none.
        ToolTipManager.sharedInstance().registerComponent(timeline);
    }

    @Override
    public TimelineModel getTimelineModel()
    {
        return model;
    }

    @Override
    public int getPageType()
    {
        return 11;
    }

    @Override
    public CellStyles getStyle()
    {
        return null;
    }

    @Override
    public JComponent getComponent()
    {
        return this;
    }
}
