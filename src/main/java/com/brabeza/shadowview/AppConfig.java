/*
 * Holds every preference as a static setting object, created once with a name and a default, and
 * hands each out through a static accessor. Text preferences use BuildFlags, whole numbers use
 * NumberSetting, on/off choices use FlagSetting, window bounds use SizeSetting and the recent file
 * list uses FileHistory. The objects are created when the class loads, before the body of init
 * runs, and init then asks SettingsStore to load. Several accessors are aliases for the same
 * object, so a change made through one shows through the other.
 */
package com.brabeza.shadowview;

/**
 * The user's stored preferences, kept in the settings file of {@link SettingsStore}.
 */
public class AppConfig {
    /**
     * Text settings default to the empty string. The name passed differs from the field name for
     * order ("dateOrder"), separator ("dateSeparator") and tabs ("tabSettings").
     */
    private static final BuildFlags mode = new BuildFlags("mode", "");
    private static final BuildFlags zone = new BuildFlags("zone", "");
    private static final BuildFlags radio = new BuildFlags("radio", "");
    private static final BuildFlags dateFormat = new BuildFlags("dateFormat", "");
    private static final BuildFlags code = new BuildFlags("code", "");
    private static final BuildFlags locale = new BuildFlags("locale", "");
    private static final BuildFlags order = new BuildFlags("dateOrder", "");
    private static final BuildFlags name = new BuildFlags("name", "");
    private static final BuildFlags password = new BuildFlags("password", "");
    private static final BuildFlags separator = new BuildFlags("dateSeparator", "");
    private static final BuildFlags exportDirectory = new BuildFlags("exportDirectory", "");
    /**
     * Defaults to "1,2,3", the only text setting with a non-empty default.
     */
    private static final BuildFlags visibleColumns = new BuildFlags("visibleColumns", "1,2,3");
    /**
     * count, dayCount and weekCount start at 1; length, currentPage and dividerLocation start at
     * 0.
     */
    private static final NumberSetting count = new NumberSetting("count", 1);
    private static final NumberSetting dayCount = new NumberSetting("dayCount", 1);
    private static final NumberSetting weekCount = new NumberSetting("weekCount", 1);
    private static final NumberSetting length = new NumberSetting("length", 0);
    private static final NumberSetting currentPage = new NumberSetting("currentPage", 0);
    private static final NumberSetting dividerLocation = new NumberSetting("dividerLocation", 0);
    /**
     * Every flag starts false except authorFilter, which starts true.
     */
    private static final FlagSetting extraFlag = new FlagSetting("extraFlag", false);
    private static final FlagSetting enableFlag = new FlagSetting("enableFlag", false);
    private static final FlagSetting overrideFlag = new FlagSetting("overrideFlag", false);
    private static final FlagSetting altFlag = new FlagSetting("altFlag", false);
    private static final FlagSetting hintFlag = new FlagSetting("hintFlag", false);
    private static final FlagSetting tabs = new FlagSetting("tabSettings", false);
    private static final FlagSetting authorFilter = new FlagSetting("authorFilter", true);
    /**
     * The window defaults to position 0,0 and a size of 1024 by 768.
     */
    private static final SizeSetting windowX = new SizeSetting("windowX", 0);
    private static final SizeSetting windowY = new SizeSetting("windowY", 0);
    private static final SizeSetting windowWidth = new SizeSetting("windowWidth", 1024);
    private static final SizeSetting windowHeight = new SizeSetting("windowHeight", 768);
    private static final FileHistory recentFiles = new FileHistory("recentFiles");

    /** Reads the settings file at start-up. */
    public static void init() {
        SettingsStore.load();
    }

    /**
     * getInstance, getDateSettings and getFilterSettings all return the same Settings.getInstance
     * object, which this class does not hold.
     */
    public static Settings getInstance() {
        return Settings.getInstance();
    }

    public static BuildFlags modeSetting() { return mode; }
    public static BuildFlags zoneSetting() { return zone; }
    public static BuildFlags radioSetting() { return radio; }
    public static BuildFlags dateFormatSetting() { return dateFormat; }
    public static BuildFlags codeSetting() { return code; }
    public static BuildFlags localeSetting() { return locale; }
    public static BuildFlags orderSetting() { return order; }
    public static BuildFlags nameSetting() { return name; }
    public static BuildFlags passwordSetting() { return password; }
    public static NumberSetting countSetting() { return count; }
    public static NumberSetting dayCountSetting() { return dayCount; }
    public static NumberSetting weekCountSetting() { return weekCount; }
    public static NumberSetting lengthSetting() { return length; }
    public static FlagSetting extraFlagSetting() { return extraFlag; }
    public static FlagSetting enableFlagSetting() { return enableFlag; }
    public static FlagSetting overrideFlagSetting() { return overrideFlag; }
    public static FlagSetting altFlagSetting() { return altFlag; }
    public static FlagSetting hintFlagSetting() { return hintFlag; }

    /**
     * getDateOrder returns the same object as orderSetting, and getDateTimeFormat the same as
     * dateFormatSetting. getSeparator and getDateSeparator both return separator.
     */
    public static BuildFlags getDateOrder() { return order; }
    public static BuildFlags getSeparator() { return separator; }
    public static BuildFlags getDateSeparator() { return separator; }
    public static BuildFlags getDateTimeFormat() { return dateFormat; }
    /**
     * exportDirectory, visibleColumns and authorFilter are package-private, so only this package
     * can reach them.
     */
    static BuildFlags exportDirectory() { return exportDirectory; }
    static BuildFlags visibleColumns() { return visibleColumns; }
    public static Settings getDateSettings() { return Settings.getInstance(); }
    public static Settings getFilterSettings() { return Settings.getInstance(); }
    static FlagSetting authorFilter() { return authorFilter; }
    public static FlagSetting tabSettings() { return tabs; }
    public static NumberSetting currentPage() { return currentPage; }
    public static NumberSetting dividerLocation() { return dividerLocation; }
    public static SizeSetting windowX() { return windowX; }
    public static SizeSetting windowY() { return windowY; }
    public static SizeSetting windowWidth() { return windowWidth; }
    public static SizeSetting windowHeight() { return windowHeight; }
    public static FileHistory recentFiles() { return recentFiles; }
}
