/*
 * Describes one filter test, evaluates it against an entry and turns it into text and back.
 * accepts dispatches on the operator: resource tests ask the document, number and single-date
 * tests read one field, and span tests read start and finish. A null bound leaves that side open.
 * Bounds that are not exact widen to whole days in the default time zone.
 */
package com.brabeza;

import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

/**
 * One test of a filter: an operator on a field (dates: 2 start, 3 finish; a span test reads both) with up to two
 * arguments. Inexact tests take whole days. The document keeps an entry when any condition of a list accepts it.
 */
public class FilterCondition {
    private final int column;
    private final ConditionOperator operator;
    private final Object first;
    private final Object second;
    /**
     * When false, from() and to() widen the bounds to the first and last millisecond of their
     * days.
     */
    private final boolean exact;

    public FilterCondition(int column, ConditionOperator operator, Object first, Object second, boolean exact) {
        this.column = column;
        this.operator = operator;
        this.first = first;
        this.second = second;
        this.exact = exact;
    }

    ConditionOperator getOperator() {
        return operator;
    }

    boolean accepts(Account account, MainWindow doc) {
        switch (operator) {
        case IS_ANY_VALUE:
            return true;
        case HAS_RESOURCE:
            return doc.isOwnedBy(account, (String) first);
        case IS_AT_MOST:
            return account.getValue(column) instanceof Integer
                    && (Integer) account.getValue(column) <= Integer.parseInt((String) first);
        case IS_WITHIN:
            Object value = account.getValue(column);
            return value instanceof Date && !before((Date) value, from()) && !after((Date) value, to());
        // Handles OVERLAPS, IS_INSIDE and INCLUDES_DATE. An entry with only a start or only a
        // finish is treated as a single instant, and one with neither is rejected.
        default:
            Date start = (Date) account.getValue(2);
            Date finish = (Date) account.getValue(3);
            if (start == null) {
                start = finish;
            }
            if (finish == null) {
                finish = start;
            }
            if (start == null) {
                return false;
            }
            if (operator == ConditionOperator.IS_INSIDE) {
                return !before(start, from()) && !after(finish, to());
            }
            // Overlap holds unless the span starts after the upper bound or ends before the lower
            // one. For INCLUDES_DATE both bounds come from first, so when not exact, a first at
            // 14:00 tests against that day from 00:00 to 23:59:59.999.
            return !after(start, to()) && !before(finish, from());
        }
    }

    private Date from() {
        Date date = (Date) first;
        return exact || date == null ? date : dayBound(date, false);
    }

    private Date to() {
        Date date = (Date) (operator == ConditionOperator.INCLUDES_DATE ? first : second);
        return exact || date == null ? date : dayBound(date, true);
    }

    private static boolean before(Date date, Date bound) {
        return bound != null && date.before(bound);
    }

    private static boolean after(Date date, Date bound) {
        return bound != null && date.after(bound);
    }

    /** The first or the last millisecond of the day of the date. */
    static Date dayBound(Date date, boolean end) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        if (end) {
            // Stepping to the next midnight and back one millisecond gives 23:59:59.999 even on
            // days that are not 24 hours long.
            cal.add(Calendar.DAY_OF_MONTH, 1);
            cal.add(Calendar.MILLISECOND, -1);
        }
        return cal.getTime();
    }

    /** Conditions from tomorrow's start for the given span of calendar fields, whole days. */
    static LinkedList<FilterCondition> coming(int calendarField, int amount) {
        // For example, amount 7 of DAY_OF_MONTH runs from tomorrow at 00:00 to the end of the
        // seventh day after today. The bounds already sit on day edges, so the condition is exact.
        Calendar cal = Calendar.getInstance();
        cal.setTime(dayBound(new Date(), false));
        cal.add(Calendar.DAY_OF_MONTH, 1);
        Date from = cal.getTime();
        cal.add(calendarField, amount);
        cal.add(Calendar.MILLISECOND, -1);
        return single(new FilterCondition(2, ConditionOperator.OVERLAPS, from, cal.getTime(), true));
    }

    static LinkedList<FilterCondition> single(FilterCondition condition) {
        LinkedList<FilterCondition> conditions = new LinkedList<FilterCondition>();
        conditions.add(condition);
        return conditions;
    }

    String encode() {
        return column + ";" + operator.name() + ";" + encode(first) + ";" + encode(second) + ";" + exact;
    }

    private static String encode(Object value) {
        if (value instanceof Date) {
            return "d" + ((Date) value).getTime();
        }
        // Text is URL-encoded, so a ';' inside it cannot add a part. Arguments must be a Date, a
        // String or null.
        return value == null ? "" : "s" + URLEncoder.encode((String) value, StandardCharsets.UTF_8);
    }

    /** The condition a text of {@link #encode()} gives, or null. */
    static FilterCondition decode(String text) {
        // With the -1 limit, empty trailing parts still count, so a text ending in ';' is read
        // with exact false.
        String[] parts = text.split(";", -1);
        if (parts.length != 5) {
            return null;
        }
        try {
            return new FilterCondition(Integer.parseInt(parts[0]), ConditionOperator.valueOf(parts[1]),
                    decodeValue(parts[2]), decodeValue(parts[3]), Boolean.parseBoolean(parts[4]));
        } catch (IllegalArgumentException ex) {
            return null;
        }
    }

    private static Object decodeValue(String text) {
        if (text.isEmpty()) {
            return null;
        }
        if (text.charAt(0) == 'd') {
            return new Date(Long.parseLong(text.substring(1)));
        }
        if (text.charAt(0) == 's') {
            return URLDecoder.decode(text.substring(1), StandardCharsets.UTF_8);
        }
        throw new IllegalArgumentException(text);
    }
}
