// Stand-in for the URL play-list player's (com.tencent.urlplaylistplayer) pre-downloader: keeps
// whether pre-downloading is switched on; it has no downloader behind it.
package com.tencent.urlplaylistplayer.downloader;

import android.content.Context;

public class SimpleDownloaderWrapper {
    private static SimpleDownloaderWrapper instance;

    private boolean enabled = true;

    public static synchronized SimpleDownloaderWrapper getInstance(Context context) {
        if (instance == null) {
            instance = new SimpleDownloaderWrapper();
        }
        return instance;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }
}
