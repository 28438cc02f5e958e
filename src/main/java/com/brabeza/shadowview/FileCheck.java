/*
 * Static helpers for a key file and a log file: an existence check, reading a key from the first
 * line, fixed results for the key checks, and turning a file into URL-encoded text.
 */
package com.brabeza.shadowview;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The licence key file and its checks, and the report text of the log file.
 * The key format is not part of this program, so no key passes the checks.
 */
public class FileCheck {
    public static boolean exists(String path) {
        return new File(path).exists();
    }

    public static String readKey(String path) throws IOException {
        try (BufferedReader reader = new BufferedReader(new FileReader(path))) {
            // Only the first line is read, trimmed; for an empty file readLine returns null and
            // trim then throws NullPointerException.
            return reader.readLine().trim();
        }
    }

    public static boolean isValid(String key, int productId) {
        return false;
    }

    public static boolean isExpired(String key) {
        return true;
    }

    public static boolean isUnlicensed(String key) {
        return true;
    }

    /** The text of a file, encoded to go into a mail link. */
    public static String summarize(String path) {
        try {
            // URLEncoder turns spaces into plus signs; any IOException is swallowed and an empty
            // string is returned instead.
            return URLEncoder.encode(Files.readString(new File(path).toPath()), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return "";
        }
    }

    public static String formatPath(String path) {
        // Resolves a relative path against the working directory; the file need not exist.
        return new File(path).getAbsolutePath();
    }
}
