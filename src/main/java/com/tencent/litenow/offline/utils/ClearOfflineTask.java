/*
 * Runnable that wipes offline package state for each id in businessIds. For each id it deletes the
 * id's html5 and backup folders and its tmp zip, then zeroes the id's "offline_last_up_" entry in
 * the "local_html" preferences and its expire value. Both public fields must be set before run is
 * called.
 */
package com.tencent.litenow.offline.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.litenow.offline.component.update.UpdateInfoCheckComponent;

public final class ClearOfflineTask implements Runnable {
    public String[] businessIds;
    public Context context;

    @Override
    public void run() {
        for (int i = 0; i < businessIds.length; i++) {
            FileUtils.deleteDir(OfflineUtils.getHtmlDir(businessIds[i], context) + businessIds[i]);
            FileUtils.deleteDir(OfflineUtils.getBackupDir(businessIds[i], context) + businessIds[i]);
            FileUtils.deleteFile(OfflineUtils.getTmpDir(businessIds[i], context) + businessIds[i] + ".zip");

            String key = "offline_last_up_" + businessIds[i];
            SharedPreferences sp = context.getSharedPreferences("local_html", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sp.edit();
            // apply writes in the background, so this reset does not block the loop.
            editor.putInt(key, 0);
            editor.apply();
            UpdateInfoCheckComponent.UpdateExpireChecker.setExpire(context, businessIds[i], 0);
        }
    }
}
