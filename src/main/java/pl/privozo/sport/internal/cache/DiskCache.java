/*
 * Opens a cache directory and empties it whenever the number in its cache.version file differs
 * from the app version passed in, then writes the new number there. readVersion yields -1 for a
 * missing, unreadable or non-numeric file, so such a directory is emptied too. The returned
 * instance only holds the directory and the byte limit.
 */
package pl.privozo.sport.internal.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * A cache directory tied to the app version: opening it with another version empties it.
 */
public final class DiskCache {

    private static final String VERSION_FILE = "cache.version";

    private final File directory;

    private final long maxSize;

    private DiskCache(File directory, long maxSize) {
        this.directory = directory;
        this.maxSize = maxSize;
    }

    /**
     * Creates the directory when needed; maxSize is the limit in bytes for what is stored in it.
     */
    public static DiskCache open(File directory, int appVersion, long maxSize) throws IOException {
        // An existing directory is reused; mkdirs failing (for example, a file with that name
        // already exists) ends the open with an IOException.
        if (!directory.isDirectory() && !directory.mkdirs()) {
            throw new IOException("Unable to create cache directory " + directory);
        }
        File versionFile = new File(directory, VERSION_FILE);
        // Example: the file holds "41" and the app passes 42, so the directory's entries are
        // deleted, cache.version among them, and the file is written again with "42".
        if (readVersion(versionFile) != appVersion) {
            // listFiles returns null when the directory cannot be read, so the loop is skipped
            // then.
            File[] files = directory.listFiles();
            if (files != null) {
                for (File file : files) {
                    file.delete();
                }
            }
            OutputStream out = new FileOutputStream(versionFile);
            try {
                out.write(String.valueOf(appVersion).getBytes("UTF-8"));
            } finally {
                out.close();
            }
        }
        return new DiskCache(directory, maxSize);
    }

    private static int readVersion(File versionFile) {
        if (!versionFile.exists()) {
            return -1;
        }
        try {
            InputStream in = new FileInputStream(versionFile);
            try {
                byte[] bytes = new byte[(int) versionFile.length()];
                int read = in.read(bytes);
                // On an empty file read returns -1, so Math.max keeps the length at zero; the
                // empty string then fails parseInt and the catch gives -1. trim drops a trailing
                // newline or spaces around the number.
                return Integer.parseInt(new String(bytes, 0, Math.max(read, 0), "UTF-8").trim());
            } finally {
                in.close();
            }
        } catch (IOException | NumberFormatException e) {
            return -1;
        }
    }
}
