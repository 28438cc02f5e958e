/*
 * Lists the project date display formats by ordinal and maps the MSPDI format codes onto them. Day
 * order and separator come from the default locale's short date pattern, read fresh on every call.
 */
package com.brabeza;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The 20 date display formats of a project, numbered 0-19. Day, month and year come in the system's order
 * and with its separator, as the project shows them.
 */
public enum DateFormat {
    DD_MM_YY_HH_MM, DD_MM_YY, DD_MMMMM_YYYY_HH_MM, DD_MMMMM_YYYY, DD_MMM_HH_MM, DD_MMM_YY, DD_MMMMM, DD_MMM,
    EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY, EEE_DD_MMM_YY, EEE_HH_MM, DD_MM, DD, HH_MM, EEE_DD_MMM, EEE_DD_MM, EEE_DD,
    DD_MM_YYYY, YYYY_MM_DD;

    /** MSPDI DateFormat code (index) to format; 12 and 13 (week numbers) have no format here. */
    private static final DateFormat[] BY_CODE = {DD_MM_YY_HH_MM, DD_MM_YY, DD_MMMMM_YYYY_HH_MM, DD_MMMMM_YYYY,
            DD_MMM_HH_MM, DD_MMM_YY, DD_MMMMM, DD_MMM, EEE_DD_MM_YY_HH_MM, EEE_DD_MM_YY, EEE_DD_MMM_YY, EEE_HH_MM,
            null, null, DD_MM, DD, HH_MM, EEE_DD_MMM, EEE_DD_MM, EEE_DD, DD_MM_YYYY};

    /**
     * Returns the ordinal, not the MSPDI code.
     */
    public int getValue() {
        return ordinal();
    }

    public DateOrder getFormatFirst() {
        if (this == YYYY_MM_DD) {
            return DateOrder.YMD;
        }
        // For example, "M/d/yy" has the month at 0 before the day at 2, giving MDY. "dd.MM.yy"
        // gives DMY, and an empty pattern finds nothing and falls through to DMY.
        String pattern = systemPattern();
        int day = pattern.indexOf('d');
        int month = pattern.indexOf('M');
        int year = pattern.indexOf('y');
        if (year >= 0 && year < day && year < month) {
            return DateOrder.YMD;
        }
        return month >= 0 && month < day ? DateOrder.MDY : DateOrder.DMY;
    }

    public String getDateSeparator() {
        String pattern = systemPattern();
        // Returns the first character that is not a letter, such as "/" for "M/d/yy", or "" when
        // there is none.
        for (int i = 0; i < pattern.length(); i++) {
            if (!Character.isLetter(pattern.charAt(i))) {
                return pattern.substring(i, i + 1);
            }
        }
        return "";
    }

    private static String systemPattern() {
        java.text.DateFormat format = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT, Locale.getDefault());
        return format instanceof SimpleDateFormat ? ((SimpleDateFormat) format).toPattern() : "";
    }

    static DateFormat fromCode(int code) {
        // Codes outside 0 to 20, and codes 12 and 13, give null.
        return code >= 0 && code < BY_CODE.length ? BY_CODE[code] : null;
    }
}
