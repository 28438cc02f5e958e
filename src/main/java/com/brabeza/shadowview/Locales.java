/*
 * Public constants for the user-interface locales: three Latin-script languages and four script
 * groups, each with a language-only form and regional or alternate variants.
 */
package com.brabeza.shadowview;

import java.util.Locale;

/**
 * The user-interface languages, and the locales whose scripts need their own fonts.
 */
public class Locales {
    /**
     * Locale.ROOT, the neutral locale of a base resource bundle.
     */
    public static final Locale DEFAULT = Locale.ROOT;
    public static final Locale primaryLocale = Locale.ENGLISH;
    public static final Locale primaryRegionalLocale = Locale.US;
    public static final Locale primaryAlternateLocale = Locale.UK;
    public static final Locale secondaryLocale = Locale.GERMAN;
    public static final Locale secondaryRegionalLocale = Locale.GERMANY;
    public static final Locale tertiaryLocale = Locale.FRENCH;
    /** The machine's own locale, as the program found it. */
    public static final Locale additionalLocale = Locale.getDefault();
    public static final Locale firstScriptLocale = Locale.JAPANESE;
    public static final Locale firstScriptRegionalLocale = Locale.JAPAN;
    public static final Locale secondScriptLocale = Locale.CHINESE;
    /**
     * SIMPLIFIED_CHINESE and TRADITIONAL_CHINESE are the zh_CN and zh_TW locales.
     */
    public static final Locale secondScriptRegionalLocale = Locale.SIMPLIFIED_CHINESE;
    public static final Locale secondScriptAlternateLocale = Locale.TRADITIONAL_CHINESE;
    public static final Locale thirdScriptLocale = Locale.KOREAN;
    public static final Locale thirdScriptRegionalLocale = Locale.KOREA;
    /**
     * Locale has no Russian constant, so both Russian locales are built from BCP 47 language tags.
     */
    public static final Locale fourthScriptLocale = Locale.forLanguageTag("ru");
    public static final Locale fourthScriptRegionalLocale = Locale.forLanguageTag("ru-RU");
    /** The bundle whose texts are stored UTF-8 encoded. */
    public static final Locale UTF8_ENCODED = firstScriptLocale;
}
