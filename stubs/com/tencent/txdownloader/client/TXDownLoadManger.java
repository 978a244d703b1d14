// Stand-in for the downloader SDK's entry point (com.tencent.txdownloader.client.TXDownLoadManger):
// one shared client per process.
package com.tencent.txdownloader.client;

import android.content.Context;

public class TXDownLoadManger {
    static TXDownLoadManger instance;
    final DownLoaderClient client = new DownLoaderClient();

    public static synchronized TXDownLoadManger getInstance(Context context) {
        if (instance == null) {
            instance = new TXDownLoadManger();
        }
        return instance;
    }

    public DownLoaderClient getClient() {
        return client;
    }
}
