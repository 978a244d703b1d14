/*
 * Lazily builds a single downloader from the service factory and gives it a logger from SoEntry
 * and fixed app settings. It caches the result in a static field, so later calls return the same
 * instance whatever context they pass.
 */
package com.tencent.ilive.sorely;

import android.content.Context;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.servicefactory.ServiceFactory;
import com.tencent.livesdk.soentry.SoEntry;

public class SoRelyUtil {

    public static DownLoaderInterface downloader;
    public static DownLoaderInterface getDownloader(final Context context) {
        if (downloader != null) {
            return downloader;
        }
        DownLoaderInterface newDownloader = ServiceFactory.getService(context, DownLoaderInterface.class);
        newDownloader.setComponentAdapter(new DownLoaderInterface.DownLoaderComponentAdapter() {
            @Override
            public LogInterface getLog() {
                // The logger is looked up with the context from the first call, because the cached
                // adapter keeps that context for as long as the downloader lives.
                return SoEntry.getInstance().getLogger(context);
            }

            @Override
            public int getAppId() {
                return 3128;
            }

            @Override
            public boolean isLite() {
                return false;
            }
        });
        newDownloader.attachContext(context);
        downloader = newDownloader;
        return newDownloader;
    }

}
