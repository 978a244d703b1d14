// Stand-in for desugar's runtime helper (com.google.devtools.build.android.desugar.runtime.ThrowableExtension),
// which the Android build inlines for Java 7 Throwable methods; hands on to Throwable itself.
package com.google.devtools.build.android.desugar.runtime;

public final class ThrowableExtension {
    private ThrowableExtension() {
    }

    public static void printStackTrace(Throwable throwable) {
        throwable.printStackTrace();
    }

    public static void addSuppressed(Throwable target, Throwable suppressed) {
        target.addSuppressed(suppressed);
    }
}
