// Stand-in for the libwatermelon keep-alive daemon (com.libwatermelon.WaterClient). The daemon is
// a native process watcher this build does not have; starting it does nothing here.
package com.libwatermelon;

import android.content.Context;

public final class WaterClient {
    private WaterClient() {
    }

    public static void startDaemon(Context context, Object daemonConfig) {
    }
}
