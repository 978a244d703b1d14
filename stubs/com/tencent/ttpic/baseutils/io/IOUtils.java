// Stand-in for the ttpic beauty SDK's (com.tencent.ttpic) stream helper.
package com.tencent.ttpic.baseutils.io;

import java.io.Closeable;
import java.io.IOException;

public class IOUtils {
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }
}
