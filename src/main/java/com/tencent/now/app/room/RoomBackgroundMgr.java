package com.tencent.now.app.room;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.tencent.component.core.log.LogUtil;

import java.lang.ref.WeakReference;

/**
 * A room left in the background keeps its stream running only for a while: once the room screen
 * has stayed stopped for BACKGROUND_LIMIT_MS it is closed. Coming back before then keeps it open.
 */
public class RoomBackgroundMgr {
    private static final String TAG = "RoomBackgroundMgr";
    static final long BACKGROUND_LIMIT_MS = 10 * 60 * 1000L;

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static WeakReference<Activity> roomActivity;

    private static final Runnable closeRoom = new Runnable() {
        @Override
        public void run() {
            Activity activity = roomActivity == null ? null : roomActivity.get();
            if (activity != null && !activity.isFinishing()) {
                LogUtil.info(TAG, "room stayed in background, closing it");
                activity.finish();
            }
        }
    };

    public static void onRoomResume(Activity activity) {
        handler.removeCallbacks(closeRoom);
        roomActivity = new WeakReference<>(activity);
    }

    public static void onRoomStop() {
        handler.removeCallbacks(closeRoom);
        handler.postDelayed(closeRoom, BACKGROUND_LIMIT_MS);
    }

    public static void onRoomDestroy() {
        handler.removeCallbacks(closeRoom);
        roomActivity = null;
    }
}
