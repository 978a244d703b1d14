/*
 * Exercises the disk cache at two levels: LruDiskCache, which saves an input stream under a file
 * name derived from the URI and returns the stored file, and the DiskLruCache underneath it, with
 * its exclusive editors, eviction under both a byte bound and a file-count bound, and its rules on
 * reopening a directory. newCache wires a cache by setting its fields directly, and put writes one
 * zero-filled entry through edit, a stream on index 0 and commit. Each test opens its cache in a
 * fresh temporary folder, so no entries carry over from one test to another.
 */
package com.tencent.now.framework.diskcache;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.nostra13.universalfileloader.utils.IoUtils;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.OutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LruDiskCacheTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * open gets app version 1, one value per entry, and the given byte and file bounds. The name
     * generator maps a URI to the hex of its hashCode, so two URIs share a file name only when
     * their hash codes are equal.
     */
    private LruDiskCache newCache(File dir, long maxSize, int maxFiles) throws Exception {
        LruDiskCache cache = new LruDiskCache();
        cache.diskLruCache = DiskLruCache.open(dir, 1, 1, maxSize, maxFiles);
        cache.fileNameGenerator = uri -> Integer.toHexString(uri.hashCode());
        cache.bufferSize = 1024;
        return cache;
    }

    /**
     * Each entry holds a single value at index 0; length zero bytes are written and committed, so
     * the entry counts length bytes toward the size bound.
     */
    private static void put(DiskLruCache cache, String key, int length) throws Exception {
        DiskLruCache.Editor editor = cache.edit(key);
        OutputStream os = editor.newOutputStream(0);
        os.write(new byte[length]);
        os.close();
        editor.commit();
    }

    @Test
    public void storesStreamUnderUriAndEmptiesOnClear() throws Exception {
        // 1 << 20 is 1 MiB with room for 10 files, far above what these saves need, so nothing is
        // evicted here.
        LruDiskCache cache = newCache(tmp.newFolder("c"), 1 << 20, 10);
        byte[] data = "file body".getBytes("UTF-8");
        assertTrue(cache.save("http://a.example/f.zip", new ByteArrayInputStream(data), null));
        File file = cache.get("http://a.example/f.zip");
        assertArrayEquals(data, Files.readAllBytes(file.toPath()));
        // A URI that was never saved gives null, not an empty file.
        assertNull(cache.get("http://a.example/other.zip"));

        // After clear the cache still has to accept new saves, as the lines below check.
        cache.clear();
        assertNull(cache.get("http://a.example/f.zip"));
        assertTrue(cache.save("http://a.example/g.zip", new ByteArrayInputStream(data), null));
        assertNotNull(cache.get("http://a.example/g.zip"));
    }

    @Test
    public void stopAskedBeforeThreeQuartersStoresNothing() throws Exception {
        LruDiskCache cache = newCache(tmp.newFolder("c"), 1 << 20, 10);
        IoUtils.CopyListener stop = (current, total) -> false;
        // A listener that answers false on its first report stops the copy before three quarters,
        // so save returns false and no entry is left.
        assertFalse(cache.save("http://a.example/f.zip", new ByteArrayInputStream(new byte[4096]), stop));
        assertNull(cache.get("http://a.example/f.zip"));

        // lateStop asks to stop only once 3072 of the 4096 bytes, exactly three quarters, have
        // been copied; that late request is not honoured, so save returns true and all 4096 bytes
        // are stored.
        IoUtils.CopyListener lateStop = (current, total) -> current < 3072;
        assertTrue(cache.save("http://a.example/f.zip", new ByteArrayInputStream(new byte[4096]), lateStop));
        assertEquals(4096, cache.get("http://a.example/f.zip").length());
    }

    @Test
    public void stopAskedLateInALargeCopyStillStoresTheFile() throws Exception {
        // The 64 MiB bound holds the 24 MiB file, and the 64 KiB buffer keeps the number of
        // progress reports low.
        LruDiskCache cache = newCache(tmp.newFolder("c"), 64 << 20, 10);
        cache.bufferSize = 64 * 1024;
        final int size = 24 << 20;
        // size / 10 * 9 is 25165824 / 10 = 2516582, times 9 = 22649238 bytes, about 90 percent,
        // well past three quarters, so the stop asked there still leaves the whole file stored.
        IoUtils.CopyListener lateStop = (current, total) -> current < size / 10 * 9;
        assertTrue(cache.save("http://a.example/big.zip", new ByteArrayInputStream(new byte[size]), lateStop));
        assertEquals(size, cache.get("http://a.example/big.zip").length());
    }

    @Test
    public void savingAFileWhileItIsStillBeingSavedClosesTheSecondStream() throws Exception {
        LruDiskCache cache = newCache(tmp.newFolder("c"), 1 << 20, 10);
        // A one-element array lets the anonymous stream set the flag from inside close.
        final boolean[] closed = {false};
        ByteArrayInputStream second = new ByteArrayInputStream(new byte[8]) {
            @Override
            public void close() {
                closed[0] = true;
            }
        };
        // While the first copy reports progress, a second save of the same URI is tried and has to
        // fail because the entry is still being edited; the negation lets the first copy continue
        // only when that inner save failed.
        IoUtils.CopyListener saveAgain = (current, total) -> {
            try {
                return !cache.save("http://a.example/f.zip", second, null);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        };
        assertTrue(cache.save("http://a.example/f.zip", new ByteArrayInputStream(new byte[8]), saveAgain));
        // The refused second save still closed the stream it was given.
        assertTrue(closed[0]);
    }

    @Test
    public void leastRecentlyUsedGoFirstUnderBothBounds() throws Exception {
        File dir = tmp.newFolder("c");
        DiskLruCache cache = DiskLruCache.open(dir, 1, 1, 1000, 2);
        put(cache, "a", 10);
        put(cache, "b", 10);
        // Reading "a" and closing the snapshot makes it more recent than "b", so adding "c" past
        // the two-file bound evicts "b".
        cache.get("a").close();
        put(cache, "c", 10);
        assertNull(cache.get("b"));
        assertNotNull(cache.get("a"));
        assertNotNull(cache.get("c"));

        // 995 bytes plus the 20 held by "a" and "c" is 1015, over 1000; dropping "a" still leaves
        // 1005, so "c" goes too, and the file bound of 2 is exceeded as well.
        put(cache, "d", 995);
        assertNull(cache.get("a"));
        assertNull(cache.get("c"));
        assertNotNull(cache.get("d"));
    }

    @Test
    public void editsAreExclusiveAndAbortKeepsNothing() throws Exception {
        DiskLruCache cache = DiskLruCache.open(tmp.newFolder("c"), 1, 1, 1000, 10);
        DiskLruCache.Editor editor = cache.edit("k");
        // While an editor is open on a key, a second edit of that key returns null.
        assertNull(cache.edit("k"));
        editor.newOutputStream(0).close();
        // Aborting after writing an empty stream stores nothing and frees the key for a new edit.
        editor.abort();
        assertNull(cache.get("k"));
        assertNotNull(cache.edit("k"));
    }

    @Test
    public void reopenKeepsEntriesUnlessAppVersionChanged() throws Exception {
        File dir = tmp.newFolder("c");
        // Each open reads the same directory: with the same app version the 5-byte entry is still
        // there, and with app version 2 it is gone.
        put(DiskLruCache.open(dir, 1, 1, 1000, 10), "k", 5);
        assertEquals(5, DiskLruCache.open(dir, 1, 1, 1000, 10).get("k").getFile(0).length());
        assertNull(DiskLruCache.open(dir, 2, 1, 1000, 10).get("k"));
    }
}
