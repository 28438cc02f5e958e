/*
 * Builds a per-platform directory path from a system property base, optional fixed segments,
 * folder and subfolder, and creates it if needed. The constructor detects the platform once, picks
 * the path, then calls createDirectory, which stores success in created and a SecurityException
 * message in error. Only the platform and the path have getters.
 */
package com.brabeza.shadowview;

import java.io.File;

// Locates and creates an application directory for the current operating system
public class UserDirectory {

    private String path;
    private Boolean created;
    private String error;
    /**
     * Detected once in the constructor and exposed through getPlatform.
     */
    private OsType platform;

    public UserDirectory(String folder, String subfolder) {
        platform = new SearchProvider().detectPlatform();
        String os = System.getProperties().getProperty(texts[2], "");
        String sep = File.separator;
        if (platform == OsType.WindowsVista || platform == OsType.Windows7) {
            path = os + sep + texts[0] + sep + texts[3] + sep + folder + sep + subfolder;
            // As in ConfigDirectory, each branch returns only while BuildFlags.fallThrough is
            // false; otherwise later assignments overwrite path.
            if (!BuildFlags.fallThrough) {
                created = createDirectory();
                return;
            }
        }
        if (platform == OsType.Windows) {
            path = os + sep + texts[1] + sep + folder + sep + subfolder;
            if (!BuildFlags.fallThrough) {
                created = createDirectory();
                return;
            }
        }
        // Any platform other than the three Windows types, Mac included, uses just base, folder
        // and subfolder.
        path = os + sep + folder + sep + subfolder;
        created = createDirectory();
    }

    /**
     * An existing path counts as success; otherwise mkdirs creates missing parents. A
     * SecurityException leaves the result false and records its message.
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

    public OsType getPlatform() {
        return platform;
    }

    public String getPath() {
        return path;
    }

    // Restores a stored string literal
    private static String decode(String s) {
        // A five-mask XOR cycle by position modulo 5, so index 3 uses mask 118. Applying it twice
        // restores the input.
        char[] chars = s.toCharArray();
        for (int i = 0; i < chars.length; i++) {
            int mask;
            switch (i % 5) {
                case 0:
                    mask = 102;
                    break;
                case 1:
                    mask = 66;
                    break;
                case 2:
                    mask = 69;
                    break;
                case 3:
                    mask = 118;
                    break;
                default:
                    mask = 89;
                    break;
            }
            chars[i] ^= mask;
        }
        return new String(chars).intern();
    }

    private static final String[] texts = new String[4];
    static {
        texts[0] = decode("");
        texts[1] = decode("");
        texts[2] = decode("");
        texts[3] = decode("");
    }

}
