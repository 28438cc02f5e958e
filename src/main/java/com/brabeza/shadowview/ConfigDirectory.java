/*
 * Builds an application data directory path for the detected platform and makes sure the directory
 * exists. The base of every path is a system property read with an empty default. Windows Vista
 * and Windows 7 prefer an environment variable as the base; other platforms combine the base with
 * fixed segments from texts and the two constructor arguments. The constructor sets path, then
 * calls createDirectory, which records the outcome in created and any SecurityException message in
 * error. The getters only report these values, which are fixed once construction ends.
 */
package com.brabeza.shadowview;

import java.io.File;

// Locates and creates an application data directory for the current operating system
public class ConfigDirectory {

    static boolean toggleFlag;

    private String path;
    private Boolean created;
    private String error;

    public ConfigDirectory(String majorFlag, String smajorThis) {

        SearchProvider provider = new SearchProvider();
        OsType platform = provider.detectPlatform();
        // The property value, or an empty string when it is unset, starts every path built below
        // except the environment-variable case.
        String os = System.getProperties().getProperty(texts[3], "");
        String sep = File.separator;
        if (platform == OsType.WindowsVista || platform == OsType.Windows7) {
            // When this variable is unset (null), the Vista/7 path is built from the property base
            // and two fixed segments instead.
            String vistaProgramData = System.getenv(texts[5]);
            if (vistaProgramData != null && !BuildFlags.fallThrough) {
                path = vistaProgramData + sep + majorFlag + sep + smajorThis;
            } else {
                path = os + sep + texts[4] + sep + texts[0] + sep + majorFlag + sep + smajorThis;
            }
            // Each platform branch returns only while BuildFlags.fallThrough is false; when it is
            // true, control continues, and later checks reassign path, ending with the generic
            // path at the bottom.
            if (!BuildFlags.fallThrough) {
                created = createDirectory();
                return;
            }
        }

        if (platform == OsType.Windows) {
            path = os + sep + texts[2] + sep + majorFlag + sep + smajorThis;
            if (!BuildFlags.fallThrough) {
                created = createDirectory();
                return;
            }
        }

        if (platform == OsType.Mac) {
            path = os + sep + majorFlag + sep + smajorThis;
            if (!BuildFlags.fallThrough) {
                created = createDirectory();
                return;
            }
        }

        // Other systems
        path = os + sep + texts[1];
        // The generic path uses only the base and one fixed segment; majorFlag and smajorThis are
        // not part of it.
        created = createDirectory();
    }

    /**
     * An existing path counts as success. Otherwise mkdirs creates any missing parents and returns
     * false on failure without throwing. A SecurityException leaves the result false and stores
     * its message in error, which stays null otherwise.
     */
    private boolean createDirectory() {
        File f = new File(path);
        boolean success = false;
        try {
            if (!f.exists()) {
                success = f.mkdirs();
            } else
                success = true;

        } catch (SecurityException e) {
            error = e.getMessage();
        }
        return success;
    }

    // ------------------------------------------------------------------------------------------
    // Properties and their access methods

    public String getPath() {
        return path;
    }

    /**
     * Every exit from the constructor assigns this, so it is non-null after construction.
     */
    public Boolean getCreated() {
        return created;
    }

    public String getError() {
        return error;
    }

    // Restores a stored string literal
    private static String decode(String s) {
        // XORs each character with one of five masks picked by position modulo 5, so index 7 uses
        // mask 109. Running the output through again restores the input. The result is interned.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 26;
                    break;
                case 1:
                    mask = 67;
                    break;
                case 2:
                    mask = 109;
                    break;
                case 3:
                    mask = 107;
                    break;
                default:
                    mask = 127;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

    /**
     * Filled during class initialization, so the constructor can index it positionally.
     */
    private static final String[] texts = new String[6];
    static {
        texts[0] = decode("");
        texts[1] = decode("");
        texts[2] = decode("");
        texts[3] = decode("");
        texts[4] = decode("");
        texts[5] = decode("");
    }

}
