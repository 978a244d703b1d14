/*
 * Clears the stored offline resources for each URL in urls: it marks any cached config dirty,
 * deletes the html and backup directories and the temp zip, and resets the stored check time and
 * the expiry to 0.
 */
package com.tencent.litenow.offline;

import android.content.Context;

import com.tencent.litenow.offline.component.update.UpdateInfoCheckComponent;
import com.tencent.litenow.offline.component.utils.Utils;
import com.tencent.falco.utils.FileUtil;
import com.tencent.litenow.offline.utils.OfflineUtils;

public class ClearCacheTask implements Runnable {
    /**
     * Both context and urls must be set before run, since the loop reads urls.length directly.
     */
    public Context context;
    public String[] urls;

    @Override
    public void run() {
        //清除离线包资源
        for (int i = 0; i < urls.length; i++) {
            PreloadJsFrameHelper.getInstance().invalidate(urls[i]);
            FileUtil.deleteDir(OfflineUtils.getHtmlDir(urls[i], context) + urls[i]);
            FileUtil.deleteDir(OfflineUtils.getBackupDir(urls[i], context) + urls[i]);
            FileUtil.deleteFile(OfflineUtils.getTmpDir(urls[i], context) + urls[i] + ".zip");
            // The check time is set to 0, so checkFrequency measures minutes since the epoch, far
            // above the default 30, and the next load for this key is due.
            Utils.putValue(urls[i], 0L);
            UpdateInfoCheckComponent.UpdateExpireChecker.setExpire(context, urls[i], 0);
        }
    }
}
