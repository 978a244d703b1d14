package com.tencent.ilive.sorely;

import android.content.Context;

import com.tencent.ilive.LiveSDK;
import com.tencent.livesdk.soentry.ICheckResult;
import com.tencent.livesdk.soentry.RelyConfig;
import com.tencent.livesdk.soentry.SoEntry;

public class SoRelyCoreEntry {
    
    /**
     * Runs the native-library dependency check for this class, downloading into the SDK lib dir.
     * loadRely keys the check to this class, so a copy must pass its own class.
     */
    public static boolean checkRely(Context context, ICheckResult callback) {
        RelyConfig relyConfig =
                new SoEntry.ConfigBuilder()
                        .setDownloadDir(LiveSDK.getLibDir(context))
                        .build();
        return SoEntry.getInstance()
                .createRelyChecker(context, relyConfig, SoRelyUtil.getDownloader(context))
                .loadRely(SoRelyCoreEntry.class)
                .check(callback);
    }

}
