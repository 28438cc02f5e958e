/*
 * Static helper for the viewer's Swing UI and runtime environment. It builds buttons and spacing
 * struts, and it composes application, data, resource and help paths from SPVFrame.getPendingArg()
 * and entries of stringTable. It probes whether the prefs, cache, key and log files can be opened,
 * and it sets up look and feel, default locale and UI fonts. It also runs dictionary lookups and a
 * license status check that reports through LicenseCheck. Nearly every literal comes from
 * stringTable, which the static initializer fills at class load through toCharArrayXor and
 * decodeString. The rest of the shared state is static: documentLoaded copies a document's
 * exclusions and restriction flag for isIdEnabled and isRestricted, and initLookAndFeel fills the
 * list that isSupportedLocale reads.
 */
package com.brabeza.spv;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GraphicsEnvironment;
import java.awt.Image;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Vector;

import javax.swing.Box;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import com.brabeza.ExportException;
import com.brabeza.MainWindow;
import com.brabeza.shadowview.*;

/**
 * documentLoaded is the only instance method here; every other member is static, so the listener
 * instance only feeds the static excludedIds and restricted fields.
 */
public class Colors implements SettingsListener {

    public final static Color backgroundColor = Color.lightGray;
    public final static Color accentColor = Color.blue;
    /**
     * Stays null until applyFonts runs, so getCurrentFont returns null if called earlier.
     */
    private static Font currentFont = null;

    /**
     * Starts at 1.0. initLookAndFeel can raise it to 1.2, and verticalGap reads it, so the order
     * of those calls decides the gap size.
     */
    private static float fontScale = 1.0f;
    public static float getFontScale()  { return fontScale; }
    protected static void setFontScale(float customFontScale)  {
        fontScale = customFontScale;
    }
    /**
     * Plain multiplication with no rounding; callers that need pixels cast the result themselves,
     * as verticalGap does.
     */
    public static float scaleByFontScale(float value) {
        return value *fontScale;
    }


    public static String stripLastSegment(String path, boolean includeSlash) {

        // Any failure collapses to "": no separator found (lastIndexOf gives -1, and substring(0,
        // -1) throws) or a null path. If the separator were "/", "a/b/c" would give "a/b", or
        // "a/b/" with includeSlash.
        try {
            int lastSlash = path.lastIndexOf(Messages.systemProperty);
            return path.substring(0, lastSlash) + (includeSlash ? Messages.systemProperty : "");
        } catch (Exception e) {
            return "";
        }
    }
    /**
     * Returns the text after the last Messages.systemProperty separator, or "" when the path
     * contains none; unlike stripLastSegment, a null path is not caught and throws.
     */
    public static String lastSegment(String path) {

        int debugFlag = Messages.debugFlag;

        int lastSlash = path.lastIndexOf(Messages.systemProperty);

        // A path that ends with the separator gives an empty segment here, because substring
        // starts one past the last separator.
        if (lastSlash > -1) {
            String segment = path.substring(lastSlash + 1, path.length());

            String tail = "";
            while (!tail.isEmpty() && segment.endsWith(tail)) {
                segment = segment.substring(0, segment.length() - tail.length());
                if (debugFlag != 0) {
                    return segment;
                }
            }
            return segment;
        }
        return "";
    }   

    /**
     * The action command is set to the button text, so a shared listener can tell buttons apart by
     * comparing getActionCommand() with their labels.
     */
    public static JButton createButton(String buttonText, ActionListener listener) {
        JButton button = new JButton(buttonText);

        button.setActionCommand(buttonText);
        button.addActionListener(listener);

        return button;
    }

    /**
     * Fixed at 5 pixels and not scaled by fontScale, unlike verticalGap.
     */
    public static Component horizontalGap() {
        return createHorizontalStrut(5);
    }

    /**
     * Zero height, so it only adds width in a horizontal Box layout.
     */
    public static Component createHorizontalStrut(int width) {
        return Box.createRigidArea(new Dimension(width, 0));
    }

    public static Component verticalGap() {
        // The cast truncates: with fontScale 1.2 the gap is 12 pixels, and with 1.25 it would be
        // 12.5 truncated to 12.
        return createVerticalStrut((int)scaleByFontScale(10));
    }

    /**
     * Zero width, so it only adds height in a vertical layout.
     */
    public static Component createVerticalStrut(int height) {
        return Box.createRigidArea(new Dimension(0, height));
    }

    /**
     * The path pieces are joined without inserting a separator, so each stringTable entry used
     * here must already carry any separator it needs.
     */
    public static String getAppDir() {
        return SPVFrame.getPendingArg() + stringTable[75];
    }

    public static String getDataDir() {
        return SPVFrame.getPendingArg() + stringTable[18];
    }

    /**
     * Built on top of getAppDir, so a change to the app directory also moves the config directory.
     */
    public static String getConfigDir() {
        return getAppDir() + stringTable[8];
    }

    /**
     * The prefs, key, log and cache paths below all hang off this directory.
     */
    public static String getResourceDir() {
        return SPVFrame.getPendingArg() + stringTable[77];
    }

    /**
     * Assembles a help path as: prefix, system property value, separator if missing,
     * configDirName, locale-specific part, separator, stringTable[82], separator. The result
     * always ends with the separator.
     */
    public static String getHelpPath() {

        int debugFlag = Messages.debugFlag;

        // The "" default keeps a missing property from producing null; an empty value then fails
        // endsWith, so one separator is still inserted.
        String osName = System.getProperties().getProperty(stringTable[83], "");

        // Default locale part, kept when the current default locale matches none of the groups
        // below.
        String issueVersion = stringTable[84];
        Locale locale = Locale.getDefault();
        // When Messages.debugFlag is zero, the first matching locale group sets issueVersion and
        // leaves the block, so the later checks cannot overwrite it.
        localeCheck:
        {
            if (locale.equals(Locales.primaryRegionalLocale) || locale.equals(Locales.primaryLocale) || locale.equals(Locales.primaryAlternateLocale)) {
                issueVersion = stringTable[85];
                if (debugFlag == 0) {
                    break localeCheck;
                }
            }
            if (locale.equals(Locales.secondaryLocale) || locale.equals(Locales.secondaryRegionalLocale)) {
                issueVersion = stringTable[81];
                if (debugFlag == 0) {
                    break localeCheck;
                }
            }
            // Last group checked; no break is needed because the block ends here.
            if (locale.equals(Locales.tertiaryLocale)) {
                issueVersion = stringTable[80];
            }
        }

        return stringTable[86] +
                osName +
                (osName.endsWith(Messages.systemProperty) ? "" : Messages.systemProperty) +
                configDirName +
                issueVersion +
                Messages.systemProperty +
                stringTable[82] +
                Messages.systemProperty;
    }

    /**
     * Looks for the config file first under the vendor and product ConfigDirectory, then under a
     * directory built from a system property and stringTable[92]. Each outcome shows a dialog. The
     * second path is returned even when that file does not exist, so callers must test existence
     * themselves, as checkStatus does with FileCheck.exists.
     */
    public static String findConfigFile() {
        ConfigDirectory appDirectory = new ConfigDirectory(Settings.getVendorName(), Settings.getProductName());
        String configFileName = appDirectory.getPath() +
                File.separator + stringTable[89];
        File configFile = new File(configFileName);

        // Found in the vendor and product directory: this wins and the fallback location is never
        // examined.
        if (configFile.exists()) {
            Dialogs.info(stringTable[93]);
            return configFile.getPath();
        }

        String localConfigFN = System.getProperties().getProperty(stringTable[91], "") +
                File.separator + stringTable[92] +
                File.separator + stringTable[89];
        configFile = new File(localConfigFN);
        // Missing fallback file: an error dialog names the full path. When debugFlag is zero, the
        // path is still returned so the caller decides what to do.
        if (!configFile.exists()) {
            Dialogs.error(stringTable[94] +
                    localConfigFN);
            if (Messages.debugFlag == 0) {
                return localConfigFN;
            }
        }

        // Reached when the fallback file exists, or after the error dialog when debugFlag is
        // non-zero.
        Dialogs.info(stringTable[90]);
        return localConfigFN;
    }
    /**
     * The key, log, cache and prefs files all live directly under getResourceDir, with names from
     * stringTable.
     */
    public static String getPrefsFile() {
        return getResourceDir() + stringTable[9];
    }
    public static String getKeyFile() {
        return getResourceDir() + stringTable[78];
    }
    public static String getLogFile() {
        return getResourceDir() + stringTable[76];
    }
    private static final String serverName = decodeString(toCharArrayXor(""));
    public static String getServerName() {
        return serverName;
    }
    /**
     * Same path as getLogFile; the report data is read from the log file.
     */
    public static String getReportData() {
        return getLogFile();
    }
    public static String getCacheFile() {
        return getResourceDir() + stringTable[74];
    }
    /**
     * Only checks that the file can be opened, by opening and closing a FileReader without
     * reading. Any exception, such as a missing file, a directory or no permission, yields false.
     * The three methods below use the same pattern for their own files.
     */
    public static boolean isPrefsFileReadable() {
        // The reader is closed at once so the probe leaves no file handle open.
        try {
            FileReader fileReader = new FileReader(getPrefsFile());
            fileReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Same open-and-close probe, applied to getCacheFile.
     */
    public static boolean isCacheFileReadable() {
        try {
            FileReader fileReader = new FileReader(getCacheFile());
            fileReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }
    /**
     * Same probe for getKeyFile; checkStatus does not use it and goes through findConfigFile
     * instead.
     */
    public static boolean isKeyFileReadable() {
        try {
            FileReader fileReader = new FileReader(getKeyFile());
            fileReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Same probe for getLogFile, which is also the getReportData path.
     */
    public static boolean isLogFileReadable() {
        try {
            FileReader fileReader = new FileReader(getLogFile());
            fileReader.close();
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    private static final String configDirName = decodeString(toCharArrayXor("")) +
            Messages.systemProperty;

    /**
     * initLookAndFeel appends to this list and never clears it, so calling it twice stores
     * duplicates; contains in isSupportedLocale still works.
     */
    private static Vector<Locale> supportedLocales = new Vector<Locale>();
    /**
     * Replaced wholesale by documentLoaded with whatever list the document returns; empty means
     * every id is enabled.
     */
    private static ArrayList<Integer> excludedIds = new ArrayList<Integer>();
    private static boolean restricted = false;

    /**
     * An id is enabled unless it appears in excludedIds; before any document is loaded the list is
     * empty, so every id passes.
     */
    public static boolean isIdEnabled(int id) {
        return !excludedIds.contains(id);
    }

    public static boolean isRestricted() {
        return restricted;
    }

    /**
     * Resets to "nothing excluded, not restricted" and then, for a non-null document, takes its
     * values. Loading null therefore clears the previous document's settings. clear() empties
     * whichever list object the field holds, which after an earlier load is the list that earlier
     * document returned.
     */
    @Override
    public void documentLoaded(MainWindow document) {
        excludedIds.clear();
        restricted = false;

        if (document != null) {
            excludedIds = document.getExcludedIds();
            restricted = document.isRestricted();
        }
    }

    /**
     * Runs a save dialog that starts in the remembered export directory and filters with a
     * DescribedOption. The export directory setting is stored before the export. The file
     * extension is added when missing, and the open document exports under a wait cursor. A status
     * message reports success, and an ExportException produces message 30.
     */
    public static void exportToFile() {

        JFileChooser fileChooser = new JFileChooser();
        BaseItem fileFilter = new DescribedOption();

        String defFolder = Settings.getInstance().getExportDirectory();
        // A null or empty setting leaves JFileChooser at its default starting directory.
        if ((defFolder != null) && (defFolder.length() > 0)) {
            fileChooser.setCurrentDirectory(new File(defFolder));
        }
        fileChooser.setFileFilter(fileFilter);
        int fileChooserResult = fileChooser.showSaveDialog(null);
        // Cancel, close or error in the dialog returns without touching settings.
        if (fileChooserResult != JFileChooser.APPROVE_OPTION) {
            return;
        }

        String selectedFileName = fileChooser.getSelectedFile().getAbsolutePath();
        // Stores the selected file's own path, not its parent. JFileChooser.setCurrentDirectory
        // uses the parent of a non-directory, so the next dialog still opens in the right folder.
        Settings.getInstance().setExportDirectory(fileChooser.getSelectedFile().getPath());

        if (Messages.debugFlag != 0) {
            return;
        }

        // Appends the filter's extension only when the chosen name lacks it, so "report" becomes
        // "report" plus that extension while an already suffixed name is kept.
        if (!fileFilter.hasExtension(selectedFileName)) {
            selectedFileName += fileFilter.getExtension();
        }

        // With no open document, nothing is written and no message appears, even though the
        // directory setting was already saved.
        if (SPVFrame.getDocument() != null) {
            SPVFrame.showWaitCursor();
            try {
                SPVFrame.showWaitCursor();
                SPVFrame.getDocument().exportTo(selectedFileName);
                Dialogs.status(Messages.getMessage(stringTable[3]) +
                        selectedFileName);
            } catch (ExportException ex) {
                Dialogs.message(30, Messages.getMessage(stringTable[4]));
            }
            // Runs after both the success and the ExportException paths, so the cursor is restored
            // in either case.
            SPVFrame.hideWaitCursor(true);
        }
    }

    /**
     * Replaces every space with stringTable[79] and copies all other characters unchanged. "a b"
     * becomes "a", then that entry, then "b". An empty input returns "" without entering the loop.
     * When debugFlag is non-zero, the original string comes back on the first pass.
     */
    public static String escapeSpaces(String strIn) {

        int debugFlag = Messages.debugFlag;

        StringBuffer strOut = new StringBuffer();
        int inLen = strIn.length();
        for (int i = 0; i < inLen; i++) {
            if (debugFlag != 0) {
                return strIn;
            }
            char c = strIn.charAt(i);
            if (c == ' ') {
                strOut.append(stringTable[79]);
                if (debugFlag != 0) {
                    strOut.append(c);
                }
            } else {
                strOut.append(c);
            }
        }
        return strOut.toString();
    }

    /**
     * Chooses a dictionary by the mode of a new SearchProvider. WIKTIONARY and OFFLINE use
     * LocalDictionary with both URL and index. ONLINE uses OnlineDictionary, and LOCAL and DEBUG
     * use ServiceDictionary, both with the URL only. An unrecognised mode returns false.
     */
    public static boolean checkEntry(String docURL, String docIndex) {

        int debugFlag = Messages.debugFlag;

        boolean validFlag = false;
        SearchProvider provider = new SearchProvider();

        switch (provider.getMode()) {
            case WIKTIONARY:
            case OFFLINE: {
                LocalDictionary localDictionary = new LocalDictionary();
                validFlag = localDictionary.lookup(docURL, docIndex);
                // With debugFlag non-zero the case falls through, so the later lookups also run
                // and the last one's result overwrites validFlag.
                if (debugFlag == 0) {
                    break;
                }
            }
            case ONLINE: {
                OnlineDictionary onlineDictionary = new OnlineDictionary();
                validFlag = onlineDictionary.lookup(docURL);
                if (debugFlag == 0) {
                    break;
                }
            }
            case LOCAL:
            case DEBUG: {
                ServiceDictionary serviceDictionary = new ServiceDictionary();
                validFlag = serviceDictionary.lookup(docURL);
                // Unconditional break, so the ServiceDictionary result is final for the modes that
                // reach it.
                break;
            }
            default:
                break;
        }

        return validFlag;
    }

    /**
     * The empty docIndex only matters for the LocalDictionary modes; the other modes ignore the
     * index.
     */
    public static boolean validate(String docURL) {
        return validateWithFallback(docURL, "");
    }

    /**
     * Tries the URL as given, then once more with stringTable[88] prepended. A warning dialog
     * appears only when both attempts fail. Each attempt builds a fresh SearchProvider and
     * dictionary, so the mode is read again for the retry.
     */
    public static boolean validateWithFallback(String docURL, String docIndex) {

        boolean validFlag = checkEntry(docURL, docIndex);

        if (!validFlag) {
            validFlag = checkEntry(
                    stringTable[88] + docURL,
                    docIndex);
        }

        if (!validFlag) {
            Dialogs.warning(20, stringTable[87]);
        }

        return validFlag;
    }

    /**
     * Returns true on success. Each failure is coded: 4 forced invalid, 1 no config file when no
     * path is given, 2 invalid key, 3 expired, 7 unlicensed. A failure returns checkBypass &&
     * LicenseCheck.report(code), so with checkBypass false report is never called and the result
     * is false. Each early return happens only when debugFlag is zero; otherwise evaluation moves
     * on to the next check.
     */
    public static boolean checkStatus(boolean forceInvalidity, int productId, boolean checkBypass, String filePath) {

        int debugFlag = Messages.debugFlag;

        int nResult;

        if (forceInvalidity) {
            nResult = 4;
            if (debugFlag == 0) {
                return checkBypass && LicenseCheck.report(nResult);
            }
        }
        // The && short-circuits, so findConfigFile and its dialogs run here only when no filePath
        // was supplied.
        if (((filePath == null) || (filePath.isEmpty())) &&
                (!FileCheck.exists(findConfigFile()))) {
            nResult = 1;
            if (debugFlag == 0) {
                return checkBypass && LicenseCheck.report(nResult);
            }
        }

        String fileName = filePath;
        try {

            // findConfigFile is called a second time here, so the caller can see its dialogs twice
            // in one check. An explicit filePath skips both calls and is used as the key file
            // name.
            if ((filePath == null) || (filePath.isEmpty())) {
                fileName = FileCheck.readKey(findConfigFile());
            }

        } catch (Exception e) {
            // A failed key read leaves an empty name, which then goes to FileCheck.isValid; if
            // that rejects it, the result is code 2.
            fileName = "";
        }

        // Expiry and licensing are tested only after the key validates against productId. A key
        // that is valid, not expired and not unlicensed reaches the true return.
        if (FileCheck.isValid(fileName, productId)) {
            if (FileCheck.isExpired(fileName)) {

                nResult = 3;
                if (debugFlag == 0) {
                    return checkBypass && LicenseCheck.report(nResult);
                }
            }

            if (FileCheck.isUnlicensed(fileName)) {
                nResult = 7;
                if (debugFlag == 0) {
                    return checkBypass && LicenseCheck.report(nResult);
                }
            }
            return true; // success
        } else {
            nResult = 2;
        }

        return checkBypass && LicenseCheck.report(nResult);
    }

    /**
     * 0 when the property named by stringTable[7] is absent or empty, 1 otherwise. initLookAndFeel
     * uses this to decide whether to apply look and feel and locale.
     */
    public static int getStartupMode() {
        return System.getProperties().getProperty(stringTable[7], "").equals("") ? 0 : 1;
    }
        
    public static boolean isWindowsHost() {
        // A substring test on the lowercased property value; toLowerCase() uses the current
        // default locale, which initLookAndFeel may already have changed.
        return System.getProperties().getProperty(stringTable[73], "").toLowerCase().contains(stringTable[72]);
    }
    /**
     * True only when the host test passes and the installed look and feel is the system one,
     * compared by class name.
     */
    public static boolean isNativeLookAndFeel() {
        return isWindowsHost() && 
                (UIManager.getSystemLookAndFeelClassName().
                    equals(UIManager.getLookAndFeel().getClass().getName()));
    }

    /**
     * Reads at most 80 characters with one read call from the file named by stringTable[2], then
     * trims. A missing or unreadable file gives "". An empty file makes read return -1, which
     * Math.max turns into length 0, so that also gives "".
     */
    static String readLocaleFile() {
        char[] filecache = new char[80];
        int fileLen = 0;
        try (FileReader localeReader = new FileReader(stringTable[2])) {
            fileLen = localeReader.read(filecache);
        } catch (Exception e) {
            return "";
        }
        return (new String(filecache, 0, Math.max(fileLen, 0))).trim();
    }

    /**
     * Sets one system property, and in startup mode 0 installs SPVFrame's look and feel and sets
     * the default locale from the locale file. It then fills supportedLocales and, on a matching
     * host, sets another property. Run it before isSupportedLocale and before applyFonts, since
     * both read the locale it sets.
     */
    public static void initLookAndFeel() {

        int debugFlag = Messages.debugFlag;

        // Set before the look and feel is installed, so the property is already in place when
        // UIManager.setLookAndFeel runs.
        System.getProperties().setProperty(stringTable[12],
                stringTable[17]);

        localeSetup:
        {
            if (getStartupMode() == 0) {
                try {

                    UIManager.setLookAndFeel(SPVFrame.getCurrentLookAndFeel());

                    // Compared with four stringTable entries in order, and the first exact match
                    // picks the default locale; compareTo == 0 is plain string equality.
                    String fileLocale = readLocaleFile();

                    if (fileLocale.compareTo(stringTable[16]) == 0) {
                        Locale.setDefault(Locales.additionalLocale);
                        if (debugFlag == 0) {
                            break localeSetup;
                        }
                    }
                    if (fileLocale.compareTo(stringTable[14]) == 0) {
                        Locale.setDefault(Locales.primaryRegionalLocale);
                        if (debugFlag == 0) {
                            break localeSetup;
                        }
                    }
                    if (fileLocale.compareTo(stringTable[13]) == 0) {
                        Locale.setDefault(Locales.secondaryLocale);
                        if (debugFlag == 0) {
                            break localeSetup;
                        }
                    }
                    if (fileLocale.compareTo(stringTable[15]) == 0) {
                        Locale.setDefault(Locales.tertiaryLocale);
                        if (debugFlag == 0) {
                            break localeSetup;
                        }
                    }

                    // No file entry matched, so the default locale stays as it was; the break
                    // still skips the font scale change.
                    Locale.setDefault(Locale.getDefault());
                    break localeSetup;

                } catch (Exception e) {
                    // Failures from setLookAndFeel or locale handling are shown to the user rather
                    // than rethrown, and startup carries on.
                    Dialogs.error(e.getMessage());
                    if (debugFlag == 0) {
                        break localeSetup;
                    }
                }
            }
            // With debugFlag zero every mode-0 path breaks out above, so the 1.2 scale applies
            // only when getStartupMode returns 1.
            setFontScale(1.2f);
        }

        // Appended on every call, after the locale is chosen; isSupportedLocale returns false for
        // any locale until this runs.
        supportedLocales.add(Locales.primaryLocale);
        supportedLocales.add(Locales.primaryRegionalLocale);
        supportedLocales.add(Locales.primaryAlternateLocale);
        supportedLocales.add(Locales.secondaryLocale);
        supportedLocales.add(Locales.secondaryRegionalLocale);
        supportedLocales.add(Locales.tertiaryLocale);


        // Runs regardless of startup mode, after the locale list is filled.
        if (isWindowsHost()) {
            System.getProperties().setProperty(stringTable[10], stringTable[11]);
        }
    }

    /**
     * Exact Locale equality, so a locale whose language matches but whose country or variant
     * differs from the six listed ones is not supported.
     */
    public static boolean isSupportedLocale() {
        return supportedLocales.contains(
                Locale.getDefault());
    }

    /**
     * Chooses one plain font at the default JButton font size and installs it. The choice is the
     * first font in a locale-specific preference list that the system reports as installed, or
     * else the preferred font from step 0. It is installed under 39 UIManager keys, on the given
     * container, and as MainWindow's font name. Components created after the UIManager.put calls
     * pick up the new defaults.
     */
    public static void applyFonts(Container container) {

        int debugFlag = Messages.debugFlag;

        Locale defaultLocale = Locale.getDefault();
        // A throwaway JButton supplies the current look and feel's default font, so the size
        // follows whatever initLookAndFeel installed.
        Font oldFont = new JButton().getFont();

        //0. try the preferred font first and then the fallback font
        try {
            currentFont = new Font(stringTable[42], Font.PLAIN, oldFont.getSize());
        } catch (Exception e) {
            currentFont = new Font(stringTable[53], Font.PLAIN, oldFont.getSize());
        }

        //1. get available font list
        String[] availableFonts = GraphicsEnvironment.getLocalGraphicsEnvironment().
                getAvailableFontFamilyNames(Locale.US);

        //2. iterate for preferred fonts, in order, applying first available
        String[] fontSequence = defaultLocale.equals(Locales.firstScriptLocale) ||
                defaultLocale.equals(Locales.firstScriptRegionalLocale) ?
                new String[]{stringTable[42],
                        stringTable[41],
                        stringTable[56],
                        stringTable[35]} :
                defaultLocale.equals(Locales.secondScriptLocale) ||
                        defaultLocale.equals(Locales.secondScriptRegionalLocale) ||
                        defaultLocale.equals(Locales.secondScriptAlternateLocale) ?
                        new String[]{stringTable[42],
                                stringTable[46],
                                stringTable[33],
                                stringTable[71]} :
                        defaultLocale.equals(Locales.thirdScriptLocale) ||
                                defaultLocale.equals(Locales.thirdScriptRegionalLocale) ?
                                new String[]{stringTable[42],
                                        stringTable[52],
                                        stringTable[58],
                                        stringTable[36]
                                } :
                                defaultLocale.equals(Locales.fourthScriptLocale) ||
                                        defaultLocale.equals(Locales.fourthScriptRegionalLocale) ?
                                        new String[]{stringTable[42],
                                                stringTable[62],
                                                stringTable[39],
                                                stringTable[49]
                                        } :
                                        new String[]{stringTable[42],
                                                stringTable[53]};
        if (debugFlag != 0) {
            fontSequence = new String[]{stringTable[42],
                    stringTable[53]};
        }

        for (String fontName : fontSequence) {

            if (debugFlag != 0) {
                break;
            }


            // Compares the family name with the available names via Messages.indexOf; if none of
            // the listed names is installed, currentFont keeps the font built in step 0.
            if (Messages.indexOf(availableFonts, fontName) > -1) {
                currentFont = new Font(fontName, Font.PLAIN, oldFont.getSize());
                break;
            }
        }

        //3. fix font array's
        if (debugFlag == 0) {
            // These defaults take effect only for components created or updated afterward; already
            // visible components keep their fonts unless refreshed.
            UIManager.put(stringTable[37], currentFont);
            UIManager.put(stringTable[66], currentFont);
            UIManager.put(stringTable[50], currentFont);
            UIManager.put(stringTable[61], currentFont);
            UIManager.put(stringTable[59], currentFont);
            UIManager.put(stringTable[20], currentFont);
            UIManager.put(stringTable[63], currentFont);
            UIManager.put(stringTable[28], currentFont);
            UIManager.put(stringTable[31], currentFont);
            UIManager.put(stringTable[21], currentFont);
            UIManager.put(stringTable[70], currentFont);
            UIManager.put(stringTable[65], currentFont);
            UIManager.put(stringTable[40], currentFont);
            UIManager.put(stringTable[57], currentFont);
            UIManager.put(stringTable[19], currentFont);
            UIManager.put(stringTable[69], currentFont);
            UIManager.put(stringTable[38], currentFont);
            UIManager.put(stringTable[67], currentFont);
            UIManager.put(stringTable[55], currentFont);
            UIManager.put(stringTable[51], currentFont);
            UIManager.put(stringTable[26], currentFont);
            UIManager.put(stringTable[43], currentFont);
            UIManager.put(stringTable[23], currentFont);
            UIManager.put(stringTable[27], currentFont);
            UIManager.put(stringTable[25], currentFont);
            UIManager.put(stringTable[32], currentFont);
            UIManager.put(stringTable[47], currentFont);
            UIManager.put(stringTable[22], currentFont);
            UIManager.put(stringTable[24], currentFont);
            UIManager.put(stringTable[45], currentFont);
            UIManager.put(stringTable[30], currentFont);
            UIManager.put(stringTable[54], currentFont);
            UIManager.put(stringTable[29], currentFont);
            UIManager.put(stringTable[34], currentFont);
            UIManager.put(stringTable[68], currentFont);
            UIManager.put(stringTable[60], currentFont);
            UIManager.put(stringTable[44], currentFont);
            UIManager.put(stringTable[64], currentFont);
            UIManager.put(stringTable[48], currentFont);
        }

        //4. apply fonts for the main forms
        container.setFont(currentFont);

        // Passes on the chosen family name so MainWindow can use the same font; it reads
        // currentFont, so that must not be null here.
        MainWindow.setFontName(currentFont.getName());
    }

    public static Font getCurrentFont() {
        return currentFont;
    }


    /**
     * Separate from Messages.debugFlag: toggling this changes no branch in this class, only what
     * isDebugMode returns.
     */
    private static boolean debugMode = false;

    public static boolean isDebugMode() { return debugMode; }
    /**
     * Each change shows message 10 with stringTable[5] when enabling or stringTable[6] when
     * disabling, even if the value did not change.
     */
    public static void setDebugMode(boolean enabled) {
        debugMode = enabled;
        Dialogs.message(10, enabled ?
                stringTable[5] :
                stringTable[6]);
    }


    /**
     * Modal Yes/No question over SPVFrame.instance; only Yes gives true, so No or closing the
     * window (CLOSED_OPTION) both give false.
     */
    public static boolean confirmDialog(String message, String title) {
        return JOptionPane.showOptionDialog(
                SPVFrame.instance,  // the parent that the dialog blocks
                message, // the dialog message
                title, // the title of the dialog window
                JOptionPane.YES_NO_OPTION, // option type
                JOptionPane.QUESTION_MESSAGE, // message type
                null, // optional icon, use null to use the default icon
                null, // options string array, will be made into buttons
                null // option that should be made into a default button
        ) == JOptionPane.YES_OPTION;
    }


    public static Image getAppIcon() {

        // The icon file depends on SPVFrame.isRibbonMode, and both candidates are looked up under
        // getAppDir.
        return (new ImageIcon(SPVFrame.isRibbonMode() ?
                getAppDir() + stringTable[0] :
                getAppDir() + stringTable[1])).getImage();
    }



    /**
     * Filled by the static initializer below. Java runs static initializers in source order, so a
     * static field declared above this line that reads stringTable during class initialization
     * would find it null.
     */
    private static final String[] stringTable = new String[95];

    static {
        // i is the slot to write next, and j selects the case. Starting with j = -1 routes the
        // first pass to default, which writes slot 0.
        int i = 0;
        int j = -1;
        String string = "";

        decoding:
        do {
            // Each pass decodes the current string through the same two steps used for serverName
            // and configDirName and stores it in slot i.
            char[] chars = toCharArrayXor(string);
            String str = decodeString(chars);

            // Traced: default writes slot 0, case 0 writes slot 1, and case n writes slot n + 1
            // and sets i to n + 2. Case 93 writes slot 94 and leaves the loop, so all 95 slots are
            // written once and in order.
            switch (j) {
                default:
                    stringTable[i] = str;
                    i = 1;
                    j = 0;
                    string = "";
                    break;

                case 0:
                    stringTable[i] = str;
                    i = 2;
                    j = 1;
                    string = "";
                    break;

                case 1:
                    stringTable[i] = str;
                    i = 3;
                    j = 2;
                    string = "";
                    break;

                case 2:
                    stringTable[i] = str;
                    i = 4;
                    j = 3;
                    string = "";
                    break;

                case 3:
                    stringTable[i] = str;
                    i = 5;
                    j = 4;
                    string = "";
                    break;

                case 4:
                    stringTable[i] = str;
                    i = 6;
                    j = 5;
                    string = "";
                    break;

                case 5:
                    stringTable[i] = str;
                    i = 7;
                    j = 6;
                    string = "";
                    break;

                case 6:
                    stringTable[i] = str;
                    i = 8;
                    j = 7;
                    string = "";
                    break;

                case 7:
                    stringTable[i] = str;
                    i = 9;
                    j = 8;
                    string = "";
                    break;

                case 8:
                    stringTable[i] = str;
                    i = 10;
                    j = 9;
                    string = "";
                    break;

                case 9:
                    stringTable[i] = str;
                    i = 11;
                    j = 10;
                    string = "";
                    break;

                case 10:
                    stringTable[i] = str;
                    i = 12;
                    j = 11;
                    string = "";
                    break;

                case 11:
                    stringTable[i] = str;
                    i = 13;
                    j = 12;
                    string = "";
                    break;

                case 12:
                    stringTable[i] = str;
                    i = 14;
                    j = 13;
                    string = "";
                    break;

                case 13:
                    stringTable[i] = str;
                    i = 15;
                    j = 14;
                    string = "";
                    break;

                case 14:
                    stringTable[i] = str;
                    i = 16;
                    j = 15;
                    string = "";
                    break;

                case 15:
                    stringTable[i] = str;
                    i = 17;
                    j = 16;
                    string = "";
                    break;

                case 16:
                    stringTable[i] = str;
                    i = 18;
                    j = 17;
                    string = "";
                    break;

                case 17:
                    stringTable[i] = str;
                    i = 19;
                    j = 18;
                    string = "";
                    break;

                case 18:
                    stringTable[i] = str;
                    i = 20;
                    j = 19;
                    string = "";
                    break;

                case 19:
                    stringTable[i] = str;
                    i = 21;
                    j = 20;
                    string = "";
                    break;

                case 20:
                    stringTable[i] = str;
                    i = 22;
                    j = 21;
                    string = "";
                    break;

                case 21:
                    stringTable[i] = str;
                    i = 23;
                    j = 22;
                    string = "";
                    break;

                case 22:
                    stringTable[i] = str;
                    i = 24;
                    j = 23;
                    string = "";
                    break;

                case 23:
                    stringTable[i] = str;
                    i = 25;
                    j = 24;
                    string = "";
                    break;

                case 24:
                    stringTable[i] = str;
                    i = 26;
                    j = 25;
                    string = "";
                    break;

                case 25:
                    stringTable[i] = str;
                    i = 27;
                    j = 26;
                    string = "";
                    break;

                case 26:
                    stringTable[i] = str;
                    i = 28;
                    j = 27;
                    string = "";
                    break;

                case 27:
                    stringTable[i] = str;
                    i = 29;
                    j = 28;
                    string = "";
                    break;

                case 28:
                    stringTable[i] = str;
                    i = 30;
                    j = 29;
                    string = "";
                    break;

                case 29:
                    stringTable[i] = str;
                    i = 31;
                    j = 30;
                    string = "";
                    break;

                case 30:
                    stringTable[i] = str;
                    i = 32;
                    j = 31;
                    string = "";
                    break;

                case 31:
                    stringTable[i] = str;
                    i = 33;
                    j = 32;
                    string = "";
                    break;

                case 32:
                    stringTable[i] = str;
                    i = 34;
                    j = 33;
                    string = "";
                    break;

                case 33:
                    stringTable[i] = str;
                    i = 35;
                    j = 34;
                    string = "";
                    break;

                case 34:
                    stringTable[i] = str;
                    i = 36;
                    j = 35;
                    string = "";
                    break;

                case 35:
                    stringTable[i] = str;
                    i = 37;
                    j = 36;
                    string = "";
                    break;

                case 36:
                    stringTable[i] = str;
                    i = 38;
                    j = 37;
                    string = "";
                    break;

                case 37:
                    stringTable[i] = str;
                    i = 39;
                    j = 38;
                    string = "";
                    break;

                case 38:
                    stringTable[i] = str;
                    i = 40;
                    j = 39;
                    string = "";
                    break;

                case 39:
                    stringTable[i] = str;
                    i = 41;
                    j = 40;
                    string = "";
                    break;

                case 40:
                    stringTable[i] = str;
                    i = 42;
                    j = 41;
                    string = "";
                    break;

                case 41:
                    stringTable[i] = str;
                    i = 43;
                    j = 42;
                    string = "";
                    break;

                case 42:
                    stringTable[i] = str;
                    i = 44;
                    j = 43;
                    string = "";
                    break;

                case 43:
                    stringTable[i] = str;
                    i = 45;
                    j = 44;
                    string = "";
                    break;

                case 44:
                    stringTable[i] = str;
                    i = 46;
                    j = 45;
                    string = "";
                    break;

                case 45:
                    stringTable[i] = str;
                    i = 47;
                    j = 46;
                    string = "";
                    break;

                case 46:
                    stringTable[i] = str;
                    i = 48;
                    j = 47;
                    string = "";
                    break;

                case 47:
                    stringTable[i] = str;
                    i = 49;
                    j = 48;
                    string = "";
                    break;

                case 48:
                    stringTable[i] = str;
                    i = 50;
                    j = 49;
                    string = "";
                    break;

                case 49:
                    stringTable[i] = str;
                    i = 51;
                    j = 50;
                    string = "";
                    break;

                case 50:
                    stringTable[i] = str;
                    i = 52;
                    j = 51;
                    string = "";
                    break;

                case 51:
                    stringTable[i] = str;
                    i = 53;
                    j = 52;
                    string = "";
                    break;

                case 52:
                    stringTable[i] = str;
                    i = 54;
                    j = 53;
                    string = "";
                    break;

                case 53:
                    stringTable[i] = str;
                    i = 55;
                    j = 54;
                    string = "";
                    break;

                case 54:
                    stringTable[i] = str;
                    i = 56;
                    j = 55;
                    string = "";
                    break;

                case 55:
                    stringTable[i] = str;
                    i = 57;
                    j = 56;
                    string = "";
                    break;

                case 56:
                    stringTable[i] = str;
                    i = 58;
                    j = 57;
                    string = "";
                    break;

                case 57:
                    stringTable[i] = str;
                    i = 59;
                    j = 58;
                    string = "";
                    break;

                case 58:
                    stringTable[i] = str;
                    i = 60;
                    j = 59;
                    string = "";
                    break;

                case 59:
                    stringTable[i] = str;
                    i = 61;
                    j = 60;
                    string = "";
                    break;

                case 60:
                    stringTable[i] = str;
                    i = 62;
                    j = 61;
                    string = "";
                    break;

                case 61:
                    stringTable[i] = str;
                    i = 63;
                    j = 62;
                    string = "";
                    break;

                case 62:
                    stringTable[i] = str;
                    i = 64;
                    j = 63;
                    string = "";
                    break;

                case 63:
                    stringTable[i] = str;
                    i = 65;
                    j = 64;
                    string = "";
                    break;

                case 64:
                    stringTable[i] = str;
                    i = 66;
                    j = 65;
                    string = "";
                    break;

                case 65:
                    stringTable[i] = str;
                    i = 67;
                    j = 66;
                    string = "";
                    break;

                case 66:
                    stringTable[i] = str;
                    i = 68;
                    j = 67;
                    string = "";
                    break;

                case 67:
                    stringTable[i] = str;
                    i = 69;
                    j = 68;
                    string = "";
                    break;

                case 68:
                    stringTable[i] = str;
                    i = 70;
                    j = 69;
                    string = "";
                    break;

                case 69:
                    stringTable[i] = str;
                    i = 71;
                    j = 70;
                    string = "";
                    break;

                case 70:
                    stringTable[i] = str;
                    i = 72;
                    j = 71;
                    string = "";
                    break;

                case 71:
                    stringTable[i] = str;
                    i = 73;
                    j = 72;
                    string = "";
                    break;

                case 72:
                    stringTable[i] = str;
                    i = 74;
                    j = 73;
                    string = "";
                    break;

                case 73:
                    stringTable[i] = str;
                    i = 75;
                    j = 74;
                    string = "";
                    break;

                case 74:
                    stringTable[i] = str;
                    i = 76;
                    j = 75;
                    string = "";
                    break;

                case 75:
                    stringTable[i] = str;
                    i = 77;
                    j = 76;
                    string = "";
                    break;

                case 76:
                    stringTable[i] = str;
                    i = 78;
                    j = 77;
                    string = "";
                    break;

                case 77:
                    stringTable[i] = str;
                    i = 79;
                    j = 78;
                    string = "";
                    break;

                case 78:
                    stringTable[i] = str;
                    i = 80;
                    j = 79;
                    string = "";
                    break;

                case 79:
                    stringTable[i] = str;
                    i = 81;
                    j = 80;
                    string = "";
                    break;

                case 80:
                    stringTable[i] = str;
                    i = 82;
                    j = 81;
                    string = "";
                    break;

                case 81:
                    stringTable[i] = str;
                    i = 83;
                    j = 82;
                    string = "";
                    break;

                case 82:
                    stringTable[i] = str;
                    i = 84;
                    j = 83;
                    string = "";
                    break;

                case 83:
                    stringTable[i] = str;
                    i = 85;
                    j = 84;
                    string = "";
                    break;

                case 84:
                    stringTable[i] = str;
                    i = 86;
                    j = 85;
                    string = "";
                    break;

                case 85:
                    stringTable[i] = str;
                    i = 87;
                    j = 86;
                    string = "";
                    break;

                case 86:
                    stringTable[i] = str;
                    i = 88;
                    j = 87;
                    string = "";
                    break;

                case 87:
                    stringTable[i] = str;
                    i = 89;
                    j = 88;
                    string = "";
                    break;

                case 88:
                    stringTable[i] = str;
                    i = 90;
                    j = 89;
                    string = "";
                    break;

                case 89:
                    stringTable[i] = str;
                    i = 91;
                    j = 90;
                    string = "";
                    break;

                case 90:
                    stringTable[i] = str;
                    i = 92;
                    j = 91;
                    string = "";
                    break;

                case 91:
                    stringTable[i] = str;
                    i = 93;
                    j = 92;
                    string = "";
                    break;

                case 92:
                    stringTable[i] = str;
                    i = 94;
                    j = 93;
                    string = "";
                    break;

                // The labeled break is the only exit from the do-while (true) loop.
                case 93:
                    stringTable[i] = str;
                    break decoding;
            }
        } while (true);
    }

    // only single-character strings get their first character flipped here
    private static char[] toCharArrayXor(String str) {
        // The do-while body runs once: any length other than one returns the array untouched.
        char[] arrayOfChar = str.toCharArray();
        int i;

        do {
            i = arrayOfChar.length;
            if (i != 1) {
                return arrayOfChar;
            }
        } while (i == 0);

        // Flips the single character with 12; arrays of length one are the only ones changed here.
        arrayOfChar[0] ^= 12;
        return arrayOfChar;
    }


    // arrays of length one are processed once before the bound check
    private static String decodeString(char[] arrayOfChar) {
        // XORs each character in place with a cycling five-character key and returns the interned
        // result, so the caller's array is modified. Character k uses key position k % 5; for
        // example k = 7 uses key position 2.
        int i = arrayOfChar.length;
        // j = 0 skips the bound test for a one-character array; any other length starts with the
        // test, so an empty array returns at once.
        int j = i == 1 ? 0 : 1;
        int k = 0;

        do {

            if (j != 0) {
                if (i > k) {
                    j = 0;
                } else {
                    // Reached once k equals the length, after every character has been XORed
                    // exactly once.
                    return new String(arrayOfChar).intern();
                }
            }
            arrayOfChar[k] = (char) (arrayOfChar[k] ^ "\043\131\105\043\014"
                    .toCharArray()[(k % "\043\131\105\043\014"
                    .toCharArray().length) ]);

            ++k;

            // From the second pass on the bound is always tested, so a one-character array returns
            // after its single character is processed.
            j = 1;

        } while (true);
    }

}
