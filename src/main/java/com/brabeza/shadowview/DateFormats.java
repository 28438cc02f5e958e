/*
 * Builds a table of date-format patterns keyed by the integer ids of the DateFormat enum, and
 * formats dates through SimpleDateFormat. The static initializer decodes the stored strings,
 * builds separator-based patterns from the keys array and the configured separator, and fills
 * formats with one ConfigEntry per id that holds a primary and an alternate pattern.
 * refreshFormats rereads the separator and rebuilds only the entries whose patterns embed it, so
 * lookups show a changed separator only after it runs; formatAll calls it itself. Lookups pass the
 * configured date-order string to ConfigEntry.lookup, and findMatchingFormat and toDateOrder
 * compare configuration values against the same keys.
 */
package com.brabeza.shadowview;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;

import com.brabeza.DateFormat;
import com.brabeza.DateOrder;

public class DateFormats
{
    /**
     * Id-to-entry map used by every lookup method. It is filled once in the static initializer;
     * refreshFormats replaces entries but never removes any. Because it is keyed by int, two
     * DateFormat constants with the same value would leave only the later entry.
     */
    private static HashMap<Integer, ConfigEntry> formats;
    /**
     * Separator last read from AppConfig. The separator-based patterns are only as current as the
     * last static init or refreshFormats call.
     */
    private static String separator;
    public static final int DD_MM_YY_HH_MM;
    /**
     * Each id constant is followed by its patterns. Each alternate swaps keys[2] and keys[3], or
     * for weekday patterns uses keys[5] with keys[2] instead of keys[4] with keys[3], so the two
     * slots differ only in the order of their leading fields.
     */
    public static String dateTimeShortPattern;
    public static String dateTimeShortAltPattern;
    public static final int DD_MM_YY;
    public static String dateShortPattern;
    public static String dateShortAltPattern;
    public static final int DD_MMMMM_YYYY_HH_MM;
    public static String dateLongTimePattern;
    public static String dateLongTimeAltPattern;
    public static final int DD_MMMMM_YYYY;
    public static String dateLongPattern;
    public static String dateLongAltPattern;
    public static final int DD_MMM_HH_MM;
    public static String dayMonthTimePattern;
    public static String dayMonthTimeAltPattern;
    public static final int DD_MMM_YY;
    public static String dateMedPattern;
    public static String dateMedAltPattern;
    public static final int DD_MMMMM;
    public static String monthLongPattern;
    public static String monthLongAltPattern;
    public static final int DD_MMM;
    public static String monthShortPattern;
    public static String monthShortAltPattern;
    public static final int EEE_DD_MM_YY_HH_MM;
    public static String weekDateTimeShortPattern;
    public static String weekDateTimeShortAltPattern;
    public static final int EEE_DD_MM_YY;
    public static String weekDateShortPattern;
    public static String weekDateShortAltPattern;
    public static final int EEE_DD_MMM_YY;
    public static String weekDateMedPattern;
    public static String weekDateMedAltPattern;
    public static final int EEE_HH_MM;
    public static String weekTimePattern;
    public static final int DD_MM;
    public static String dayMonthPattern;
    public static String dayMonthAltPattern;
    public static final int DD;
    public static String dayPattern;
    public static final int HH_MM;
    public static String timePattern;
    public static final int EEE_DD_MMM;
    public static String weekDayMonthPattern;
    public static String weekDayMonthAltPattern;
    public static final int EEE_DD_MM;
    public static String weekDayMonthShortPattern;
    public static String weekDayMonthShortAltPattern;
    public static final int EEE_DD;
    public static String weekDayPattern;
    public static final int DD_MM_YYYY;
    public static String fullDatePattern;
    public static String fullDateAltPattern;
    public static final int YYYY_MM_DD;
    public static String isoDatePattern;
    /**
     * Id used by getDefaultPattern. It equals DD_MM_YY, whose entry is always put during class
     * initialization.
     */
    private static final int defaultId;
    /**
     * Ten decoded building blocks. Indices 2 to 8 are joined into patterns, while 0, 1 and 9 are
     * passed to ConfigEntry.lookup and compared in toDateOrder.
     */
    private static final String keys[];

    static 
    {
        // The concatenations below read keys, so this array is filled and assigned before any
        // pattern is built.
        String as[] = new String[10];
        as[0] = decode(prepare(""));
        as[1] = decode(prepare(""));
        as[2] = decode(prepare(""));
        as[3] = decode(prepare(""));
        as[4] = decode(prepare(""));
        as[5] = decode(prepare(""));
        as[6] = decode(prepare(""));
        as[7] = decode(prepare(""));
        as[8] = decode(prepare(""));
        as[9] = decode(prepare(""));
        keys = as;
        formats = new HashMap<Integer, ConfigEntry>();
        // Read once here. If the configured value changes later, refreshFormats must run to
        // rebuild the patterns that embed it.
        separator = AppConfig.getSeparator().getValue();
        DD_MM_YY_HH_MM = DateFormat.DD_MM_YY_HH_MM.getValue();
        // Example: with a separator of "-", this is keys[2] + "-" + keys[3] + "-" + keys[8], and
        // the alternate on the next line is keys[3] + "-" + keys[2] + "-" + keys[8].
        dateTimeShortPattern = keys[2] + separator + keys[3] + separator + keys[8];
        dateTimeShortAltPattern = keys[3] + separator + keys[2] + separator + keys[8];
        DD_MM_YY = DateFormat.DD_MM_YY.getValue();
        dateShortPattern = keys[2] + separator + keys[3] + separator + keys[7];
        dateShortAltPattern = keys[3] + separator + keys[2] + separator + keys[7];
        DD_MMMMM_YYYY_HH_MM = DateFormat.DD_MMMMM_YYYY_HH_MM.getValue();
        // Patterns decoded whole, like this one, do not use the separator variable, and
        // refreshFormats leaves them untouched.
        dateLongTimePattern = decode(prepare(""));
        dateLongTimeAltPattern = decode(prepare(""));
        DD_MMMMM_YYYY = DateFormat.DD_MMMMM_YYYY.getValue();
        dateLongPattern = decode(prepare(""));
        dateLongAltPattern = decode(prepare(""));
        DD_MMM_HH_MM = DateFormat.DD_MMM_HH_MM.getValue();
        dayMonthTimePattern = decode(prepare(""));
        dayMonthTimeAltPattern = decode(prepare(""));
        DD_MMM_YY = DateFormat.DD_MMM_YY.getValue();
        dateMedPattern = decode(prepare(""));
        dateMedAltPattern = decode(prepare(""));
        DD_MMMMM = DateFormat.DD_MMMMM.getValue();
        monthLongPattern = decode(prepare(""));
        monthLongAltPattern = decode(prepare(""));
        DD_MMM = DateFormat.DD_MMM.getValue();
        monthShortPattern = decode(prepare(""));
        monthShortAltPattern = decode(prepare(""));
        EEE_DD_MM_YY_HH_MM = DateFormat.EEE_DD_MM_YY_HH_MM.getValue();
        weekDateTimeShortPattern = keys[4] + separator + keys[3] + separator + keys[8];
        weekDateTimeShortAltPattern = keys[5] + separator + keys[2] + separator + keys[8];
        EEE_DD_MM_YY = DateFormat.EEE_DD_MM_YY.getValue();
        weekDateShortPattern = keys[4] + separator + keys[3] + separator + keys[7];
        weekDateShortAltPattern = keys[5] + separator + keys[2] + separator + keys[7];
        EEE_DD_MMM_YY = DateFormat.EEE_DD_MMM_YY.getValue();
        weekDateMedPattern = decode(prepare(""));
        weekDateMedAltPattern = decode(prepare(""));
        EEE_HH_MM = DateFormat.EEE_HH_MM.getValue();
        weekTimePattern = decode(prepare(""));
        DD_MM = DateFormat.DD_MM.getValue();
        dayMonthPattern = keys[2] + separator + keys[3];
        dayMonthAltPattern = keys[3] + separator + keys[2];
        DD = DateFormat.DD.getValue();
        dayPattern = keys[2];
        HH_MM = DateFormat.HH_MM.getValue();
        timePattern = decode(prepare(""));
        EEE_DD_MMM = DateFormat.EEE_DD_MMM.getValue();
        weekDayMonthPattern = decode(prepare(""));
        weekDayMonthAltPattern = decode(prepare(""));
        EEE_DD_MM = DateFormat.EEE_DD_MM.getValue();
        weekDayMonthShortPattern = keys[4] + separator + keys[3];
        weekDayMonthShortAltPattern = keys[5] + separator + keys[2];
        EEE_DD = DateFormat.EEE_DD.getValue();
        weekDayPattern = keys[4];
        DD_MM_YYYY = DateFormat.DD_MM_YYYY.getValue();
        fullDatePattern = keys[2] + separator + keys[3] + separator + keys[6];
        fullDateAltPattern = keys[3] + separator + keys[2] + separator + keys[6];
        YYYY_MM_DD = DateFormat.YYYY_MM_DD.getValue();
        isoDatePattern = keys[6] + separator + keys[3] + separator + keys[2];
        defaultId = DD_MM_YY;

        formats.put(Integer.valueOf(DD_MM_YY_HH_MM), new ConfigEntry(dateTimeShortPattern, dateTimeShortAltPattern, DD_MM_YY_HH_MM));
        formats.put(Integer.valueOf(DD_MM_YY), new ConfigEntry(dateShortPattern, dateShortAltPattern, DD_MM_YY));
        formats.put(Integer.valueOf(DD_MMMMM_YYYY_HH_MM), new ConfigEntry(dateLongTimePattern, dateLongTimeAltPattern, DD_MMMMM_YYYY_HH_MM));
        formats.put(Integer.valueOf(DD_MMMMM_YYYY), new ConfigEntry(dateLongPattern, dateLongAltPattern, DD_MMMMM_YYYY));
        formats.put(Integer.valueOf(DD_MMM_HH_MM), new ConfigEntry(dayMonthTimePattern, dayMonthTimeAltPattern, DD_MMM_HH_MM));
        formats.put(Integer.valueOf(DD_MMM_YY), new ConfigEntry(dateMedPattern, dateMedAltPattern, DD_MMM_YY));
        formats.put(Integer.valueOf(DD_MMMMM), new ConfigEntry(monthLongPattern, monthLongAltPattern, DD_MMMMM));
        formats.put(Integer.valueOf(DD_MMM), new ConfigEntry(monthShortPattern, monthShortAltPattern, DD_MMM));
        formats.put(Integer.valueOf(EEE_DD_MM_YY_HH_MM), new ConfigEntry(weekDateTimeShortPattern, weekDateTimeShortAltPattern, EEE_DD_MM_YY_HH_MM));
        formats.put(Integer.valueOf(EEE_DD_MM_YY), new ConfigEntry(weekDateShortPattern, weekDateShortAltPattern, EEE_DD_MM_YY));
        formats.put(Integer.valueOf(EEE_DD_MMM_YY), new ConfigEntry(weekDateMedPattern, weekDateMedAltPattern, EEE_DD_MMM_YY));
        // For single-pattern ids (this one, DD, HH_MM, EEE_DD and YYYY_MM_DD), both slots receive
        // the same string.
        formats.put(Integer.valueOf(EEE_HH_MM), new ConfigEntry(weekTimePattern, weekTimePattern, EEE_HH_MM));
        formats.put(Integer.valueOf(DD_MM), new ConfigEntry(dayMonthPattern, dayMonthAltPattern, DD_MM));
        formats.put(Integer.valueOf(DD), new ConfigEntry(dayPattern, dayPattern, DD));
        formats.put(Integer.valueOf(HH_MM), new ConfigEntry(timePattern, timePattern, HH_MM));
        formats.put(Integer.valueOf(EEE_DD_MMM), new ConfigEntry(weekDayMonthPattern, weekDayMonthAltPattern, EEE_DD_MMM));
        formats.put(Integer.valueOf(EEE_DD_MM), new ConfigEntry(weekDayMonthShortPattern, weekDayMonthShortAltPattern, EEE_DD_MM));
        formats.put(Integer.valueOf(EEE_DD), new ConfigEntry(weekDayPattern, weekDayPattern, EEE_DD));
        formats.put(Integer.valueOf(DD_MM_YYYY), new ConfigEntry(fullDatePattern, fullDateAltPattern, DD_MM_YYYY));
        formats.put(Integer.valueOf(YYYY_MM_DD), new ConfigEntry(isoDatePattern, isoDatePattern, YYYY_MM_DD));
    }

    /**
     * Rereads the separator and rebuilds all eight patterns that embed it, putting a new
     * ConfigEntry for each of those ids. Decoded patterns and the single-key DD and EEE_DD entries
     * keep their startup values.
     */
    static void refreshFormats()
    {
        boolean flag = BuildFlags.stateFlag;
        separator = AppConfig.getSeparator().getValue();
        dateTimeShortPattern = keys[2] + separator + keys[3] + separator + keys[8];
        dateTimeShortAltPattern = keys[3] + separator + keys[2] + separator + keys[8];
        formats.put(Integer.valueOf(DD_MM_YY_HH_MM), new ConfigEntry(dateTimeShortPattern, dateTimeShortAltPattern, DD_MM_YY_HH_MM));
        dateShortPattern = keys[2] + separator + keys[3] + separator + keys[7];
        dateShortAltPattern = keys[3] + separator + keys[2] + separator + keys[7];
        formats.put(Integer.valueOf(DD_MM_YY), new ConfigEntry(dateShortPattern, dateShortAltPattern, DD_MM_YY));
        weekDateTimeShortPattern = keys[4] + separator + keys[3] + separator + keys[8];
        weekDateTimeShortAltPattern = keys[5] + separator + keys[2] + separator + keys[8];
        formats.put(Integer.valueOf(EEE_DD_MM_YY_HH_MM), new ConfigEntry(weekDateTimeShortPattern, weekDateTimeShortAltPattern, EEE_DD_MM_YY_HH_MM));
        weekDateShortPattern = keys[4] + separator + keys[3] + separator + keys[7];
        weekDateShortAltPattern = keys[5] + separator + keys[2] + separator + keys[7];
        formats.put(Integer.valueOf(EEE_DD_MM_YY), new ConfigEntry(weekDateShortPattern, weekDateShortAltPattern, EEE_DD_MM_YY));
        dayMonthPattern = keys[2] + separator + keys[3];
        dayMonthAltPattern = keys[3] + separator + keys[2];
        formats.put(Integer.valueOf(DD_MM), new ConfigEntry(dayMonthPattern, dayMonthAltPattern, DD_MM));
        weekDayMonthShortPattern = keys[4] + separator + keys[3];
        weekDayMonthShortAltPattern = keys[5] + separator + keys[2];
        formats.put(Integer.valueOf(EEE_DD_MM), new ConfigEntry(weekDayMonthShortPattern, weekDayMonthShortAltPattern, EEE_DD_MM));
        fullDatePattern = keys[2] + separator + keys[3] + separator + keys[6];
        fullDateAltPattern = keys[3] + separator + keys[2] + separator + keys[6];
        formats.put(Integer.valueOf(DD_MM_YYYY), new ConfigEntry(fullDatePattern, fullDateAltPattern, DD_MM_YYYY));
        isoDatePattern = keys[6] + separator + keys[3] + separator + keys[2];
        formats.put(Integer.valueOf(YYYY_MM_DD), new ConfigEntry(isoDatePattern, isoDatePattern, YYYY_MM_DD));
        // SPVFrame.hostCount is raised by ReportView.buildView. While it is nonzero, each call
        // inverts BuildFlags.stateFlag from the value read on entry, so repeated calls alternate
        // it.
        if(SPVFrame.hostCount != 0)
            BuildFlags.stateFlag = !flag;
    }

    /**
     * An id with no entry falls back to the current dateShortPattern instead of null.
     */
    static String getPattern(int formatId, String lang)
    {
        ConfigEntry entry = formats.get(Integer.valueOf(formatId));
        if(null != entry)
            return entry.lookup(lang);
        else
            return dateShortPattern;
    }

    /**
     * The flag is read before refreshFormats runs. If the flag was set on entry, the result is an
     * empty vector even though refreshFormats may invert the flag. Otherwise the vector holds one
     * formatted string per entry (20 with distinct ids), in unspecified HashMap order.
     */
    static Vector<String> formatAll(Date date, String lang)
    {
        boolean flag = BuildFlags.stateFlag;
        refreshFormats();
        Vector v = new Vector();
        ConfigEntry entry;
        for(Iterator iter = formats.values().iterator(); iter.hasNext();)
        {
            entry = (ConfigEntry)iter.next();
            if(flag)
                return v;
            v.add(formatWith(date, entry, lang));
            if(flag)
                break;
        }

        return v;
    }

    /**
     * A new SimpleDateFormat is built per call, so no formatter instance is shared between calls.
     * An invalid pattern makes its constructor throw IllegalArgumentException.
     */
    private static String formatWith(Date date, ConfigEntry entry, String lang)
    {
        return (new SimpleDateFormat(entry.lookup(lang))).format(date);
    }

    /**
     * Compares the configured date-time value with each entry's lookup under keys[9], keys[0] and
     * keys[1]. The first match in HashMap iteration order wins and its getLevel value is returned;
     * -1 means no entry matched. If the flag is set on entry, only the first entry is checked, and
     * the result is 1 or 0 for a keys[9] match.
     */
    static int findMatchingFormat()
    {
        boolean flag = BuildFlags.stateFlag;
        String sampleDateTime = AppConfig.getDateTimeFormat().getValue();
        boolean matches;
        for(Iterator iter = formats.values().iterator(); iter.hasNext();)
        {
            ConfigEntry entry = (ConfigEntry)iter.next();
            matches = sampleDateTime.equals(entry.lookup(keys[9]));
            if(flag)
                return matches ? 1 : 0;
            if(matches || sampleDateTime.equals(entry.lookup(keys[0])) || sampleDateTime.equals(entry.lookup(keys[1])))
                return entry.getLevel();
            if(flag)
                break;
        }

        return -1;
    }

    /**
     * The DD_MM_YY entry exists from class initialization on, so this map lookup does not yield
     * null.
     */
    static String getDefaultPattern(String lang)
    {
        return formats.get(Integer.valueOf(defaultId)).lookup(lang);
    }

    /**
     * The configured date-time value is used directly as the pattern, bypassing the formats table.
     */
    public static String formatDateTime(Date date)
    {
        String code = "";
        String pattern = AppConfig.getDateTimeFormat().getValue();
        return (new SimpleDateFormat(pattern)).format(date);
    }

    /**
     * The order value is read on every call, so a changed date-order setting applies at once. The
     * separator in the pattern only reflects the last refreshFormats call.
     */
    public static String formatDateShort(Date date)
    {
        String lang = AppConfig.getDateOrder().getValue();
        return (new SimpleDateFormat(getPattern(DD_MM_YY, lang))).format(date);
    }

    public static String formatDayMonth(Date date)
    {
        String lang = AppConfig.getDateOrder().getValue();
        return (new SimpleDateFormat(getPattern(DD_MM, lang))).format(date);
    }

    /**
     * Returns a fresh formatter each time, so callers may keep or reconfigure it without affecting
     * others.
     */
    public static SimpleDateFormat getDateFormat()
    {
        String lang = AppConfig.getDateOrder().getValue();
        return new SimpleDateFormat(getPattern(DD_MM_YY, lang));
    }

    public static String formatDate(Date date)
    {
        return getDateFormat().format(date);
    }

    /**
     * keys[0] gives DMY and keys[1] gives MDY. Any other non-null string, including an empty one,
     * gives YMD. A null argument throws NullPointerException from equals.
     */
    public static DateOrder toDateOrder(String date)
    {
        if(date.equals(keys[0]))
            return DateOrder.DMY;
        if(date.equals(keys[1]))
            return DateOrder.MDY;
        return DateOrder.YMD;
    }

    // Single-character strings get an extra mask before the keyed XOR in decode.
    private static char[] prepare(String s)
    {
        char ac[] = s.toCharArray();
        // A one-char string goes through both masks, since decode then XORs index 0 with 100.
        // Empty and longer arrays skip this step.
        if(ac.length == 1)
            ac[0] ^= 0x34;
        return ac;
    }

    // Strings are stored XOR-masked with a five-byte key.
    private static String decode(char ac[])
    {
        for(int idx = 0; idx < ac.length; idx++)
        {
            int key;
            // The key repeats every five chars: index 6 uses 37 (6 % 5 = 1), and index 12 uses 123
            // (12 % 5 = 2).
            switch(idx % 5)
            {
            case 0:
                key = 100;
                break;
            case 1:
                key = 37;
                break;
            case 2:
                key = 123;
                break;
            case 3:
                key = 55;
                break;
            default:
                key = 52;
                break;
            }
            ac[idx] = (char)(ac[idx] ^ key);
        }
        // Interned, so equal decoded strings share one instance. Applying the same XOR again would
        // restore the input.
        return new String(ac).intern();
    }

}
