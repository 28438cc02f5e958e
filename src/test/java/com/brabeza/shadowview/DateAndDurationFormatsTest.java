/*
 * Checks the static date and duration helpers: how DateFormats maps order keys, how ConfigEntry
 * looks up a pattern, how short dates and their patterns follow the separator setting, and how
 * Quantity rounds and displays amounts. The separator is a global AppConfig setting shared with
 * other tests, so it is restored in finally.
 */
package com.brabeza.shadowview;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Date;

import org.junit.jupiter.api.Test;

import com.brabeza.DateOrder;
import com.brabeza.TimeUnit;

class DateAndDurationFormatsTest {

    // The order keys are hidden (blank), so the blank key is the day-first order; other keys fall to year-first.
    @Test
    void dateOrderKeysChooseThePattern() {
        assertEquals(DateOrder.DMY, DateFormats.toDateOrder(""));
        assertEquals(DateOrder.YMD, DateFormats.toDateOrder("other"));
        ConfigEntry entry = new ConfigEntry("dd.MM.yy", "MM/dd/yy", 1);
        assertEquals("dd.MM.yy", entry.lookup(""));
    }

    @Test
    void shortDatesUseTheSeparatorSetting() {
        String old = AppConfig.getSeparator().getValue();
        try {
            AppConfig.getSeparator().setValue("-");
            DateFormats.formatAll(new Date(), AppConfig.getDateOrder().getValue());
            assertEquals("--", DateFormats.formatDateShort(new Date()));
            String lang = AppConfig.getDateOrder().getValue();
            assertEquals("--", DateFormats.getPattern(DateFormats.DD_MM_YYYY, lang));
            assertEquals("--", DateFormats.getPattern(DateFormats.YYYY_MM_DD, lang));
        } finally {
            AppConfig.getSeparator().setValue(old);
        }
    }

    // Unit names are hidden (blank), so every unit shows the rounded number alone.
    @Test
    void durationShowsTheRoundedAmountForEachUnit() {
        for (TimeUnit unit : TimeUnit.values()) {
            // The unit's name is the failure message, which names the unit that broke.
            assertEquals("2", new Quantity(2, unit).toString(), unit.name());
        }
        // The value keeps two decimals: 1.2351 × 100 = 123.51, which rounds to 124, giving 1.24.
        assertEquals(1.24, new Quantity(1.2351, TimeUnit.HOURS).getValue());
        // A zero amount displays as empty text rather than "0".
        assertEquals("", new Quantity(0, TimeUnit.DAYS).getDisplayText());
    }
}
