/*
 * Draws a date axis for a chart and marks accounts on it by date. From a start/end range it picks
 * day, week or month tick spacing to fit the label width, and makes one marker per account from
 * the date that account holds. It paints ticks, a today line and marker labels onto a PaintCanvas.
 * Settings changes come in through the listener methods, which call reload or refreshFormats to
 * rebuild sizes, ticks and markers, set the dirty flag and ask for a repaint. paintComponent
 * rebuilds the canvas only while dirty and otherwise replays it. Markers too close to a labelled
 * one are folded into MarkerGroups, whose icon bounds drive the tooltip.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Point;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.MouseEvent;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Comparator;
import java.util.Date;
import java.util.Vector;

import javax.swing.JPanel;

import com.brabeza.Account;
import com.brabeza.spv.Colors;

/**
 * Listens for range, orientation, redraw and locale changes, and keeps the computed axis layout in
 * instance fields between repaints.
 */
public class TimelinePanel extends JPanel implements DateRangeListener, TimelineOrientationListener,
        RedrawListener, LocaleListener
{
    public static final SimpleDateFormat YEAR_FORMAT;
    public static final SimpleDateFormat MONTH_FORMAT;
    /**
     * Static, so every instance shares the last patterns set by refreshFormats; event labels, week
     * ticks and tooltips format with dateFormat when they are built or drawn.
     */
    private static SimpleDateFormat dateFormat;
    private static SimpleDateFormat dayFormat;

    /**
     * Caption text is rotated -70 degrees and landscape date labels -90 degrees, both given in
     * radians as drawRotatedString expects.
     */
    private static final double DATE_LABEL_ANGLE;
    private static final double VERTICAL_LABEL_ANGLE;
    private static final Color AXIS_COLOR;
    private static final Color GRID_COLOR;
    private static final Color MARKER_COLOR;

    private Date startDate;
    private Date endDate;

    /**
     * Tick marks along the axis, each holding its date, the format chosen when it was made and its
     * pixel offset from the origin; null until a range is set.
     */
    private Vector<TickMark> ticks;
    /**
     * One slot per account, sorted by date with unset slots last; a slot stays null when the
     * account has no date.
     */
    private EventMarker[] events;
    private Orientation orientation = Orientation.getDefaultOrientation();
    /**
     * Pixel length of the time axis, padding included, set by computeSizes from the chart width or
     * height.
     */
    private float availableLength;
    /**
     * Depth of the label band beside the axis, measured as the width of labels[0] in the chart
     * font; events and the today line are offset by it.
     */
    private float labelWidth;
    private int chartWidth;
    private int chartHeight;
    private SimpleDateFormat tickFormat;
    /**
     * True while the canvas must be rebuilt; paintComponent clears it after redrawing.
     */
    private boolean dirty = true;
    private boolean markersVisible = true;

    /**
     * Width of labels[1] in bold, at least 1, used as the pixel spacing between ticks so their
     * labels don't overlap.
     */
    private float maxLabelWidth;
    private Font font;
    private PaintCanvas canvas = null;
    private LayoutEngine layout = new LayoutEngine();

    /**
     * Vertical room above the axis passed in by the host; origin() adds it to every y origin.
     */
    private int topOffset;
    private ChartHost host;
    /**
     * Groups of crowded markers with their icon bounds; reload replaces the Vector and
     * getToolTipText searches it.
     */
    private Vector<MarkerGroup> eventGroups;

    /**
     * Toolkit.getImage loads the image in the background, so each drawImage call passes the host
     * as ImageObserver to get repainted once pixels arrive.
     */
    private static final Image eventIcon;

    private static final String[] labels;

    static
    {
        // Built once when the class loads; the entries are later used by index as format patterns,
        // measuring strings and tooltip text.
        labels = new String[] {
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars("")),
                decode(toChars(""))
        };

        // Month ticks use YEAR_FORMAT when the range is longer than 365 days and MONTH_FORMAT
        // otherwise.
        YEAR_FORMAT = new SimpleDateFormat(labels[14]);
        MONTH_FORMAT = new SimpleDateFormat(labels[13]);
        DATE_LABEL_ANGLE = Math.toRadians(-70);
        VERTICAL_LABEL_ANGLE = Math.toRadians(-90);
        AXIS_COLOR = Color.black;
        GRID_COLOR = new Color(100, 100, 100);
        MARKER_COLOR = Color.red;
        eventIcon = Toolkit.getDefaultToolkit().getImage(Colors.getAppDir() + decode(toChars("")));
    }

    /**
     * The font must be set before computeSizes, which measures labels[0] with it, and the canvas
     * must exist before any paint.
     */
    public TimelinePanel(int width, int height, int topOffset, ChartHost host)
    {
        this.topOffset = topOffset;
        this.host = host;

        // The casts pick the listener interface that each add method expects, since this class
        // implements several.
        AppSettings.getInstance().addDateRangeListener((DateRangeListener) this);
        AppSettings.getInstance().addOrientationListener(this);
        AppSettings.getInstance().addRedrawListener((RedrawListener) this);

        font = ChartHost.getChartFont();
        setFont(font);

        canvas = new PaintCanvas();
        chartWidth = width;
        chartHeight = height;

        computeSizes();

        // Changes to date order or separator reach onLocaleChanged, which rebuilds the formats and
        // ticks.
        AppConfig.getDateOrder().addListener(this);
        AppConfig.getDateSeparator().addListener(this);

        refreshFormats();
    }

    /**
     * Picks the order of the two date parts from whether the date order setting equals labels[2],
     * and joins them with the configured separator; dayFormat follows the same choice.
     */
    private void refreshFormats()
    {
        boolean matchesOrder = labels[2].equals(AppConfig.getDateOrder().getValue());
        String sep = AppConfig.getDateSeparator().getValue();
        dateFormat = matchesOrder
                ? new SimpleDateFormat(labels[6] + sep + labels[5])
                : new SimpleDateFormat(labels[5] + sep + labels[6]);
        dayFormat = matchesOrder
                ? new SimpleDateFormat(labels[4])
                : new SimpleDateFormat(labels[3]);
    }

    @Override
    public void paintComponent(Graphics g)
    {
        Graphics2D g2 = (Graphics2D) g;
        setBackground(Color.white);
        super.paintComponent(g2);

        // Drawing is recorded on the canvas only when the layout changed; other repaints just
        // replay the recorded canvas in the paintTo call below.
        if (dirty)
        {
            canvas.clear();
            canvas.setFont(false, font);
            FontMetrics metrics = getFontMetrics(font);
            int h = metrics.getHeight();
            Point pOrigin = origin();

            // Ticks come first, then the layout engine, then the today marker, so later drawing
            // lies on top of earlier drawing.
            drawTicks(pOrigin, h, metrics);
            layout.setLabelWidth(labelWidth);
            layout.setLength(availableLength);
            layout.setOrigin(pOrigin);
            layout.render(canvas, orientation);

            drawTodayMarker(pOrigin);

            // Event labels sit past the label band, so the origin is moved by labelWidth down in
            // landscape and right in portrait before drawEvents.
            if (orientation == Orientation.LANDSCAPE)
            {
                pOrigin.y += labelWidth;
                if (AppSettings.altMode)
                    pOrigin.x += labelWidth;
            } else
            {
                pOrigin.x += labelWidth;
            }

            drawEvents(pOrigin, metrics);
            dirty = false;
        }

        canvas.paintTo(g2);
    }

    /**
     * Draws a red line across the label band at today's position when today falls within the
     * range, counting whole days from startDate.
     */
    private void drawTodayMarker(Point origin)
    {
        if (markersVisible)
        {
            canvas.setColor(false, MARKER_COLOR);
            Date now = new Date();
            if (isInRange(now))
            {
                float pixels = daysToPixels(pixelsPerDay(), startDate, now);
                if (orientation == Orientation.LANDSCAPE)
                {
                    // The 30 matches getPadding, the gap that tick and event offsets also start
                    // with; for example 10 days at 2 px per day lands 50 px after origin.x.
                    int startX = (int) (30 + origin().x + pixels);
                    canvas.drawLine(false, startX, origin.y, startX, origin.y + labelWidth);
                    if (!AppSettings.altMode)
                        return;
                }

                int startY = (int) (30 + origin().y + pixels);
                canvas.drawLine(false, origin.x, startY, origin.x + labelWidth, startY);
            }
        }
    }

    /**
     * Walks the sorted markers and labels a marker only when its offset exceeds the last labelled
     * one's by more than lineHeight. A marker that is too close gets no label; it joins the group
     * of the last labelled marker, whose icon is drawn and kept as the hover area for the tooltip.
     */
    private void drawEvents(Point origin, FontMetrics metrics)
    {
        EventMarker prevMarker = null;
        if (events != null)
            for (EventMarker current : events)
            {
                if (current != null)
                {
                    Date d = current.getDate();
                    if (d != null && isInRange(d))
                    {
                        // the label is drawn for the first marker or when the marker
                        // lies far enough from the previously labelled one
                        if (prevMarker == null ||
                            prevMarker.getOffset() + lineHeight(metrics) < current.getOffset())
                        {
                            if (orientation == Orientation.LANDSCAPE)
                            {
                                drawLandscapeLabel(origin, current, font, metrics);
                                if (AppSettings.altMode)
                                    drawPortraitLabel(origin, current, metrics);
                            } else
                            {
                                drawPortraitLabel(origin, current, metrics);
                            }
                            prevMarker = current;
                            if (!AppSettings.altMode)
                                continue;
                        }

                        // Reached only for a crowded marker outside altMode, so prevMarker is
                        // already set here and the labelled marker itself is not put in its own
                        // group.
                        MarkerGroup group = groupFor(prevMarker);
                        // The first crowded marker fixes the group's icon rectangle; later ones
                        // reuse those bounds so one icon stands for the whole group.
                        if (group.getBounds() == null)
                        {
                            Rectangle rect = eventIconRect(origin, metrics, prevMarker);
                            canvas.drawImage(false, eventIcon, rect.x, rect.y, host);
                            group.setBounds(rect);
                        }
                        canvas.drawImage(false, eventIcon, group.getBounds().x, group.getBounds().y, host);
                        group.addMarker(current);
                    }
                }

                if (AppSettings.altMode)
                    break;
            }
    }

    /**
     * Minimum gap between labelled markers; for a font 15 px high that is 13.5 px.
     */
    private static float lineHeight(FontMetrics metrics)
    {
        return metrics.getHeight() * 0.9f;
    }

    /**
     * Landscape: a square half the font height across, centred on the marker offset, at the outer
     * edge of the label band. Portrait: placed 4 px after the formatted date text and 3 px above
     * the marker line.
     */
    private Rectangle eventIconRect(Point origin, FontMetrics metrics, EventMarker marker)
    {
        if (orientation == Orientation.LANDSCAPE)
        {
            return new Rectangle(
                    (int) (origin.x + marker.getOffset() - metrics.getHeight() / 4),
                    (int) (origin.y - labelWidth),
                    metrics.getHeight() / 2, metrics.getHeight() / 2);
        } else
        {
            float y = origin.y + marker.getOffset() - 3;
            float x = origin.x - labelWidth + metrics.stringWidth(dateFormat.format(marker.getDate())) + 4;
            return new Rectangle(
                    (int) x, (int) y,
                    (int) (metrics.getHeight() * 0.5),
                    (int) (metrics.getHeight() * 0.5)
            );
        }
    }

    /**
     * Returns the stored group that equals a new group built from the marker, as decided by
     * MarkerGroup.equals, or stores and returns the new one.
     */
    private MarkerGroup groupFor(EventMarker marker)
    {
        MarkerGroup group = new MarkerGroup(marker);
        if (eventGroups.contains(group))
            return eventGroups.get(eventGroups.indexOf(group));

        eventGroups.add(group);
        return group;
    }

    /**
     * Writes the date in grey at the left of the label band, a 20 px black line from the axis and
     * the caption just after it; the baseline is lowered by a third of the font height to centre
     * text on the line.
     */
    private void drawPortraitLabel(Point origin, EventMarker current, FontMetrics metrics)
    {
        float y = origin.y + current.getOffset();
        float adjustedY = y + metrics.getHeight() / 3;
        canvas.setColor(false, GRID_COLOR);
        canvas.drawString(false, dateFormat.format(current.getDate()), origin.x - labelWidth + 4, adjustedY);
        canvas.setColor(false, Color.black);
        canvas.drawLine(false, origin.x, y, origin.x + 20, y);
        canvas.drawString(false, current.getCaption(), origin.x + 22, adjustedY);
    }

    /**
     * Draws the date rotated upright above the axis, a 20 px line below it, and the caption
     * rotated -70 degrees and shifted left by its own width so its end meets the line.
     */
    private void drawLandscapeLabel(Point origin, EventMarker current, Font font, FontMetrics metrics)
    {
        float x = origin.x + current.getOffset();

        canvas.setColor(false, GRID_COLOR);
        double x0 = x + metrics.getHeight() / 4;
        double y0 = origin.y - 5;
        // The last two arguments are the point the text is rotated about, here the same as the
        // drawing position.
        canvas.drawRotatedString(false, dateFormat.format(current.getDate()), x0, y0, VERTICAL_LABEL_ANGLE, font,
                Double.valueOf(x0), Double.valueOf(y0));
        canvas.setColor(false, Color.black);
        float y1 = origin.y + 20;
        canvas.drawLine(false, (int) x, origin.y, (int) x, y1);
        canvas.drawRotatedString(
                false,
                current.getCaption(),
                x - metrics.stringWidth(current.getCaption()),
                y1, DATE_LABEL_ANGLE, font,
                Double.valueOf((double) x + metrics.getHeight() / 2),
                Double.valueOf((double) y1 + metrics.getHeight() / 4)
        );
    }

    /**
     * The axis starts at x 60 in landscape and x 100 in portrait, with y 15 plus topOffset in
     * both.
     */
    public Point origin()
    {
        Point origin = new Point();
        if (orientation == Orientation.LANDSCAPE)
        {
            origin.setLocation(60, 15 + topOffset);

            if (!AppSettings.altMode)
                return origin;
        }

        origin.setLocation(100, 15 + topOffset);
        return origin;
    }

    /**
     * Compares dates by calendar day in the default time zone, both ends inclusive, so any time on
     * the end date still counts; without a range nothing is in range.
     */
    private boolean isInRange(Date date)
    {
        if (startDate == null || endDate == null) return false;

        // One Calendar is reused for all three dates; each getTime is read before the next setTime
        // replaces its value.
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        clearTimeOfDay(instance);
        date = instance.getTime();

        instance.setTime(startDate);
        clearTimeOfDay(instance);
        Date sDate = instance.getTime();

        instance.setTime(endDate);
        clearTimeOfDay(instance);
        Date eDate = instance.getTime();

        return (sDate.before(date) || sDate.equals(date)) && (eDate.after(date) || eDate.equals(date));
    }

    private void clearTimeOfDay(Calendar instance)
    {
        instance.set(Calendar.HOUR_OF_DAY, 0);
        instance.set(Calendar.MINUTE, 0);
        instance.set(Calendar.SECOND, 0);
        instance.set(Calendar.MILLISECOND, 0);
    }

    /**
     * Landscape draws each tick upward from the axis with its label to the right; portrait
     * right-aligns each label 4 px left of the axis and extends the tick line under it to 4 px
     * past the axis.
     */
    private void drawTicks(Point origin, int labelHeight, FontMetrics metrics)
    {
        canvas.setColor(false, AXIS_COLOR);
        if (ticks != null)
        {
            // tick marks with their date labels

            if (orientation == Orientation.LANDSCAPE)
            {
                for (TickMark tick : ticks)
                {
                    float x = origin.x + tick.getOffset();
                    canvas.drawLine(false, x, origin.y, x, origin.y - labelHeight + 4);
                    // Each tick formats with the format stored when it was created, so ticks built
                    // before a format change keep the old pattern until updateTicks runs again.
                    canvas.drawString(false, tick.getFormat().format(tick.getDate()), x + 4, origin.y - 2);

                    if (AppSettings.altMode)
                        return;
                }

                if (!AppSettings.altMode)
                    return;
            }

            // Vertical layout
            for (TickMark tick : ticks)
            {
                float y = origin.y + tick.getOffset();
                String label = tick.getFormat().format(tick.getDate());
                int currentWidth = metrics.stringWidth(label);
                canvas.drawLine(false, origin.x - currentWidth - 4, y, origin.x + 4, y);
                canvas.drawString(false, label, origin.x - currentWidth - 4, y - 2);

                if (AppSettings.altMode)
                    break;
            }

        }
    }

    /**
     * Landscape length is the chart width less twice origin x, e.g. 900 - 120 = 780; portrait
     * length is the chart height less 30.
     */
    private void computeSizes()
    {
        if (orientation == Orientation.LANDSCAPE)
        {
            availableLength = getChartWidth() - 2 * origin().x;

            if (AppSettings.altMode)
                availableLength = getChartHeight() - 30;
        } else
        {
            availableLength = getChartHeight() - 30;
        }

        FontMetrics metrics = getFontMetrics(font);
        labelWidth = metrics.stringWidth(labels[0]);
    }

    /**
     * Measures tick spacing, clears marker groups, then rebuilds sizes, ticks and markers in that
     * order, since ticks and markers both need availableLength and ticks need maxLabelWidth.
     */
    public void reload()
    {
        Font currentFont = this.getFont();
        Font boldFont = new Font(currentFont.getFontName(), Font.BOLD, currentFont.getSize());
        FontMetrics metrics = this.getFontMetrics(boldFont);
        this.maxLabelWidth = Math.max(1, metrics.stringWidth(labels[1]));
        eventGroups = new Vector<MarkerGroup>();
        computeSizes();
        updateTicks();
        buildEvents(AppSettings.getInstance().getAccounts());
        dirty = true;
        host.repaint();
    }

    private int getChartWidth()
    {
        return chartWidth;
    }

    private int getChartHeight()
    {
        return chartHeight;
    }

    public void setChartWidth(int chartWidth)
    {
        this.chartWidth = chartWidth;
    }

    public void setChartHeight(int chartHeight)
    {
        this.chartHeight = chartHeight;
    }

    public void setDirty(boolean dirty)
    {
        this.dirty = dirty;
    }

    @Override
    public Dimension getPreferredSize()
    {
        return new Dimension(getChartWidth(), getChartHeight());
    }

    @Override
    public Dimension getMaximumSize()
    {
        return new Dimension(getChartWidth(), getChartHeight());
    }

    /**
     * Reports the axis origin as the location with the chart size, not the position set by the
     * layout manager.
     */
    @Override
    public Rectangle getBounds()
    {
        return new Rectangle(origin().x, origin().y, getChartWidth(), getChartHeight());
    }

    /**
     * Setting a new range rebuilds all ticks and markers right away through reload.
     */
    @Override
    public void setRange(Date vStartDate, Date vEndDate)
    {
        startDate = vStartDate;
        endDate = vEndDate;
        reload();
    }

    /**
     * Chooses tick spacing from how many days one label width covers. Example: 365 days over 800
     * px less 2×30 padding is 740 px; with 50 px labels there are 14 ticks and about 24.7 days per
     * tick, which rounds to 1 month. For 60 days it is about 4 days per tick, 0 months but 1 week;
     * for 20 days 0 weeks, so day ticks.
     */
    private void updateTicks()
    {
        if (endDate != null && startDate != null)
        {
            final int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
            // Integer division drops partial days, so a range of 36 hours counts as 1 day.
            long timeInterval = (endDate.getTime() - startDate.getTime()) / MILLIS_IN_DAY;
            float frame = getPadding();
            float width = availableLength - frame * 2;
            float pixelsPerTick = getLabelSize();
            float daysPerPixel = (float) timeInterval / width;
            // The count only bounds the loops below; ticks also stop at the end date, whichever
            // comes first.
            int tickCount = (int) (width / pixelsPerTick);
            double daysPerTick = daysPerPixel * pixelsPerTick;
            double months = Math.round(daysPerTick / 30);
            if (months < 1)
            {
                double weeks = Math.round(daysPerTick / 7);
                if (weeks >= 1)
                {
                    addWeekTicks(tickCount, frame, weeks);
                    if (AppSettings.altMode)
                        addDayTicks(tickCount, frame, daysPerTick);
                } else
                {
                    addDayTicks(tickCount, frame, daysPerTick);
                }
                if (!AppSettings.altMode)
                    return;
            }

            addMonthTicks(tickCount, timeInterval, frame, months);
        }
    }

    /**
     * Starts a tick at startDate, steps by at least one day per tick until the count or endDate is
     * reached, and then adds a closing tick.
     */
    private void addDayTicks(int tickCount, float frame, double daysPerTick)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);
        ticks = new Vector<TickMark>(tickCount);
        tickFormat = dayFormat;

        ticks.add(new TickMark(calendar.getTime(), tickFormat, frame));
        float pixelsPerDay = pixelsPerDay();
        float offset = -1;
        int i = 1;
        boolean interrupted = false;
        while (i < tickCount)
        {
            // Casting the sum to int drops the fraction, e.g. 2.7 days per tick steps 2 days; a
            // lenient Calendar carries days past the year end into the next year.
            calendar.set(Calendar.DAY_OF_YEAR, (int) (calendar.get(Calendar.DAY_OF_YEAR) + Math.max(1, daysPerTick)));
            if (calendar.getTime().after(endDate))
                break;
            offset = frame + daysToPixels(pixelsPerDay, startDate, calendar.getTime());
            ticks.add(new TickMark(calendar.getTime(), tickFormat, offset));

            if (AppSettings.altMode)
            {
                interrupted = true;
                break;
            }

            i++;
        }

        // The closing tick sits at endDate unless the loop stopped early in altMode.
        if (!interrupted)
            calendar.setTime(endDate);
        float o = frame + daysToPixels(pixelsPerDay, startDate, calendar.getTime());
        // Drops the last tick when its label would reach the closing tick; if the loop added
        // nothing, offset is still -1, so the start tick is dropped when the closing tick lies
        // within one label width minus 1 px of position 0.
        if (offset + (float) getLabelSize() > o)
            ticks.remove(ticks.size() - 1);

        ticks.add(new TickMark(calendar.getTime(), tickFormat, o));
    }

    /**
     * Converts the whole days between two dates, truncated toward zero, into pixels; dates before
     * fromDate give a negative offset.
     */
    private float daysToPixels(float pixelsPerDay, Date fromDate, Date toDate)
    {
        final int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
        long interval = (toDate.getTime() - fromDate.getTime()) / MILLIS_IN_DAY;
        float offset = pixelsPerDay * interval;
        return offset;
    }

    /**
     * Spreads the axis length less padding on both sides over the whole days in the range, e.g.
     * 740 px over 365 days is about 2.03 px per day.
     */
    private float pixelsPerDay()
    {
        final int MILLIS_IN_DAY = 1000 * 60 * 60 * 24;
        long timeInterval = (endDate.getTime() - startDate.getTime()) / MILLIS_IN_DAY;
        float frame = getPadding();
        float width = availableLength - frame * 2;
        return width / (float) timeInterval;
    }

    /**
     * Like addDayTicks but steps whole weeks from startDate and labels ticks with dateFormat; its
     * first tick offset is computed from startDate, which comes out as the padding.
     */
    private void addWeekTicks(int tickCount, float frame, double weeks)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        ticks = new Vector<TickMark>(tickCount);
        tickFormat = dateFormat;

        float pixelsPerDay = pixelsPerDay();
        ticks.add(new TickMark(calendar.getTime(), tickFormat,
                frame + daysToPixels(pixelsPerDay, startDate, calendar.getTime())));

        float offset = -1;
        int i = 0;
        boolean interrupted = false;
        while (i < tickCount)
        {
            calendar.add(Calendar.WEEK_OF_YEAR, (int) weeks);
            if (calendar.getTime().after(endDate))
                break;
            offset = frame + daysToPixels(pixelsPerDay, startDate, calendar.getTime());
            ticks.add(new TickMark(calendar.getTime(), tickFormat, offset));

            if (AppSettings.altMode)
            {
                interrupted = true;
                break;
            }

            i++;
        }

        if (!interrupted)
            calendar.setTime(endDate);
        float o = frame + daysToPixels(pixelsPerDay, startDate, calendar.getTime());

        if (offset + (float) getLabelSize() > o)
            ticks.remove(ticks.size() - 1);

        ticks.add(new TickMark(calendar.getTime(), tickFormat, o));
    }

    /**
     * Month ticks start on the first of startDate's month, or of the next month when startDate is
     * after the 15th: a start on the 20th of a month puts the first tick on the 1st of the next
     * month.
     */
    private void addMonthTicks(int tickCount, long timeInterval, float frame, double months)
    {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(startDate);

        int startDay = calendar.get(Calendar.DAY_OF_MONTH);
        ticks = new Vector<TickMark>(tickCount);
        // Ranges over a year get year labels; shorter ones get month labels.
        tickFormat = timeInterval > 365 ? YEAR_FORMAT : MONTH_FORMAT;
        int k = startDay > 15 ? 1 : 0;

        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.MONTH, calendar.get(Calendar.MONTH) + k);
        ticks.add(new TickMark(calendar.getTime(), tickFormat, frame));

        float pixelsPerDay = pixelsPerDay();
        float offset = -1;
        int i = 1;
        boolean interrupted = false;
        while (i < tickCount)
        {
            // Adding months to MONTH relies on lenient Calendar rollover, so month 11 plus 2
            // becomes month 1 of the next year.
            calendar.set(Calendar.MONTH, (int) (calendar.get(Calendar.MONTH) + months));
            Date date = calendar.getTime();
            if (AppSettings.altMode)
            {
                interrupted = true;
                break;
            }

            if (date.after(endDate))
                break;

            offset = frame + daysToPixels(pixelsPerDay, startDate, date);
            ticks.add(new TickMark(date, tickFormat, offset));
            i++;
        }

        if (!interrupted)
        {
            calendar.setTime(endDate);
            // The closing tick is pulled back to the first of endDate's month to match the other
            // month ticks.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.getActualMinimum(Calendar.DAY_OF_MONTH));
        }
        float o = frame + daysToPixels(pixelsPerDay, startDate, calendar.getTime());
        if (offset + (float) getLabelSize() > o)
            ticks.remove(ticks.size() - 1);

        ticks.add(new TickMark(calendar.getTime(), tickFormat, o));
    }

    private float getLabelSize()
    {
        return maxLabelWidth;
    }

    /**
     * reload already rebuilds sizes and ticks for the new orientation, since origin and
     * availableLength depend on it.
     */
    @Override
    public void setOrientation(Orientation orientation)
    {
        this.orientation = orientation;
        reload();
        dirty = true;
        host.repaint();
    }

    @Override
    public void setMarkersVisible(boolean markersVisible)
    {
        this.markersVisible = markersVisible;
        dirty = true;
        host.repaint();
    }

    /**
     * The accounts argument is not used; reload fetches the accounts from AppSettings itself.
     */
    @Override
    public void setEvents(Vector<Account> accounts)
    {
        reload();
        dirty = true;
        host.repaint();
    }

    /**
     * Builds one marker per account from the value at index 3, cast to Date, with the value at
     * index 1 as caption and the account id. Offsets use the same padding and pixels-per-day as
     * the ticks, so markers line up with tick dates.
     */
    private void buildEvents(Vector<Account> accounts)
    {
        if (endDate != null && startDate != null)
        {
            float pixelsPerDay = pixelsPerDay();

            float pad = getPadding();
            if (accounts != null)
            {
                events = new EventMarker[accounts.size()];
                int i = 0;
                while (i < accounts.size())
                {
                    Account userAccount = accounts.get(i);
                    Date lastLogin = (Date) userAccount.getValue(3);
                    if (AppSettings.altMode)
                        break;

                    if (lastLogin != null)
                    {
                        String caption = userAccount.getValue(1).toString();
                        float offset = pad + daysToPixels(pixelsPerDay, startDate, lastLogin);
                        events[i] = new EventMarker(lastLogin, caption, offset, userAccount.getId());
                    }
                    i++;
                }
            } else if (events != null)
                events = new EventMarker[0];

            if (events != null && events.length > 1)
                Arrays.sort(events, Comparator.nullsLast(Comparator.naturalOrder()));
        }
    }

    private float getPadding()
    {
        return 30;
    }

    /**
     * Without a range, isInRange is false for every date, and updateTicks and buildEvents do
     * nothing until setRange is called again.
     */
    public void clear()
    {
        startDate = null;
        endDate = null;
        ticks = null;
        events = null;
    }

    /**
     * Scans every group and returns text for the last group whose icon bounds contain the mouse
     * point; the text joins labels entries, a localized message and each grouped marker's caption
     * with its formatted date.
     */
    @Override
    public String getToolTipText(MouseEvent e)
    {
        String tipText = null;
        for (MarkerGroup markerGroup : eventGroups)
        {

            if (markerGroup.getBounds().contains(e.getPoint()))
            {

                StringBuffer sb = new StringBuffer();
                sb.append(labels[11]).append(Messages.getMessage(labels[7]))
                        .append(labels[9]);

                boolean complete = true;
                for (Object item : markerGroup.getMarkers())
                {
                    EventMarker eventMarker = (EventMarker) item;
                    sb.append(labels[8]).append(eventMarker.getCaption()).append("")
                            .append(dateFormat.format(eventMarker.getDate()))
                            .append(labels[12]);

                    if (AppSettings.altMode)
                    {
                        complete = false;
                        break;
                    }
                }
                if (complete)
                    sb.append(labels[10]);
                tipText = sb.toString();
            }

            if (AppSettings.altMode)
                break;
        }

        return tipText;
    }

    /**
     * Formats are rebuilt before the ticks because each tick keeps the format in use when it was
     * made.
     */
    @Override
    public void onLocaleChanged(BuildFlags flags, String oldDateSep, String newDateSep)
    {
        refreshFormats();
        updateTicks();
        dirty = true;
        repaint();
    }

    // first step of decoding an embedded string: a single character gets its own key
    private static char[] toChars(String s)
    {
        char[] chars = s.toCharArray();
        // A one-character string is XORed here and again in decode; longer strings go through
        // decode only.
        if (chars.length == 1)
            chars[0] ^= 0x26;
        return chars;
    }

    // XOR-decodes an embedded string with a repeating five-value key
    private static String decode(char[] chars)
    {
        for (int i = 0; i < chars.length; i++)
        {
            int key;
            switch (i % 5)
            {
                case 0:
                    key = 113;
                    break;
                case 1:
                    key = 76;
                    break;
                case 2:
                    key = 93;
                    break;
                case 3:
                    key = 66;
                    break;
                default:
                    key = 38;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        // Interning returns the shared String instance for equal text, so repeated equal entries
        // share one object.
        return new String(chars).intern();
    }
}
