package com.tencent.now.app;

import android.os.Looper;

import org.junit.rules.ExternalResource;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/** The program ends its process (System.exit) once logged out: the test takes that exit instead. */
public class ProcessExit extends ExternalResource {

    static final class Exit extends SecurityException {
    }

    @Override
    protected void before() {
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(java.security.Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new Exit();
            }
        });
    }

    @Override
    protected void after() {
        System.setSecurityManager(null);
    }

    /** Runs the main looper until the program ends its process. */
    public void await() throws InterruptedException {
        for (int i = 0; i < 200; i++) {
            try {
                shadowOf(Looper.getMainLooper()).idle();
            } catch (Exit e) {
                return;
            }
            Thread.sleep(20);
        }
        fail("the process did not end");
    }
}
