/*
 * Checks RuntimeCenter's component registry. Components added after init receive onCreate with the
 * init context and can be found by class. On release they are destroyed in reverse order of
 * adding, after which a lookup returns null. Recorder logs each callback into the shared calls
 * list, and Other subclasses it so the test can look up a subclass.
 */
package com.tencent.component.core.runtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.content.Context;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RuntimeCenterTest {

    /**
     * Static, so every Recorder writes to one log; the test clears it first because the list
     * outlives a single test.
     */
    static final List<String> calls = new ArrayList<>();

    static class Recorder implements RuntimeComponent {
        final String name;
        Context context;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void onCreate(Context context) {
            this.context = context;
            calls.add("create " + name);
        }

        @Override
        public void onDestroy() {
            calls.add("destroy " + name);
        }
    }

    static class Other extends Recorder {
        Other() {
            super("other");
        }
    }

    @Test
    public void componentsAreCreatedFoundByClassAndDestroyedLastFirst() {
        calls.clear();
        Context context = RuntimeEnvironment.getApplication();
        RuntimeCenter.init(context);
        Recorder first = new Recorder("first");
        Other other = new Other();
        RuntimeCenter.addComponent(first);
        RuntimeCenter.addComponent(other);

        assertSame(context, first.context);
        assertSame(other, RuntimeCenter.getComponent(Other.class));

        RuntimeCenter.release();
        // Two creates come first, then two destroys in which the last component added is destroyed
        // first.
        assertEquals(4, calls.size());
        assertEquals("destroy other", calls.get(2));
        assertEquals("destroy first", calls.get(3));
        assertNull(RuntimeCenter.getComponent(Other.class));
    }
}
