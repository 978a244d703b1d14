/*
 * Reads an int "source" extra and, when the source is the anchor page, finishes every tracked
 * activity above the bottom one except RoomActivity instances. It then finishes itself inside
 * onCreate, so it only dispatches and never stays open.
 */
package com.tencent.now.app.misc;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.RoomActivity;

import java.util.List;

public class OutIntentHelperActivity extends Activity {

    public static final int SOURCE_TYPE_ANCHOR_PAGE = 1;
    public static final int SOURCE_TYPE_SYS_NOTIFY = 2;
    public static final String SOURCE = "source";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A missing extra defaults to 0, which falls into the empty default branch. SYS_NOTIFY
        // also does nothing.
        final int src = getIntent().getIntExtra(SOURCE, 0);

        switch (src) {
            case SOURCE_TYPE_ANCHOR_PAGE:
                finishNonRoomActivities();
                break;
            case SOURCE_TYPE_SYS_NOTIFY:
                break;
            default:
        }

        super.onCreate(savedInstanceState);
        finish();
    }

    // 关闭除RoomActivity以外的界面
    private void finishNonRoomActivities() {
        List<Activity> activities = AppRuntime.getActivityMgr().getActivityList();
        // Walks from the top of the list down to index 1, so index 0 is never finished. For
        // example, [Main, Room, Profile] finishes only Profile.
        int pos = activities.size() - 1;
        // 最底部的Activity不要finish
        for (int i = pos; i > 0; i--) {
            Activity activity = activities.get(i);
            if (activity == null || !(activity instanceof RoomActivity)) {
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }
}
