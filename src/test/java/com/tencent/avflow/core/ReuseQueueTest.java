/*
 * Checks buffer reuse in ReuseQueue and the age-based trimming of VarReuseQueue. obtain hands out
 * a pooled buffer or a new one numbered by bufferIndex. recycle puts a buffer back with its fields
 * reset, unless the buffer is still retained. With trimMode 1, spare buffers that have waited
 * longer than maxAge obtains are released.
 */
package com.tencent.avflow.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import com.tencent.avflow.core.dataitem.AVBuffer;
import com.tencent.avflow.core.queue.ReuseQueue;
import com.tencent.avflow.core.queue.VarReuseQueue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Vector;

@RunWith(RobolectricTestRunner.class)
public class ReuseQueueTest {

    @Test
    public void recycledBufferIsHandedOutAgainUnlessStillRetained() {
        ReuseQueue<AVBuffer> queue = new ReuseQueue<AVBuffer>();
        AVBuffer first = queue.obtain();
        assertEquals(1, first.bufferIndex);
        first.pts = 42;
        queue.recycle(first, "test");
        AVBuffer again = queue.obtain();
        assertSame(first, again);
        // The same buffer comes back with pts reset from 42 to 0.
        assertEquals(0, again.pts);

        // A retained buffer stays out of the pool after recycle, so the next obtain creates a
        // second buffer with index 2.
        again.retain();
        queue.recycle(again, "test");
        AVBuffer other = queue.obtain();
        assertNotSame(again, other);
        assertEquals(2, other.bufferIndex);
    }

    @Test
    public void sparesIdleLongerThanMaxAgeAreReleased() {
        VarReuseQueue<AVBuffer> queue = new VarReuseQueue<AVBuffer>();
        // A fresh Vector set on the queue lets the test read the pool's contents and size
        // directly.
        queue.pool = new Vector<AVBuffer>();
        queue.trimMode = 1;
        queue.maxAge = 1;
        // With trimIntervalMs at -1 the test expects a trim on every obtain, as the steps below
        // show.
        queue.trimIntervalMs = -1;
        AVBuffer a = queue.obtain();
        AVBuffer b = queue.obtain();
        AVBuffer c = queue.obtain();
        AVBuffer d = queue.obtain();
        queue.recycle(a, "t");
        queue.recycle(b, "t");
        queue.recycle(c, "t");
        // After recycling a, b, c and d in that order, d is the first buffer obtain hands out
        // again.
        queue.recycle(d, "t");
        // first obtain: d out, a/b/c idle once; nothing is older than 1 yet
        assertSame(d, queue.obtain());
        assertEquals(3, queue.pool.size());
        // second obtain: c out, a and b idle twice, so the oldest spare a is released
        assertSame(c, queue.obtain());
        assertEquals(1, queue.pool.size());
        assertSame(b, queue.pool.get(0));
        // Once released from the pool, a no longer reports free.
        assertFalse(a.isFree());
    }
}
