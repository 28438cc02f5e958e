/*
 * Builds a table of date-format pattern pairs once, when the class loads, keyed by the integer
 * values of DateFormat constants, and answers lookups through format. Each pattern string comes
 * from prepare followed by decode. Multi-part patterns join their pieces with a separator read
 * from SettingsStore, so that setting must be readable when the class first loads. Formats with a
 * single pattern pass the same string as both the primary and secondary of their ConfigEntry.
 * format always reads the entry registered under the ddMmYy value and leaves any further choice to
 * that entry's lookup.
 */
package com.brabeza.shadowview;

import java.util.HashMap;

import com.brabeza.DateFormat;

public class DateFormats2 {
    /**
     * The field initializer runs before the static block because it appears earlier in the source.
     * Moving this declaration below the block would leave the map null when put is called. If two
     * DateFormat constants shared a value, the later put would overwrite the earlier entry.
     */
    private static HashMap<Integer, ConfigEntry> formatsByKey = new HashMap<>();
    private static String separator;
    /**
     * Each int constant holds a DateFormat value and serves as the key of its entry in
     * formatsByKey. The matching Primary and Secondary strings are the two patterns handed to that
     * entry.
     */
    public static final int ddMmYyHhMm;
    public static String ddMmYyHhMmPrimary;
    public static String ddMmYyHhMmSecondary;
    public static final int ddMmYy;
    public static String ddMmYyPrimary;
    public static String ddMmYySecondary;
    public static final int longDateHourMinute;
    public static String longDateHourMinutePrimary;
    public static String longDateHourMinuteSecondary;
    public static final int longDate;
    public static String longDatePrimary;
    public static String longDateSecondary;
    public static final int dayShortMonthTime;
    public static String dayShortMonthTimePrimary;
    public static String dayShortMonthTimeSecondary;
    public static final int dayShortMonthYear;
    public static String dayShortMonthYearPrimary;
    public static String dayShortMonthYearSecondary;
    public static final int dayLongMonth;
    public static String dayLongMonthPrimary;
    public static String dayLongMonthSecondary;
    public static final int dayShortMonth;
    public static String dayShortMonthPrimary;
    public static String dayShortMonthSecondary;
    public static final int weekdayDateTime;
    public static String weekdayDateTimePrimary;
    public static String weekdayDateTimeSecondary;
    public static final int weekdayDate;
    public static String weekdayDatePrimary;
    public static String weekdayDateSecondary;
    public static final int weekdayDateShortMonth;
    public static String weekdayDateShortMonthPrimary;
    public static String weekdayDateShortMonthSecondary;
    /**
     * Formats that have one string, like this one, register that string as both patterns of their
     * entry.
     */
    public static final int weekdayTime;
    public static String weekdayTimeLabel;
    public static final int dayMonth;
    public static String dayMonthPrimary;
    public static String dayMonthSecondary;
    public static final int day;
    public static String dayLabel;
    public static final int time;
    public static String timeLabel;
    public static final int weekdayDayShortMonth;
    public static String weekdayDayShortMonthPrimary;
    public static String weekdayDayShortMonthSecondary;
    public static final int weekdayDayMonth;
    public static String weekdayDayMonthPrimary;
    public static String weekdayDayMonthSecondary;
    public static final int weekdayDay;
    public static String weekdayDayLabel;
    public static final int dayMonthYear;
    public static String dayMonthYearPrimary;
    public static String dayMonthYearSecondary;
    /**
     * The single pattern for this key is held in trailingSuffix, which is registered as both
     * patterns of the isoDate entry.
     */
    public static final int isoDate;
    public static String trailingSuffix;
    /**
     * Assigned from ddMmYy near the end of the static block, and it fixes which entry format
     * reads.
     */
    private static final int defaultKey;

    // Builds the pattern strings of every format and registers them by format value.
    static {
        // Must run before any joined pattern is built. Until this assignment separator is null,
        // and StringBuilder.append would insert the text null between parts.
        separator = SettingsStore.getValue(decode(prepare("")));
        ddMmYyHhMm = DateFormat.DD_MM_YY_HH_MM.getValue();
        // Three decoded parts are joined by two separators with nothing else between them. For
        // example, parts A, B, C with separator S give ASBSC.
        ddMmYyHhMmPrimary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        ddMmYyHhMmSecondary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        ddMmYy = DateFormat.DD_MM_YY.getValue();
        ddMmYyPrimary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        ddMmYySecondary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        longDateHourMinute = DateFormat.DD_MMMMM_YYYY_HH_MM.getValue();
        longDateHourMinutePrimary = decode(prepare(""));
        longDateHourMinuteSecondary = decode(prepare(""));
        longDate = DateFormat.DD_MMMMM_YYYY.getValue();
        longDatePrimary = decode(prepare(""));
        longDateSecondary = decode(prepare(""));
        dayShortMonthTime = DateFormat.DD_MMM_HH_MM.getValue();
        dayShortMonthTimePrimary = decode(prepare(""));
        dayShortMonthTimeSecondary = decode(prepare(""));
        dayShortMonthYear = DateFormat.DD_MMM_YY.getValue();
        dayShortMonthYearPrimary = decode(prepare(""));
        dayShortMonthYearSecondary = decode(prepare(""));
        dayLongMonth = DateFormat.DD_MMMMM.getValue();
        dayLongMonthPrimary = decode(prepare(""));
        dayLongMonthSecondary = decode(prepare(""));
        dayShortMonth = DateFormat.DD_MMM.getValue();
        dayShortMonthPrimary = decode(prepare(""));
        dayShortMonthSecondary = decode(prepare(""));
        weekdayDateTime = DateFormat.EEE_DD_MM_YY_HH_MM.getValue();
        weekdayDateTimePrimary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        weekdayDateTimeSecondary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        weekdayDate = DateFormat.EEE_DD_MM_YY.getValue();
        weekdayDatePrimary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        weekdayDateSecondary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        weekdayDateShortMonth = DateFormat.EEE_DD_MMM_YY.getValue();
        weekdayDateShortMonthPrimary = decode(prepare(""));
        weekdayDateShortMonthSecondary = decode(prepare(""));
        weekdayTime = DateFormat.EEE_HH_MM.getValue();
        weekdayTimeLabel = decode(prepare(""));
        dayMonth = DateFormat.DD_MM.getValue();
        // Two-part patterns use one separator, giving part, separator, part.
        dayMonthPrimary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        dayMonthSecondary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        day = DateFormat.DD.getValue();
        dayLabel = decode(prepare(""));
        time = DateFormat.HH_MM.getValue();
        timeLabel = decode(prepare(""));
        weekdayDayShortMonth = DateFormat.EEE_DD_MMM.getValue();
        weekdayDayShortMonthPrimary = decode(prepare(""));
        weekdayDayShortMonthSecondary = decode(prepare(""));
        weekdayDayMonth = DateFormat.EEE_DD_MM.getValue();
        weekdayDayMonthPrimary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        weekdayDayMonthSecondary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        weekdayDay = DateFormat.EEE_DD.getValue();
        weekdayDayLabel = decode(prepare(""));
        dayMonthYear = DateFormat.DD_MM_YYYY.getValue();
        dayMonthYearPrimary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        dayMonthYearSecondary = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        isoDate = DateFormat.YYYY_MM_DD.getValue();
        trailingSuffix = new StringBuilder().append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).append(separator)
                .append(decode(prepare(""))).toString();
        // A static final field must be assigned exactly once in the block. ddMmYy is already set
        // at this point, so defaultKey copies its value.
        defaultKey = ddMmYy;

        // Registration runs after every string is built, so each ConfigEntry receives finished
        // patterns. The third argument repeats the map key.
        formatsByKey.put(ddMmYyHhMm, new ConfigEntry(ddMmYyHhMmPrimary, ddMmYyHhMmSecondary, ddMmYyHhMm));
        formatsByKey.put(ddMmYy, new ConfigEntry(ddMmYyPrimary, ddMmYySecondary, ddMmYy));
        formatsByKey.put(longDateHourMinute, new ConfigEntry(longDateHourMinutePrimary, longDateHourMinuteSecondary, longDateHourMinute));
        formatsByKey.put(longDate, new ConfigEntry(longDatePrimary, longDateSecondary, longDate));
        formatsByKey.put(dayShortMonthTime, new ConfigEntry(dayShortMonthTimePrimary, dayShortMonthTimeSecondary, dayShortMonthTime));
        formatsByKey.put(dayShortMonthYear, new ConfigEntry(dayShortMonthYearPrimary, dayShortMonthYearSecondary, dayShortMonthYear));
        formatsByKey.put(dayLongMonth, new ConfigEntry(dayLongMonthPrimary, dayLongMonthSecondary, dayLongMonth));
        formatsByKey.put(dayShortMonth, new ConfigEntry(dayShortMonthPrimary, dayShortMonthSecondary, dayShortMonth));
        formatsByKey.put(weekdayDateTime, new ConfigEntry(weekdayDateTimePrimary, weekdayDateTimeSecondary, weekdayDateTime));
        formatsByKey.put(weekdayDate, new ConfigEntry(weekdayDatePrimary, weekdayDateSecondary, weekdayDate));
        formatsByKey.put(weekdayDateShortMonth, new ConfigEntry(weekdayDateShortMonthPrimary, weekdayDateShortMonthSecondary, weekdayDateShortMonth));
        // Single-pattern formats pass the same string twice.
        formatsByKey.put(weekdayTime, new ConfigEntry(weekdayTimeLabel, weekdayTimeLabel, weekdayTime));
        formatsByKey.put(dayMonth, new ConfigEntry(dayMonthPrimary, dayMonthSecondary, dayMonth));
        formatsByKey.put(day, new ConfigEntry(dayLabel, dayLabel, day));
        formatsByKey.put(time, new ConfigEntry(timeLabel, timeLabel, time));
        formatsByKey.put(weekdayDayShortMonth, new ConfigEntry(weekdayDayShortMonthPrimary, weekdayDayShortMonthSecondary, weekdayDayShortMonth));
        formatsByKey.put(weekdayDayMonth, new ConfigEntry(weekdayDayMonthPrimary, weekdayDayMonthSecondary, weekdayDayMonth));
        formatsByKey.put(weekdayDay, new ConfigEntry(weekdayDayLabel, weekdayDayLabel, weekdayDay));
        formatsByKey.put(dayMonthYear, new ConfigEntry(dayMonthYearPrimary, dayMonthYearSecondary, dayMonthYear));
        formatsByKey.put(isoDate, new ConfigEntry(trailingSuffix, trailingSuffix, isoDate));
    }

    /**
     * The key argument does not pick the map entry. The map is always read at defaultKey, and the
     * argument goes to that entry's lookup. If nothing were registered under defaultKey, get would
     * return null and this call would throw NullPointerException.
     */
    static String format(String key) {
        ConfigEntry format = formatsByKey.get(defaultKey);
        return format.lookup(key);
    }

    // Single-character literals get their first character unmasked before decoding.
    private static char[] prepare(String s) {
        // toCharArray returns a new array, so decode can change it in place without touching the
        // literal. Only arrays of length one are altered. Their first character is XORed with
        // 0x30, and decode then XORs index 0 with 15, so the net mask is 0x30 ^ 15 = 0x3F. Longer
        // or empty input passes through unchanged.
        char[] chars = s.toCharArray();
        if (chars.length == 1) {
            chars[0] ^= 0x30;
        }
        return chars;
    }

    // XOR-decodes the characters with a five-value rolling key.
    private static String decode(char[] chars) {
        // The key cycles with i % 5. For example, index 8 gives 8 % 5 = 3 and key 127. XOR is its
        // own inverse, so running this loop twice over the same array would restore it.
        int i = 0;
        while (i < chars.length) {
            int key;
            switch (i % 5) {
                case 0:
                    key = 15;
                    break;
                case 1:
                    key = 26;
                    break;
                case 2:
                    key = 17;
                    break;
                case 3:
                    key = 127;
                    break;
                default:
                    key = 48;
                    break;
            }
            chars[i] = (char) (chars[i] ^ key);
            i++;
        }
        // Interning returns the canonical String instance, so equal patterns share one object.
        return new String(chars).intern();
    }
}
