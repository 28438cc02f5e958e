/*
 * Gives the rest of the program one shared object for reading and writing preferences. Almost
 * every getter forwards to a setting held by AppConfig and returns its current value, so nothing
 * is cached here. The static date, window and column accessors all return the same single
 * instance. The vendor and product names come from this package's manifest attributes, and each
 * falls back to an empty string when the attribute is absent.
 */
package com.brabeza.shadowview;

import java.io.File;

/**
 * The preferences as one object (date, window, column and filter settings), the export folder,
 * and the names and folder of the installation.
 */
public class Settings {
    private static final Settings instance = new Settings();

    public static Settings getInstance() {
        return instance;
    }

    public static String getVendorName() {
        String vendor = Settings.class.getPackage().getImplementationVendor();
        return vendor == null ? "" : vendor;
    }

    public static String getProductName() {
        String product = Settings.class.getPackage().getImplementationTitle();
        return product == null ? "" : product;
    }

    public static BuildFlags getDisplayFormat() {
        return AppConfig.getDateTimeFormat();
    }

    public static BuildFlags getSearchFormat() {
        return AppConfig.getDateOrder();
    }

    public static Settings getDateSettings() {
        return instance;
    }

    public static Settings getWindowSettings() {
        return instance;
    }

    public static Settings getColumnSettings() {
        return instance;
    }

    /** The folder the program is installed in, ending with a separator. */
    public String getArgument() {
        try {
            // The code source is the jar or class folder this class was loaded from, and its
            // parent folder is what gets returned; any failure, such as a missing code source or a
            // URL that is not a file, yields an empty string instead.
            File location = new File(Settings.class.getProtectionDomain().getCodeSource().getLocation().toURI());
            return location.getParent() + File.separator;
        } catch (Exception e) {
            return "";
        }
    }

    public String getExportDirectory() {
        return AppConfig.exportDirectory().getValue();
    }

    public void setExportDirectory(String directory) {
        AppConfig.exportDirectory().setValue(directory);
    }

    public String getSeparator() {
        return AppConfig.getSeparator().getValue();
    }

    public String getDateFormat() {
        return AppConfig.getDateTimeFormat().getValue();
    }

    public String getDateOrder() {
        return AppConfig.getDateOrder().getValue();
    }

    public String getPeriod() {
        return AppConfig.zoneSetting().getValue();
    }

    public double getWidth() {
        return AppConfig.windowWidth().getValue();
    }

    public int[] getVisibleColumns() {
        // Expects a comma-separated list of column ids, so "3,1,7" gives {3, 1, 7}; an empty or
        // non-numeric part makes parseInt throw NumberFormatException.
        String[] ids = AppConfig.visibleColumns().getValue().split(",");
        int[] columns = new int[ids.length];
        for (int i = 0; i < ids.length; i++) {
            columns[i] = Integer.parseInt(ids[i]);
        }
        return columns;
    }

    public boolean isAuthorFilterEnabled() {
        return AppConfig.authorFilter().getValue();
    }

    /** Whether the user name of the settings is still unset. */
    public boolean isDefault() {
        return AppConfig.nameSetting().isEmpty();
    }

    public String getValue() {
        return AppConfig.codeSetting().getValue();
    }
}
