package com.tencent.falco.base.floatwindow;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

import com.tencent.falco.base.libapi.floatwindow.FloatWindowPermissionInterface;

/**
 * Asks for the overlay permission a float window needs: with it granted the task runs at once,
 * else the system's overlay setting of this app opens and the task is not run.
 */
public class FloatWindowPermissionComponent implements FloatWindowPermissionInterface {
    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void requestPermission(Activity activity, Runnable callWhenSuccess) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(activity)) {
            if (callWhenSuccess != null) {
                callWhenSuccess.run();
            }
            return;
        }
        Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                Uri.parse("package:" + activity.getPackageName()));
        activity.startActivity(intent);
    }

    @Override
    public void onDestroy() {
    }
}
