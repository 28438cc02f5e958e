/*
 * Reads a link file whole as little-endian bytes into a target string and a directory flag, which
 * the getters then report. exists only tells whether a target was read, not whether it is on disk.
 */
package com.brabeza.shadowview;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Reads the target of a Windows shell link (shortcut) file.
 */
class PathResolver {
    private String target = null;
    private boolean directory = false;

    /**
     * Reads the link; a file that is not a shell link gives no target.
     */
    void setPath(String path) {
        target = null;
        directory = false;
        try {
            ByteBuffer data = ByteBuffer.wrap(Files.readAllBytes(Paths.get(path))).order(ByteOrder.LITTLE_ENDIAN);
            if (data.limit() < 0x4C || data.getInt(0) != 0x4C) {
                return;
            }

            int flags = data.getInt(0x14);
            // directory is set before the checks below, so it can be true even when no target is
            // found.
            directory = (data.getInt(0x18) & 0x10) != 0;
            int offset = 0x4C;
            if ((flags & 0x01) != 0) {
                // When flag bit 0x01 is set, a block of 2 plus the unsigned short at 0x4C bytes is
                // skipped: a short of 20 moves offset to 0x4C + 22 = 0x62.
                offset += 2 + (data.getShort(offset) & 0xFFFF);
            }
            if ((flags & 0x02) == 0 || (data.getInt(offset + 8) & 0x01) == 0) {
                return;
            }

            // The two zero-terminated strings start at offsets stored relative to offset, and they
            // are joined in this order.
            String base = readString(data, offset + data.getInt(offset + 16));
            String suffix = readString(data, offset + data.getInt(offset + 24));
            target = base + suffix;
        } catch (IOException | RuntimeException ignore) {
            target = null;
        }
    }

    private static String readString(ByteBuffer data, int start) {
        int end = start;
        while (data.get(end) != 0) {
            end++;
        }
        return new String(data.array(), start, end - start, Charset.defaultCharset());
    }

    boolean exists() {
        return target != null;
    }

    boolean isDirectory() {
        return directory;
    }

    String getTarget() {
        return target;
    }
}
