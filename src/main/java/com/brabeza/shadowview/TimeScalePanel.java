/*
 * Paints the date scale above the timeline: an upper band of labelled large units over a lower
 * band of smaller grid cells. Both bands are laid out by the TimeAxis and the level of the host's
 * TimelineModel. The constructor picks colors, builds the date formats and the label font, and
 * fetches the model once; refresh must be called after the host swaps models. Painting walks a
 * calendar from the axis origin up to the model's end date, so the preferred width equals the end
 * position and the height is fixed at 30.
 */
package com.brabeza.shadowview;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.geom.Line2D;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

import javax.swing.JPanel;
import com.brabeza.spv.Colors;

public class TimeScalePanel extends JPanel {

    /**
     * Replaced on each refresh; painting and getPreferredSize both read whichever model was
     * fetched from host most recently.
     */
    TimelineModel model;
    Config host;
    Color backgroundColor = null;
    Color gridColor = null;
    Color textColor = null;
    /**
     * weekFormat labels the level 0 upper band, dayFormat level 1, monthFormat level 2,
     * quarterFormat the level 3 lower band, and yearFormat level 4.
     */
    SimpleDateFormat weekFormat = null;
    SimpleDateFormat dayFormat = null;
    SimpleDateFormat monthFormat = null;
    SimpleDateFormat quarterFormat = null;
    SimpleDateFormat yearFormat = null;
    Font labelFont = null;

    /**
     * Painting takes one character per weekday or month from these strings, clamping the index, so
     * a string that is too short yields empty labels instead of an exception. The static table is
     * filled when the class loads, before any instance initializer reads it.
     */
    final String weekdayNames = Messages.getMessage(strings[5]);
    final String monthInitials = Messages.getMessage(strings[1]);

    public TimeScalePanel(Config aHost) {

        // Only the background differs between the two modes; the grid and text colors are the same
        // either way.
        if (SPVFrame.isRibbonMode()) {
            backgroundColor = new Color(223, 227, 232);
            gridColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        } else {
            backgroundColor = new Color(200, 200, 200);
            gridColor = new Color(120, 120, 120);
            textColor = Color.BLACK;
        }

        weekFormat = new SimpleDateFormat(strings[2]);
        dayFormat = new SimpleDateFormat(strings[6]);
        monthFormat = new SimpleDateFormat(strings[0]);
        quarterFormat = new SimpleDateFormat(strings[3]);
        yearFormat = new SimpleDateFormat(strings[4]);
        // Labels use the family of the application's current font, in plain style at 10 point.
        labelFont = new Font(Colors.getCurrentFont().getName(), Font.PLAIN, 10);

        host = aHost;
        model = host.getTimelineModel();
        this.setDoubleBuffered(false);
    }

    public void refresh() {
        // The model is fetched again because the host may now hold a different one; revalidate
        // lets a changed preferred width take effect.
        model = host.getTimelineModel();
        revalidate();
        repaint();

    }

    @Override
    protected void paintComponent(Graphics g) {
        Graphics2D g2 = (Graphics2D) g;
        // Setting the background before super.paintComponent makes the opaque fill use the band
        // color.
        this.setBackground(backgroundColor);
        super.paintComponent(g2);

        // With no axis there is nothing to lay out, so only the background is painted.
        TimeAxis t = model.getAxis();
        if (t != null) {
            GregorianCalendar cal = new GregorianCalendar();
            // The calendar starts at the date of pixel 0, which is the axis origin.
            cal.setTime(t.dateAt(0.0F));
            Date end = model.getEnd();
            float right = t.positionOf(end);
            float y1 = 15;  // position of the horizontal line delineating time units
            Line2D line = new Line2D.Float(0, y1, right, y1);

            // Render section of graph based on time-display type
            float y2 = 30;
            // Every loop below draws a unit while its start position is at or left of this end
            // position.
            int xMax = (int) t.positionOf(end);
            // d holds the start date of the current upper-band unit.
            Date d = t.dateAt(0.0F);
            float top = 0;
            float x;
            String s;

            // The level picks the pair of units; any other level draws nothing beyond the
            // background.
            switch (model.getLevel()) {

                case 0:
                    // Weeks + day grid
                    g2.setPaint(gridColor);
                    g2.draw(line);
                    g2.setFont(labelFont);
                    int day = 0;
                    x = 0;

                    // x advances by 7 * model.getScale(cal), read after cal has moved a week; with
                    // a constant scale of 10, week lines fall at 0, 70, 140.
                    while (x <= xMax) {
                        s = weekFormat.format(d);
                        g2.setPaint(textColor);
                        g2.drawString(s, x + 2, y1 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y2);
                        g2.draw(line);
                        cal.add(Calendar.DATE, 7);
                        d = cal.getTime();
                        x += 7 * model.getScale(cal);
                    }

                    // Closes the last week with a line at the x where the loop stopped, which is
                    // already past xMax.
                    g2.setPaint(gridColor);
                    line.setLine(x, top, x, y2);
                    g2.draw(line);
                    // From here on the lower band's lines run from y 15 to y 30, below the
                    // horizontal line.
                    top = y1;
                    x = 0;

                    while (x <= xMax) {
                        // The origin's cell gets index 0, and the letter index then cycles through
                        // 0 to 6.
                        int weekday = day % 7;
                        g2.setPaint(textColor);
                        g2.drawString(weekdayNames.substring(Math.min(weekday, weekdayNames.length()), Math.min(weekday + 1, weekdayNames.length())), x + 3, y2 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y2);
                        g2.draw(line);
                        day++;
                        // Each day cell's width is the scale for the date under the current x.
                        cal.setTime(t.dateAt(x));
                        x += model.getScale(cal);
                    }
                    break;

                case 1:
                    // Months + 3 day grid
                    g2.setPaint(gridColor);
                    g2.draw(line);
                    g2.setFont(labelFont);
                    x = 0;

                    while (x <= xMax) {
                        s = dayFormat.format(d);
                        g2.setPaint(textColor);
                        g2.drawString(s, x + 2, y1 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y1);
                        g2.draw(line);
                        // Adds one month through set, which the lenient calendar rolls over, so
                        // December plus one becomes January of the next year.
                        // CalendarUtil.normalize(cal, true) then runs before the new date is
                        // converted to the next x.
                        cal.setTime(d);
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                        CalendarUtil.normalize(cal, true);
                        d = cal.getTime();
                        x = t.positionOf(d);
                    }

                    g2.setPaint(gridColor);
                    // Closes the upper band at the end position itself, across the full height.
                    line.setLine(xMax, top, xMax, y2);
                    g2.draw(line);
                    top = y1;
                    x = 0;

                    // Labels every third cell with its day of the month; from an origin on the 1st
                    // with a constant scale, that reads 1, 4, 7.
                    while (x <= xMax) {
                        cal.setTime(t.dateAt(x));
                        s = Integer.toString(cal.get(Calendar.DATE));
                        g2.setPaint(textColor);
                        g2.drawString(s, x + 3, y2 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y2);
                        g2.draw(line);
                        // Each step is three times the scale taken at the date under the current
                        // x.
                        x += 3 * model.getScale(cal);
                    }
                    break;

                case 2:
                    // Months + 7 day grid
                    g2.setPaint(gridColor);
                    g2.draw(line);
                    g2.setFont(labelFont);
                    x = 0;

                    while (x <= xMax) {
                        s = monthFormat.format(d);
                        g2.setPaint(textColor);
                        g2.drawString(s, x + 2, y1 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y1);
                        g2.draw(line);
                        // Steps month by month exactly as level 1 does, only with monthFormat
                        // labels.
                        cal.setTime(d);
                        cal.set(Calendar.MONTH, cal.get(Calendar.MONTH) + 1);
                        CalendarUtil.normalize(cal, true);
                        d = cal.getTime();
                        x = t.positionOf(d);
                    }

                    g2.setPaint(gridColor);
                    line.setLine(xMax, top, xMax, y2);
                    g2.draw(line);
                    top = y1;
                    x = 0;

                    // Works like level 1 but with one cell per seven days, so an origin on the 1st
                    // reads 1, 8, 15, 22.
                    while (x <= xMax) {
                        cal.setTime(t.dateAt(x));
                        s = Integer.toString(cal.get(Calendar.DATE));
                        g2.setPaint(textColor);
                        g2.drawString(s, x + 3, y2 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y2);
                        g2.draw(line);
                        x += 7 * model.getScale(cal);
                    }
                    break;

                case 3:
                    // Quarters + month grid
                    g2.setPaint(gridColor);
                    g2.draw(line);
                    g2.setFont(labelFont);
                    x = 0;

                    while (x <= xMax) {
                        cal.setTime(d);
                        // The label combines the quarter number from CalendarUtil.quarterOf with
                        // the year.
                        int quarter = CalendarUtil.quarterOf(cal.get(Calendar.MONTH));
                        s = Messages.formatCodeLabel(quarter, cal.get(Calendar.YEAR));
                        g2.setPaint(textColor);
                        g2.drawString(s, x + 2, y1 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y1);
                        g2.draw(line);
                        quarter++;

                        // After quarter 4 the year advances and the next quarter starts in month
                        // 0. Otherwise the next quarter starts at month quarter*3-3, so a quarter
                        // of 2 steps to 3 and month index 6.
                        if (quarter > 4) {
                            cal.add(Calendar.YEAR, 1);
                            cal.set(Calendar.MONTH, 0);
                        } else {
                            cal.set(Calendar.MONTH, quarter * 3 - 3);
                        }

                        CalendarUtil.normalize(cal, true);
                        d = cal.getTime();
                        x = t.positionOf(d);
                    }

                    g2.setPaint(gridColor);
                    line.setLine(xMax, top, xMax, y2);
                    g2.draw(line);
                    top = y1;
                    x = 0;

                    while (x <= xMax) {
                        // Each month cell is labelled with quarterFormat applied to the date at
                        // its left edge, and the next edge comes one calendar month later.
                        d = t.dateAt(x);
                        cal.setTime(d);
                        s = quarterFormat.format(d);
                        g2.setPaint(textColor);
                        g2.drawString(s, x + 3, y2 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y2);
                        g2.draw(line);
                        cal.add(Calendar.MONTH, 1);
                        x = t.positionOf(cal.getTime());
                    }

                    break;

                case 4:
                    // Years + month grid
                    g2.setPaint(gridColor);
                    g2.draw(line);
                    g2.setFont(labelFont);
                    x = 0;

                    while (x <= xMax) {
                        cal.setTime(d);
                        s = yearFormat.format(d);
                        g2.setPaint(textColor);
                        g2.drawString(s, x + 2, y1 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y1);
                        g2.draw(line);
                        // Adding a year and then setting month 0 means that from any month of year
                        // N the next edge is January of year N+1, before normalize runs.
                        cal.add(Calendar.YEAR, 1);
                        cal.set(Calendar.MONTH, 0);
                        CalendarUtil.normalize(cal, true);
                        d = cal.getTime();
                        x = t.positionOf(d);
                    }

                    g2.setPaint(gridColor);
                    line.setLine(xMax, top, xMax, y2);
                    g2.draw(line);
                    top = y1;
                    x = 0;

                    while (x <= xMax) {
                        cal.setTime(t.dateAt(x));
                        // The month index, 0 to 11, picks one letter from monthInitials, drawn 5
                        // pixels into the cell.
                        int month = cal.get(Calendar.MONTH);
                        g2.setPaint(textColor);
                        g2.drawString(monthInitials.substring(Math.min(month, monthInitials.length()), Math.min(month + 1, monthInitials.length())), x + 5, y2 - 2);
                        g2.setPaint(gridColor);
                        line.setLine(x, top, x, y2);
                        g2.draw(line);
                        cal.add(Calendar.MONTH, 1);
                        x = t.positionOf(cal.getTime());
                    }
                    break;

            }
        }
    }

    @Override
    public Dimension getPreferredSize() {
        // With an axis, the width is the end date's pixel position truncated to int, and the
        // height matches the 30-pixel bands; without one, the JPanel default applies.
        if (model.getAxis() != null) {
            int x = (int) model.getAxis().positionOf(model.getEnd());
            return new Dimension(x, 30);
        } else {
            return super.getPreferredSize();
        }
    }

    //--------------------------------------------------------
    // encoded string table, decoded when the class loads
    private static final String[] strings = {
        fromXorChars("".toCharArray()),
        fromXorChars("".toCharArray()),
        fromXorChars("".toCharArray()),
        fromXorChars("".toCharArray()),
        fromXorChars("".toCharArray()),
        fromXorChars("".toCharArray()),
        fromXorChars("".toCharArray()),
    };

    /**
     * XORs each character in place with one of five keys, chosen by its index modulo 5, and
     * returns the interned string.
     */
    private static String fromXorChars(char[] chars) {
        for (int i = 0; i < chars.length; i++) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 25;
                    break;
                case 1:
                    key = 11;
                    break;
                case 2:
                    key = 38;
                    break;
                case 3:
                    key = 72;
                    break;
                default:
                    key = 83;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
        }
        return new String(chars).intern();
    }

}
