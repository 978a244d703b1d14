package com.tencent.now.app;

import com.tencent.lcs.client.LcsClient;

import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;

/**
 * A kernel with its own LCS client and the test's application, put where AppRuntime reads it:
 * what the program's start sets up before a room's parts run.
 */
public class TestKernel {

    public static void install() throws Exception {
        Kernel runtime = new Kernel();
        set(runtime, "lcsClient", new LcsClient());
        set(runtime, "context", RuntimeEnvironment.getApplication());
        Field kernel = AppRuntime.class.getDeclaredField("kernel");
        kernel.setAccessible(true);
        kernel.set(null, runtime);
    }

    private static void set(Kernel runtime, String name, Object value) throws Exception {
        Field field = Kernel.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(runtime, value);
    }
}
