/*
 * Works out the visible date range and the scale of a timeline at one of five zoom levels, 0 to 4.
 * setRange snaps the given bounds to whole days, widens them by a margin that depends on the level
 * (weeks, months, quarters or years), creates or updates the TimeAxis with the new start and
 * scale, and finally pushes the end out by a fixed pixel amount that depends on the configured
 * period. startOfDay and endOfDay share one static calendar. increaseLevel and decreaseLevel keep
 * the level within 0 to 4, and getScale derives the scale from the current level.
 */
package com.brabeza.shadowview;

import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

public class TimelineModel {

    public float scale = 16f;
    private Date start = null;
    private Date end = null;
    TimeAxis axis = null;
    int level;
    /**
     * startOfDay and endOfDay reuse this one instance, overwriting its time on each call.
     */
    private static GregorianCalendar calendar;
    private static final String[] strings;

    static {
        // the string constants are stored XOR-encoded and decoded once on class load
        String[] str_arr=new String[3];
        String[] str_arr2 = str_arr;
        String str = "";
        int i = -1;
        // The value of i selects the slot: the first pass, with i=-1, fills strings[0], then i=0
        // fills strings[1], and i=1 fills strings[2], creates the calendar and leaves the loop.
        decode:
        while (true) {
            char[] ar = str.toCharArray();
            int c = i;
            char[] ar2 = ar;
            for (int n = 0; n < ar2.length; n++) {
                int key;
                switch (n % 5) {
                    case 0:
                        key = 67;
                        break;
                    case 1:
                        key = 94;
                        break;
                    case 2:
                        key = 88;
                        break;
                    case 3:
                        key = 10;
                        break;
                    default:
                        key = 104;
                        break;
                }
                ar2[n] = (char) (ar2[n] ^ key);
            }
            String string = new String(ar2).intern();
            switch (c) {
                case 0:
                    str_arr2[1] = string;
                    str_arr2 = str_arr;
                    str = "";
                    i = 1;
                    break;
                case 1:
                    str_arr2[2] = string;
                    // The calendar is created during class initialisation, so it exists before any
                    // static method can use it.
                    calendar=(GregorianCalendar)GregorianCalendar.getInstance();
                    break decode;
                default:
                    str_arr2[0] = string;
                    str_arr2 = str_arr;
                    str = "";
                    i = 0;
                    break;
            }
        }
        strings = str_arr;
    }

    public TimelineModel(int level) {
        this.level=level;
    }

    public static Date startOfDay(Date d) {
        calendar.setTime(d);
        // Keeps the same calendar day but sets the time to midnight: 14:35:12.250 becomes
        // 00:00:00.000.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTime();
    }

    public static Date endOfDay(Date d) {
        calendar.setTime(d);
        // Keeps the same calendar day but sets the time to its last millisecond: 14:35:12.250
        // becomes 23:59:59.999.
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        calendar.set(Calendar.MILLISECOND, 999);
        return calendar.getTime();
    }

    public void setRange(Date start,Date end) {
        boolean b= ControlFlags.state != 0;
        // If either bound is null the earlier range, axis and end are left as they were.
        if (null==start || null==end) return;
        this.start = startOfDay(start);
        this.end = endOfDay(end);
        GregorianCalendar greg=new GregorianCalendar();
        greg.setTime(this.start);
        // The scale is taken from the snapped start; at levels 3 and 4 it therefore depends on the
        // number of days in the start's year.
        float s =getScale(greg);
        switch(level) {
            case 0:
                // Calendar.SUNDAY is 1, so subtracting DAY_OF_WEEK-1 days moves back to that
                // week's Sunday, and the next line goes back one more week: a Wednesday (4) moves
                // back 3 days and then 7 more.
                greg.add(GregorianCalendar.DAY_OF_YEAR,-1* (greg.get(GregorianCalendar.DAY_OF_WEEK)-1));
                greg.add(GregorianCalendar.DATE,-7);
                this.start=greg.getTime();
                greg.setTime(this.end);
                //keep sure we include full end-day;
                greg.set(GregorianCalendar.HOUR_OF_DAY, 23);
                greg.set(GregorianCalendar.MINUTE, 59);
                greg.set(GregorianCalendar.SECOND, 59);
                // Adding 7-DAY_OF_WEEK+7 days lands on the Saturday of the following week: a
                // Wednesday (4) gets +10, so it moves to that week's Saturday and then one week
                // further.
                greg.add(GregorianCalendar.DAY_OF_YEAR, 7-greg.get(GregorianCalendar.DAY_OF_WEEK)+7);
                this.end=greg.getTime();
                if (!b) break;
            case 2:
            case 1:
                // At levels 1 and 2 the calendar still holds the snapped start; after
                // CalendarUtil.adjust the start moves back one month.
                CalendarUtil.adjust(greg, true);
                greg.add(GregorianCalendar.MONTH, -1);
                this.start=greg.getTime();
                greg.setTime(this.end);
                // The month is set one higher (the lenient calendar rolls December over to January
                // of the next year), adjusted, moved on one more month and then back one minute to
                // give the end.
                greg.set(GregorianCalendar.MONTH, greg.get(GregorianCalendar.MONTH)+1);
                CalendarUtil.adjust(greg, true);
                greg.add(GregorianCalendar.MONTH, 1);
                greg.add(GregorianCalendar.MINUTE, -1);
                this.end=greg.getTime();
                if (!b) break;
            case 3:
                // The start month is the quarter index from CalendarUtil.quarterOf times three,
                // minus six; the lenient calendar turns a negative month into a month of the
                // previous year.
                greg.set(GregorianCalendar.MONTH,(CalendarUtil.quarterOf(greg.get(GregorianCalendar.MONTH))*3)-3-3);
                CalendarUtil.adjust(greg, true);
                this.start=greg.getTime();
                greg.setTime(this.end);
                greg.set(GregorianCalendar.MONTH, (CalendarUtil.quarterOf(greg.get(GregorianCalendar.MONTH))*3)+3);
                CalendarUtil.adjust(greg, true);
                greg.add(GregorianCalendar.MINUTE, -1);
                this.end=greg.getTime();
                if (!b) break;
            case 4:
                // Level 4 starts in January of the year before the start and ends after December
                // 31 of the year after the end, adjusted with false rather than true.
                greg.set(GregorianCalendar.MONTH, GregorianCalendar.JANUARY);
                greg.add(GregorianCalendar.YEAR, -1);
                CalendarUtil.adjust(greg, true);
                this.start=greg.getTime();
                greg.setTime(this.end);
                greg.set(GregorianCalendar.MONTH,GregorianCalendar.DECEMBER);
                greg.set(GregorianCalendar.DAY_OF_MONTH,31);
                greg.add(GregorianCalendar.YEAR, 1);
                CalendarUtil.adjust(greg,false);
                this.end=greg.getTime();
                break;
        }
        // The first call creates the axis; later calls update it in place, so a reference obtained
        // from getAxis stays current.
        if (null==axis) {
            axis = new TimeAxis(this.start,s);
            if (b) {
                axis.update(this.start, s);
            }
        }
        else {
            axis.update(this.start,s);
        }
        // The period is compared with three Messages lookups in order: for strings[1] and
        // strings[0] the end moves 144 (24*6) axis units further, for strings[2] it moves 72
        // (12*6), and the new end is read back through dateAt.
        String period = AppConfig.getInstance().getPeriod();
        if (period.equals(Messages.getMessage(strings[1]))) {
            float px=axis.positionOf(this.end)+(24*6);
            this.end=axis.dateAt(px);
            if (!b) return;
        }
        if (period.equals(Messages.getMessage(strings[2]))) {
            float px=axis.positionOf(this.end)+(12*6);
            this.end=axis.dateAt(px);
            if (!b) return;
        }
        if (period.equals(Messages.getMessage(strings[0]))) {
            float px=axis.positionOf(this.end)+(24*6);
            this.end=axis.dateAt(px);
        }
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    /**
     * The level is capped at 4 here and floored at 0 in decreaseLevel; setLevel does no bounds
     * check, and scaleFor returns 16 for any level outside 0 to 4.
     */
    public void increaseLevel() {
        if (this.level==4) return;
        level++;
    }

    public void decreaseLevel() {
        if (this.level==0) return;
        level--;
    }

    public TimeAxis getAxis() {
        return axis;
    }

    public Date getEnd() {
        return end;
    }

    /**
     * Fixed scales for levels 0 to 2 (16, about 5.33 and about 2.29); levels 3 and 4 divide by the
     * average month length of greg's year, for example 365/12≈30.42 gives about 1.05 for level 3
     * and about 0.53 for level 4.
     */
    private static float scaleFor(int lvl,GregorianCalendar greg) {
        switch (lvl) {
            case 0:
                return 16f;
            case 1:
                return 16f / 3.0f;
            case 2:
                return 16f / 7f;
            case 3:
                float c2=greg.getActualMaximum(GregorianCalendar.DAY_OF_YEAR);
                c2/=12f;
                return 32f / c2;
            case 4:
                c2=greg.getActualMaximum(GregorianCalendar.DAY_OF_YEAR);
                c2/=12f;
                return 16f / c2;
        }
        return 16f;
    }

    /**
     * The result uses the current level, so it must be called after the level is set.
     */
    public float getScale(GregorianCalendar greg) {
        return scaleFor(level,greg);
    }

}
