package com.tencent.extroom.app;

import android.content.Context;
import android.content.Intent;

import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * The page a song room opens when its host steps down from the stage (room event 258), for the
 * room it was on.
 */
public class DownStageActivity extends AppActivity {

    public static void startActivity(Context context, Object userInfo, Object stageInfo, long roomId) {
        Intent intent = new Intent(context, DownStageActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }
}
