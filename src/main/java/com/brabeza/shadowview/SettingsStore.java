/*
 * Keeps application settings in one lazily loaded Properties object backed by a per-user file,
 * checks lookups against a fixed set of keys and fills missing keys from per-key defaults.
 * getValue goes through resolveKey, which checks the key, calls load once to read the file, and
 * keeps the default for a missing key in memory. write changes a value and rewrites the whole file
 * through save unless suspend has been called; resume then saves once. Keys, defaults, property
 * names and file-name parts are read by position from a string table that the static block fills
 * at class initialization. put and putAll keep settings handed in as Properties as SettingEntry
 * lists and never touch the file.
 */
package com.brabeza.shadowview;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;
import java.util.Vector;

public class SettingsStore {
    /**
     * Holds 82 strings read by fixed index; keys, defaults, system property names and path parts
     * all come from positions here, so reordering or resizing the table changes which key means
     * what.
     */
    private static final String[] stringTable;
    /**
     * Four table entries (indexes 76, 69, 67 and 68), each of which isKnownKey also accepts; set
     * once during class initialization.
     */
    public static final String[] fallbackKeys;
    /**
     * Taken from File.separator in the static block; used both in getBaseDir and in the
     * home-directory path of resolveFilePath.
     */
    public static final String pathSeparator;
    /**
     * Text obtained from Messages.getMessage during class initialization; defaultFor returns it as
     * the default of the key at index 39.
     */
    public static final String dataDir;
    /**
     * Default of the key at index 31, looked up through Messages.getMessage once at class
     * initialization.
     */
    public static final String cacheDir;
    /**
     * Default of the key at index 8, looked up through Messages.getMessage once at class
     * initialization.
     */
    public static final String logDir;
    /**
     * The string "0" from Integer.toString(0); defaultFor returns it for the key at index 41.
     */
    public static final String defaultCount;
    public static int count = 0;
    /**
     * Stays null until the first load(); after that it is never set back to null, so the file is
     * read at most once per run and later changes on disk are not seen.
     */
    private static Properties props = null;
    /**
     * Grows with every putAll call; entries are only appended, so the same name can appear more
     * than once.
     */
    private static final Vector<SettingEntry> entries;
    /**
     * Maps an account key to the entries last passed to put for it; a null account stores under
     * the null key, which HashMap allows.
     */
    private static final Map<String, Vector<SettingEntry>> entriesByKey;
    private static boolean loaded;
    /**
     * Set by the static block before any method can run; resolveFilePath combines it with
     * fileSuffix for the profile file in the home directory.
     */
    private static String profileName;
    private static String fileSuffix;
    /**
     * While true, write changes only the in-memory properties; resume clears it and saves.
     */
    private static boolean suspended;
    /**
     * Field initializers and static blocks run in textual order, so this object is built before
     * the static block below, while the table, directories and collections are still unset; the
     * constructor must not use them.
     */
    private static final SettingsStore instance = new SettingsStore();

    /**
     * Returns the stored value or the key's default; any exception from resolveKey, including the
     * one thrown for an unknown key and a NullPointerException for a null key, is shown through
     * Dialogs.showError as localized entry 3, table entry 2 and the key, and the caller receives
     * "".
     */
    public static String getValue(String key) {
        try {
            return resolveKey(key);
        } catch (Exception excep) {
            Dialogs.showError(Messages.getMessage(stringTable[3]) + stringTable[2] + key);
            return "";
        }
    }

    /**
     * The key is checked before load, so an unknown key never reads the file. For a known key
     * absent from the file, the first call loads the file, storeDefault puts defaultFor(key) into
     * props, and getProperty returns that default; it reaches the file only at the next save.
     */
    private static String resolveKey(String key) throws Exception {
        if (!isKnownKey(key)) {
            StringBuffer sb = new StringBuffer(Messages.getMessage(stringTable[77]));
            sb.append(key);
            // The message is the localized text for entry 77 followed by the key; getValue passes
            // it to the user.
            throw new Exception(sb.toString());
        }
        load();
        if (!props.containsKey(key)) {
            storeDefault(key);
        }
        return props.getProperty(key);
    }

    /**
     * Exact, case-sensitive match against a fixed list of table entries; this list is the only
     * gate for getValue, so a new setting must be listed here and given a default in defaultFor. A
     * null key throws NullPointerException at the first equals.
     */
    private static boolean isKnownKey(String key) {
        return key.equals(stringTable[63]) || key.equals(stringTable[74]) || key.equals(stringTable[62]) || key.equals(stringTable[41]) || key.equals(stringTable[34]) || key.equals(stringTable[10]) || key.equals(stringTable[58]) || key.equals(stringTable[64]) || key.equals(stringTable[73]) || key.equals(stringTable[75]) || key.equals(stringTable[65]) || key.equals(stringTable[72]) || key.equals(stringTable[59]) || key.equals(stringTable[19]) || key.equals(stringTable[37]) || key.equals(stringTable[51]) || key.equals(stringTable[57]) || key.equals(stringTable[31]) || key.equals(stringTable[48]) || key.equals(stringTable[12]) || key.equals(stringTable[8]) || key.equals(stringTable[39]) || key.equals(stringTable[76]) || key.equals(stringTable[69]) || key.equals(stringTable[67]) || key.equals(stringTable[68]) || key.equals(stringTable[4]) || key.equals(stringTable[9]) || key.equals(stringTable[42]) || key.equals(stringTable[7]) || key.equals(stringTable[47]) || key.equals(stringTable[46]) || key.equals(stringTable[50]) || key.equals(stringTable[28]) || key.equals(stringTable[5]) || key.equals(stringTable[11]) || key.equals(stringTable[13]) || key.equals(stringTable[16]) || key.equals(stringTable[21]) || key.equals(stringTable[18]) || key.equals(stringTable[35]) || key.equals(stringTable[45]) || key.equals(stringTable[38]) || key.equals(stringTable[55]) || key.equals(stringTable[52]) || key.equals(stringTable[15]) || key.equals(stringTable[53]) || key.equals(stringTable[66]) || key.equals(stringTable[61]) || key.equals(stringTable[71]) || key.equals(stringTable[70]) || key.equals(stringTable[25]) || key.equals(stringTable[22]) || key.equals(stringTable[44]) || key.equals(stringTable[60]);
    }

    /**
     * Tests run in order and the first match returns, so an earlier test decides when two entries
     * could match. Several keys share a default: entries 28, 11 and 16 all yield entry 30, and
     * entries 5, 13 and 21 yield entry 29. It does not check isKnownKey, so any key can be passed,
     * and a null key throws NullPointerException.
     */
    public static String defaultFor(String key) {
        if (key.equals(stringTable[34]) || key.equals(stringTable[59])) {
            return "";
        }
        if (key.equals(stringTable[53])) {
            return stringTable[56];
        }
        if (key.equals(stringTable[25])) {
            return "";
        }
        if (key.equals(stringTable[41])) {
            return defaultCount;
        }
        if (key.equals(stringTable[58])) {
            return stringTable[49];
        }
        // Unlike the other defaults, this one is computed on every call by passing entry 49 to
        // DateFormats2.format; entry 49 is also the literal default of key 58 just above.
        if (key.equals(stringTable[10])) {
            return DateFormats2.format(stringTable[49]);
        }
        if (key.equals(stringTable[19]) || key.equals(stringTable[48]) || key.equals(stringTable[22]) || key.equals(stringTable[44])) {
            return "";
        }
        if (key.equals(stringTable[37])) {
            return stringTable[14];
        }
        // Directory defaults come from fields set during class initialization, so they reflect
        // Messages lookups done once, when the class was first used.
        if (key.equals(stringTable[31])) {
            return cacheDir;
        }
        if (key.equals(stringTable[8])) {
            return logDir;
        }
        if (key.equals(stringTable[51]) || key.equals(stringTable[57])) {
            return "";
        }
        if (key.equals(stringTable[39])) {
            return dataDir;
        }
        if (key.equals(stringTable[28])) {
            return stringTable[30];
        }
        if (key.equals(stringTable[5])) {
            return stringTable[29];
        }
        if (key.equals(stringTable[11])) {
            return stringTable[30];
        }
        if (key.equals(stringTable[13])) {
            return stringTable[29];
        }
        if (key.equals(stringTable[16])) {
            return stringTable[30];
        }
        if (key.equals(stringTable[21])) {
            return stringTable[29];
        }
        if (key.equals(stringTable[4])) {
            return stringTable[20];
        }
        if (key.equals(stringTable[9])) {
            return stringTable[26];
        }
        if (key.equals(stringTable[42])) {
            return stringTable[32];
        }
        if (key.equals(stringTable[7])) {
            return stringTable[32];
        }
        if (key.equals(stringTable[47])) {
            return stringTable[36];
        }
        if (key.equals(stringTable[46])) {
            return stringTable[33];
        }
        if (key.equals(stringTable[50])) {
            return "";
        }
        if (key.equals(stringTable[18])) {
            return stringTable[6];
        }
        if (key.equals(stringTable[35])) {
            return stringTable[24];
        }
        if (key.equals(stringTable[45])) {
            return stringTable[40];
        }
        if (key.equals(stringTable[38])) {
            return stringTable[17];
        }
        if (key.equals(stringTable[55])) {
            return stringTable[27];
        }
        if (key.equals(stringTable[52])) {
            return stringTable[43];
        }
        if (key.equals(stringTable[12])) {
            return "";
        }
        if (key.equals(stringTable[15])) {
            return "";
        }
        if (key.equals(stringTable[61])) {
            return stringTable[54];
        }
        if (key.equals(stringTable[60])) {
            return stringTable[23];
        }
        // Reached by every key that no test above matches, including known keys with no test of
        // their own.
        return "";
    }

    /**
     * props is created before the read, so a failed read still leaves an empty, non-null
     * Properties; a later call therefore does not retry, and every lookup falls back to defaults.
     * When resolveFilePath(true) returns "", opening it throws FileNotFoundException, an
     * IOException caught here.
     */
    static void load() {
        if (props == null) {
            props = new Properties();
            try {
                loadProperties();
            } catch (IOException ignored) {
                // a missing or unreadable settings file leaves the defaults in place
            }
        }
    }

    /**
     * Unlike getValue, accepts any key without isKnownKey and does not store the fallback, so
     * defaultValue is returned on every call while the key is absent.
     */
    static String read(String key, String defaultValue) {
        load();
        return props.getProperty(key, defaultValue);
    }

    // Stores a value and saves the settings file, unless saving is suspended.
    static void write(String key, String value) {
        load();
        props.setProperty(key, value);
        // Writes made while suspended stay in props and reach the file together when resume saves.
        if (!suspended) {
            save();
        }
    }

    /**
     * Rewrites the whole file from props, including defaults that storeDefault added in memory.
     * resolveFilePath(false) skips the existence check, so the file is created when absent. A null
     * comment makes store write only its timestamp header, and an IOException is passed to
     * Logger2.logError and otherwise dropped.
     */
    static void save() {
        try (FileOutputStream out = new FileOutputStream(resolveFilePath(false))) {
            props.store(out, null);
        } catch (IOException e) {
            Logger2.logError(e.getMessage());
        }
    }

    /**
     * Returns the single object created at class initialization; suspend, resume, put and putAll
     * are instance methods but change class-wide static state.
     */
    public static SettingsStore getInstance() {
        return instance;
    }

    // While a supporting document loads, its settings do not reach the settings file.
    public void suspend() {
        suspended = true;
    }

    /**
     * The flag is cleared before saving so later writes save on their own again; this save puts
     * every value set during the suspension into the file in one write.
     */
    public void resume() {
        suspended = false;
        save();
    }

    // Keeps a supporting document's settings by the key of its task.
    public void put(com.brabeza.Account account, Properties settings) {
        entriesByKey.put(account == null ? null : account.getKey(), toEntries(settings));
    }

    /**
     * Appends to the shared entries list instead of replacing it, so repeated calls accumulate.
     */
    public void putAll(Properties properties) {
        entries.addAll(toEntries(properties));
    }

    /**
     * Builds one SettingEntry per name in stringPropertyNames, which also covers names from the
     * Properties' defaults and skips non-String keys or values; the result follows that set's
     * order and is not sorted.
     */
    private static Vector<SettingEntry> toEntries(Properties values) {
        Vector<SettingEntry> list = new Vector<>();
        for (String name : values.stringPropertyNames()) {
            list.add(new SettingEntry(name, values.getProperty(name)));
        }
        return list;
    }

    /**
     * Changes only memory and uses props directly, so load must have run first, and a caller that
     * wants the default on disk must save afterwards.
     */
    static void storeDefault(String key) {
        props.setProperty(key, defaultFor(key));
    }

    /**
     * If the per-user file is absent but the file named by entry 81 exists, that file is moved to
     * the per-user path before reading, so its contents become the user's settings. The result of
     * renameTo is not checked; when the move does not happen, the open below fails instead.
     */
    private static void loadProperties() throws IOException {
        String fileName = resolveFilePath(true);
        File tst = new File(fileName);
        if (!tst.exists() && new File(stringTable[81]).exists()) {
            new File(stringTable[81]).renameTo(tst);
        }
        // An IOException here, including a missing file, propagates to load, which keeps the empty
        // props.
        try (FileInputStream in = new FileInputStream(fileName)) {
            props.load(in);
        }
    }

    /**
     * Removes only the space character; tabs and other whitespace stay. For example "Ann Lee"
     * becomes "AnnLee", and a name of only spaces becomes "".
     */
    private static String stripSpaces(String s) {
        StringBuffer sb = new StringBuffer();
        int max = s.length();
        for (int i = 0; i < max; i++) {
            char ch = s.charAt(i);
            if (ch != ' ') {
                sb.append(ch);
            }
        }
        return sb.toString();
    }

    // Builds the per-user settings file path; with checkExists, returns "" when neither
    // that file nor the profile file in the home directory exists.
    public static String resolveFilePath(boolean checkExists) {
        // Entry 80 stays the user name only if reading system properties throws; otherwise the
        // property named by entry 79 is used, or "" when that property is unset.
        String userName = stringTable[80];
        try {
            userName = System.getProperties().getProperty(stringTable[79], "");
        } catch (Exception e) {
        }
        String baseDir = getBaseDir();
        String homeDir = stringTable[78] + pathSeparator;
        // Example: with base directory D/ from getBaseDir, user name "Jo Ann" and suffix X, the
        // path is D/JoAnnX, so user names that differ only in spaces share one file.
        String path = (baseDir.equals("") ? homeDir : baseDir) + stripSpaces(userName) + fileSuffix;
        File f = new File(path);
        // Only loadProperties passes true. When the profile file in the home directory exists but
        // the per-user file does not, the per-user path is still returned, even though that file
        // is absent.
        if (checkExists && !f.exists() && !new File(homeDir + profileName + fileSuffix).exists()) {
            return "";
        }
        return path;
    }

    /**
     * Joins the system property named by entry 1 ("" when unset), the separator, entry 0 and a
     * trailing separator, so the result always ends with File.separator.
     */
    public static String getBaseDir() {
        return System.getProperties().getProperty(stringTable[1], "") + pathSeparator + stringTable[0] + pathSeparator;
    }

    /**
     * Changes only a one-character input, XORing its char with 104; empty input and inputs of two
     * or more characters come back unchanged. With xorDecodeToString, a single char is therefore
     * XORed with 104 and then with 'S'.
     */
    private static char[] xorDecodeChars(String s) {
        char[] data = s.toCharArray();
        if (data.length < 2) {
            if (data.length == 0) {
                return data;
            }
            data[0] = (char) (data[0] ^ 104);
            return data;
        }
        return data;
    }

    /**
     * XORs each character in place with a five-character key chosen by index mod 5: 'S', '8', 'R',
     * '[' and 'h'. For example, index 7 gives 7 % 5 = 2 and uses 'R'. The passed array is
     * modified, and the result is interned, so equal decoded strings are the same object.
     */
    private static String xorDecodeToString(char[] data) {
        if (data.length > 1) {
            for (int i = 0; i < data.length; i++) {
                switch (i % 5) {
                    case 0:
                        data[i] = (char) (data[i] ^ 'S');
                        break;
                    case 1:
                        data[i] = (char) (data[i] ^ '8');
                        break;
                    case 2:
                        data[i] = (char) (data[i] ^ 'R');
                        break;
                    case 3:
                        data[i] = (char) (data[i] ^ '[');
                        break;
                    default:
                        data[i] = (char) (data[i] ^ 'h');
                        break;
                }
            }
            return new String(data).intern();
        }
        // A one-character array gets only the first key character, the same one index 0 gets in
        // longer inputs.
        if (data.length == 1) data[0] = (char) (data[0] ^ 'S');
        return new String(data).intern();
    }

    // Decodes the string table, then the file name parts and the localized directory defaults.
    static {
        // Eighty-two slots because the outer loop writes indexes 0 to 81, one per pass;
        // stringTable is assigned before the loop because the inner loop reads it to build
        // fallbackKeys.
        String[] tmp = new String[82];
        String s = "";
        String[] strings = tmp;
        int idx = 0;
        // pass starts at -1, so the first iteration takes the default case, which fills index 0
        // and moves to pass 0. Each case k then fills idx k+1 and advances; for example, pass 0
        // writes index 1 and sets idx to 2.
        int pass = -1;
        String separatorValue = null;
        String[] fallbackValue = null;
        String dataDirValue = null;
        String cacheDirValue = null;
        String logDirValue = null;
        stringTable = tmp;
        outer:
        while (true) {
            // Each iteration decodes the current s; every case resets s before moving to the next
            // slot.
            String decoded = xorDecodeToString(xorDecodeChars(s));
            switch (pass) {
                case 0:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 2;
                    pass = 1;
                    continue;
                case 1:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 3;
                    pass = 2;
                    continue;
                case 2:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 4;
                    pass = 3;
                    continue;
                case 3:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 5;
                    pass = 4;
                    continue;
                case 4:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 6;
                    pass = 5;
                    continue;
                case 5:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 7;
                    pass = 6;
                    continue;
                case 6:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 8;
                    pass = 7;
                    continue;
                case 7:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 9;
                    pass = 8;
                    continue;
                case 8:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 10;
                    pass = 9;
                    continue;
                case 9:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 11;
                    pass = 10;
                    continue;
                case 10:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 12;
                    pass = 11;
                    continue;
                case 11:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 13;
                    pass = 12;
                    continue;
                case 12:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 14;
                    pass = 13;
                    continue;
                case 13:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 15;
                    pass = 14;
                    continue;
                case 14:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 16;
                    pass = 15;
                    continue;
                case 15:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 17;
                    pass = 16;
                    continue;
                case 16:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 18;
                    pass = 17;
                    continue;
                case 17:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 19;
                    pass = 18;
                    continue;
                case 18:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 20;
                    pass = 19;
                    continue;
                case 19:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 21;
                    pass = 20;
                    continue;
                case 20:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 22;
                    pass = 21;
                    continue;
                case 21:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 23;
                    pass = 22;
                    continue;
                case 22:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 24;
                    pass = 23;
                    continue;
                case 23:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 25;
                    pass = 24;
                    continue;
                case 24:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 26;
                    pass = 25;
                    continue;
                case 25:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 27;
                    pass = 26;
                    continue;
                case 26:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 28;
                    pass = 27;
                    continue;
                case 27:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 29;
                    pass = 28;
                    continue;
                case 28:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 30;
                    pass = 29;
                    continue;
                case 29:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 31;
                    pass = 30;
                    continue;
                case 30:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 32;
                    pass = 31;
                    continue;
                case 31:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 33;
                    pass = 32;
                    continue;
                case 32:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 34;
                    pass = 33;
                    continue;
                case 33:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 35;
                    pass = 34;
                    continue;
                case 34:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 36;
                    pass = 35;
                    continue;
                case 35:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 37;
                    pass = 36;
                    continue;
                case 36:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 38;
                    pass = 37;
                    continue;
                case 37:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 39;
                    pass = 38;
                    continue;
                case 38:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 40;
                    pass = 39;
                    continue;
                case 39:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 41;
                    pass = 40;
                    continue;
                case 40:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 42;
                    pass = 41;
                    continue;
                case 41:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 43;
                    pass = 42;
                    continue;
                case 42:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 44;
                    pass = 43;
                    continue;
                case 43:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 45;
                    pass = 44;
                    continue;
                case 44:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 46;
                    pass = 45;
                    continue;
                case 45:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 47;
                    pass = 46;
                    continue;
                case 46:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 48;
                    pass = 47;
                    continue;
                case 47:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 49;
                    pass = 48;
                    continue;
                case 48:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 50;
                    pass = 49;
                    continue;
                case 49:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 51;
                    pass = 50;
                    continue;
                case 50:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 52;
                    pass = 51;
                    continue;
                case 51:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 53;
                    pass = 52;
                    continue;
                case 52:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 54;
                    pass = 53;
                    continue;
                case 53:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 55;
                    pass = 54;
                    continue;
                case 54:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 56;
                    pass = 55;
                    continue;
                case 55:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 57;
                    pass = 56;
                    continue;
                case 56:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 58;
                    pass = 57;
                    continue;
                case 57:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 59;
                    pass = 58;
                    continue;
                case 58:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 60;
                    pass = 59;
                    continue;
                case 59:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 61;
                    pass = 60;
                    continue;
                case 60:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 62;
                    pass = 61;
                    continue;
                case 61:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 63;
                    pass = 62;
                    continue;
                case 62:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 64;
                    pass = 63;
                    continue;
                case 63:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 65;
                    pass = 64;
                    continue;
                case 64:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 66;
                    pass = 65;
                    continue;
                case 65:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 67;
                    pass = 66;
                    continue;
                case 66:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 68;
                    pass = 67;
                    continue;
                case 67:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 69;
                    pass = 68;
                    continue;
                case 68:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 70;
                    pass = 69;
                    continue;
                case 69:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 71;
                    pass = 70;
                    continue;
                case 70:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 72;
                    pass = 71;
                    continue;
                case 71:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 73;
                    pass = 72;
                    continue;
                case 72:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 74;
                    pass = 73;
                    continue;
                case 73:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 75;
                    pass = 74;
                    continue;
                case 74:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 76;
                    pass = 75;
                    continue;
                case 75:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 77;
                    pass = 76;
                    continue;
                case 76:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 78;
                    pass = 77;
                    continue;
                case 77:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 79;
                    pass = 78;
                    continue;
                case 78:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 80;
                    pass = 79;
                    continue;
                case 79:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 81;
                    pass = 80;
                    continue;
                // After the last slot, index 81, props is set to null so that the first load reads
                // the file, and an inner loop decodes five more values in its own order.
                case 80: {
                    strings[idx] = decoded;
                    props = null;
                    loaded = false;
                    String s2 = "";
                    // pass2 starts at -1, so profileName is set first by the default case, then
                    // fileSuffix (0), the separator and fallback keys (1), and the three directory
                    // texts (2 to 4); case 4 leaves both loops through break outer.
                    int pass2 = -1;
                    while (true) {
                        String decoded2 = xorDecodeToString(xorDecodeChars(s2));
                        switch (pass2) {
                            case 0:
                                fileSuffix = decoded2;
                                s2 = "";
                                pass2 = 1;
                                continue;
                            case 1:
                                separatorValue = File.separator;
                                // stringTable is complete here because case 80 runs only after
                                // every slot from 0 to 81 has been filled.
                                fallbackValue = new String[]{stringTable[76], stringTable[69], stringTable[67], stringTable[68]};
                                s2 = "";
                                pass2 = 2;
                                continue;
                            case 2:
                                // Each decoded value goes through Messages.getMessage, so the
                                // directory defaults depend on Messages working during class
                                // initialization.
                                dataDirValue = Messages.getMessage(decoded2);
                                s2 = "";
                                pass2 = 3;
                                continue;
                            case 3:
                                cacheDirValue = Messages.getMessage(decoded2);
                                s2 = "";
                                pass2 = 4;
                                continue;
                            case 4:
                                logDirValue = Messages.getMessage(decoded2);
                                break outer;
                            default:
                                profileName = decoded2;
                                s2 = "";
                                pass2 = 0;
                                continue;
                        }
                    }
                }
                default:
                    strings[idx] = decoded;
                    s = "";
                    strings = tmp;
                    idx = 1;
                    pass = 0;
                    continue;
            }
        }
        // The blank final fields are assigned once, here after the loop, from the locals the loop
        // filled.
        pathSeparator = separatorValue;
        fallbackKeys = fallbackValue;
        dataDir = dataDirValue;
        cacheDir = cacheDirValue;
        logDir = logDirValue;
        defaultCount = Integer.toString(0);
        // Both collections start empty on each run; nothing in this class writes them to the
        // settings file.
        entries = new Vector<>();
        entriesByKey = new HashMap<>();
    }
}
