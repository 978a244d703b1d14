/*
 * Keeps entries of valueCount files on disk, with size and fileCount as running totals of the
 * committed files and lruEntries as the recency order in memory. open checks the bounds, wipes the
 * directory when the stored version string differs, rebuilds the entries from file names and
 * times, and trims. edit hands out at most one Editor per key. Its commit or abort goes through
 * completeEdit, which moves the .tmp files in, updates the totals and trims. get, edit, delete and
 * completeEdit lock on the cache object, and the Editor takes the same lock for its streams.
 */
package com.tencent.now.framework.diskcache;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

/**
 * A cache of files in one directory, bounded in bytes and in files. Each key holds valueCount
 * files, named key.0, key.1, ...; an edit writes key.N.tmp and a commit moves them in place.
 * Reading or committing a key makes it the most recently used; after a commit the least recently
 * used entries go until both bounds hold. The order outlives a reopen through the files' times.
 * A cache opened with another appVersion or valueCount than the one it holds starts empty.
 */
final class DiskLruCache {
    private static final String VERSION_FILE = "cache.version";
    private static final Pattern LEGAL_KEY_PATTERN = Pattern.compile("[a-z0-9_-]{1,64}");

    private final File directory;
    private final int valueCount;
    private final long maxSize;
    private final int maxFileCount;
    /**
     * These are running totals of the clean files of the entries in lruEntries. readEntries,
     * completeEdit and trimToSize keep them up to date instead of scanning the directory.
     */
    private long size;
    private int fileCount;
    /**
     * Only delete sets this; after that, get and edit throw IllegalStateException.
     */
    private boolean closed;
    /** Entries in access order, eldest first. */
    private final LinkedHashMap<String, Entry> lruEntries = new LinkedHashMap<>(0, 0.75f, true);

    private DiskLruCache(File directory, int valueCount, long maxSize, int maxFileCount) {
        this.directory = directory;
        this.valueCount = valueCount;
        this.maxSize = maxSize;
        this.maxFileCount = maxFileCount;
    }

    public static DiskLruCache open(File directory, int appVersion, int valueCount, long maxSize, int maxFileCount)
            throws IOException {
        // The arguments are checked before the directory is touched, so a bad call changes nothing
        // on disk.
        if (maxSize <= 0) {
            throw new IllegalArgumentException("maxSize <= 0");
        }
        if (maxFileCount <= 0) {
            throw new IllegalArgumentException("maxFileCount <= 0");
        }
        if (valueCount <= 0) {
            throw new IllegalArgumentException("valueCount <= 0");
        }
        directory.mkdirs();
        if (!directory.isDirectory()) {
            throw new IOException("cache directory unavailable: " + directory);
        }
        // For appVersion 3 and valueCount 2 the stored string is "3,2". A version file that is
        // missing, empty or different wipes the directory, itself included, before the new string
        // is written.
        String version = appVersion + "," + valueCount;
        File versionFile = new File(directory, VERSION_FILE);
        if (!version.equals(readVersion(versionFile))) {
            deleteContents(directory);
            OutputStream os = new FileOutputStream(versionFile);
            try {
                os.write(version.getBytes("UTF-8"));
            } finally {
                os.close();
            }
        }
        DiskLruCache cache = new DiskLruCache(directory, valueCount, maxSize, maxFileCount);
        // Trimming at open makes bounds smaller than what the directory holds take effect at once,
        // by dropping the eldest entries.
        cache.readEntries();
        cache.trimToSize();
        return cache;
    }

    private static String readVersion(File versionFile) throws IOException {
        if (!versionFile.isFile()) {
            return null;
        }
        java.io.InputStream is = new java.io.FileInputStream(versionFile);
        try {
            // The whole file is read in one read. An empty file gives "", which never matches a
            // version string.
            byte[] buf = new byte[(int) versionFile.length()];
            int n = is.read(buf);
            return n <= 0 ? "" : new String(buf, 0, n, "UTF-8");
        } finally {
            is.close();
        }
    }

    /** Takes in the complete entries of the directory, eldest first; left-over edits are dropped. */
    private void readEntries() {
        File[] files = directory.listFiles();
        if (files == null) {
            return;
        }
        final Map<String, Long> times = new LinkedHashMap<>();
        for (File f : files) {
            String name = f.getName();
            // Left-over .tmp files belong to edits that never committed, so they are deleted.
            if (name.endsWith(".tmp")) {
                f.delete();
                continue;
            }
            // Valid keys hold no dot, so the text before the last dot is the key: "img_01.1" gives
            // "img_01". Names without a dot or starting with one, and the version file, are
            // skipped.
            int dot = name.lastIndexOf('.');
            if (dot <= 0 || name.equals(VERSION_FILE)) {
                continue;
            }
            String key = name.substring(0, dot);
            Long t = times.get(key);
            // An entry's time is the latest of its files' times, which is the time touch last set.
            times.put(key, t == null ? f.lastModified() : Math.max(t, f.lastModified()));
        }
        List<String> keys = new ArrayList<>(times.keySet());
        // Sorting by time and inserting in that order makes the access-ordered map start with the
        // eldest entry. With a at 9 and b at 7, b is put first and is trimmed first.
        Collections.sort(keys, new Comparator<String>() {
            @Override
            public int compare(String a, String b) {
                return Long.compare(times.get(a), times.get(b));
            }
        });
        for (String key : keys) {
            Entry entry = new Entry(key);
            // An entry missing any of its valueCount files is deleted rather than kept, so every
            // entry read counts exactly valueCount files.
            if (entry.isComplete()) {
                lruEntries.put(key, entry);
                size += entry.length();
                fileCount += valueCount;
            } else {
                entry.deleteFiles();
            }
        }
    }

    public File getDirectory() {
        return directory;
    }

    public synchronized long getMaxSize() {
        return maxSize;
    }

    public synchronized int getMaxFileCount() {
        return maxFileCount;
    }

    /** The entry's files, or null when the key holds no complete entry. */
    public synchronized Snapshot get(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        if (entry == null || !entry.isComplete()) {
            return null;
        }
        // The map lookup above and touch both make the entry newest: the lookup in memory, and
        // touch on disk for the next open.
        entry.touch();
        return new Snapshot(entry);
    }

    /** An editor of the key, or null while another edit of it is open. */
    public synchronized Editor edit(String key) throws IOException {
        checkNotClosed();
        validateKey(key);
        Entry entry = lruEntries.get(key);
        // A new key gets an incomplete Entry at once. Until it is committed, get returns null for
        // it and trimToSize passes it over.
        if (entry == null) {
            entry = new Entry(key);
            lruEntries.put(key, entry);
        } else if (entry.currentEditor != null) {
            return null;
        }
        Editor editor = new Editor(entry);
        entry.currentEditor = editor;
        return editor;
    }

    private synchronized void completeEdit(Editor editor, boolean success) throws IOException {
        Entry entry = editor.entry;
        // An editor that has already committed or aborted no longer matches currentEditor, so a
        // second commit or abort throws.
        if (entry.currentEditor != editor) {
            throw new IllegalStateException();
        }
        entry.currentEditor = null;
        boolean wasComplete = entry.isComplete();
        // A new entry must have every index written. With valueCount 2 and only index 0 written,
        // commit deletes the .tmp files, drops the key and throws. An entry that is already
        // complete may replace just some of its files.
        if (success && !wasComplete) {
            for (int i = 0; i < valueCount; i++) {
                if (!entry.getDirtyFile(i).exists()) {
                    editor.deleteDirty();
                    lruEntries.remove(entry.key);
                    throw new IllegalStateException("Newly created entry didn't create value for index " + i);
                }
            }
        }
        // Abort keeps a complete entry's old files, and drops an entry that never had any.
        if (!success) {
            editor.deleteDirty();
            if (!wasComplete) {
                lruEntries.remove(entry.key);
            }
            return;
        }
        for (int i = 0; i < valueCount; i++) {
            File dirty = entry.getDirtyFile(i);
            if (dirty.exists()) {
                File clean = entry.getCleanFile(i);
                // The length of a missing file is 0. So replacing a 100-byte file with a 150-byte
                // one adds 50 to size and leaves fileCount unchanged, while a new file adds its
                // whole length and one file.
                long oldLength = clean.length();
                if (clean.exists()) {
                    fileCount--;
                }
                clean.delete();
                if (!dirty.renameTo(clean)) {
                    throw new IOException("cannot commit " + clean);
                }
                size += clean.length() - oldLength;
                fileCount++;
            }
        }
        entry.touch();
        // touch makes the committed entry newest, so trimming takes the other entries first.
        trimToSize();
    }

    private void trimToSize() {
        Iterator<Map.Entry<String, Entry>> it = lruEntries.entrySet().iterator();
        // Entries being edited or still incomplete are passed over, and the loop also stops once
        // the map runs out.
        while ((size > maxSize || fileCount > maxFileCount) && it.hasNext()) {
            Entry eldest = it.next().getValue();
            if (eldest.currentEditor != null || !eldest.isComplete()) {
                continue;
            }
            size -= eldest.length();
            // Each complete entry counts valueCount files, matching how readEntries counted it.
            fileCount -= valueCount;
            eldest.deleteFiles();
            it.remove();
        }
    }

    /** Closes the cache and deletes everything in its directory. */
    public synchronized void delete() throws IOException {
        // Setting closed first makes later get and edit calls fail even if deleting the files
        // throws.
        closed = true;
        lruEntries.clear();
        size = 0;
        fileCount = 0;
        deleteContents(directory);
    }

    private void checkNotClosed() {
        if (closed) {
            throw new IllegalStateException("cache is closed");
        }
    }

    /**
     * Keys become file names, so only lower-case letters, digits, underscore and hyphen are
     * allowed, from 1 to 64 of them. "img_01" passes; "Img.1" throws.
     */
    private static void validateKey(String key) {
        if (key == null || !LEGAL_KEY_PATTERN.matcher(key).matches()) {
            throw new IllegalArgumentException("keys must match regex [a-z0-9_-]{1,64}: \"" + key + "\"");
        }
    }

    private static void deleteContents(File dir) throws IOException {
        File[] files = dir.listFiles();
        if (files == null) {
            throw new IOException("not a readable directory: " + dir);
        }
        for (File file : files) {
            // Subdirectories are emptied first because File.delete removes only empty ones. The
            // first file that will not delete stops the walk with an IOException.
            if (file.isDirectory()) {
                deleteContents(file);
            }
            if (!file.delete()) {
                throw new IOException("failed to delete file: " + file);
            }
        }
    }

    /** The files of one entry as they were read. */
    public final class Snapshot implements java.io.Closeable {
        private final File[] files;

        private Snapshot(Entry entry) {
            // The snapshot holds paths, not contents, so a later commit of the same key changes
            // what these files read.
            files = new File[valueCount];
            for (int i = 0; i < valueCount; i++) {
                files[i] = entry.getCleanFile(i);
            }
        }

        public File getFile(int index) {
            // index runs from 0 to valueCount - 1; any other value throws
            // ArrayIndexOutOfBoundsException.
            return files[index];
        }

        /** Files are read straight from the directory: there is nothing held to let go. */
        @Override
        public void close() {
        }
    }

    /** Writes the values of one entry; commit or abort ends it. */
    public final class Editor {
        private final Entry entry;

        private Editor(Entry entry) {
            this.entry = entry;
        }

        public OutputStream newOutputStream(int index) throws IOException {
            // Taking the cache's lock keeps this check in step with completeEdit; after commit or
            // abort the editor is no longer current and this throws. The stream writes
            // key.index.tmp, and closing it is up to the caller.
            synchronized (DiskLruCache.this) {
                if (entry.currentEditor != this) {
                    throw new IllegalStateException();
                }
                return new FileOutputStream(entry.getDirtyFile(index));
            }
        }

        public void commit() throws IOException {
            completeEdit(this, true);
        }

        public void abort() throws IOException {
            completeEdit(this, false);
        }

        private void deleteDirty() {
            for (int i = 0; i < valueCount; i++) {
                entry.getDirtyFile(i).delete();
            }
        }
    }

    private final class Entry {
        private final String key;
        /**
         * The one open Editor of this key, or null. edit refuses a second editor while this is
         * set.
         */
        private Editor currentEditor;

        private Entry(String key) {
            this.key = key;
        }

        File getCleanFile(int i) {
            return new File(directory, key + "." + i);
        }

        File getDirtyFile(int i) {
            return new File(directory, key + "." + i + ".tmp");
        }

        /**
         * Whether the entry is complete is checked against the directory on each call, not cached.
         */
        boolean isComplete() {
            for (int i = 0; i < valueCount; i++) {
                if (!getCleanFile(i).exists()) {
                    return false;
                }
            }
            return true;
        }

        long length() {
            long total = 0;
            for (int i = 0; i < valueCount; i++) {
                total += getCleanFile(i).length();
            }
            return total;
        }

        /**
         * The modification time set here is what readEntries sorts by at the next open.
         */
        void touch() {
            long now = System.currentTimeMillis();
            for (int i = 0; i < valueCount; i++) {
                getCleanFile(i).setLastModified(now);
            }
        }

        /**
         * Deletes only the clean files, never the .tmp files.
         */
        void deleteFiles() {
            for (int i = 0; i < valueCount; i++) {
                getCleanFile(i).delete();
            }
        }
    }
}
