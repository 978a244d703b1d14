package com.tencent.extroom.ksong.app.destroy;

import android.content.Context;
import android.content.Intent;

import com.tencent.now.framework.baseactivity.AppActivity;

/**
 * The page shown when the user comes back to a song room that ended meanwhile, for that room.
 */
public class KRoomDestroyActivity extends AppActivity {

    public static void startActivity(Context context, long roomId) {
        Intent intent = new Intent(context, KRoomDestroyActivity.class);
        intent.putExtra("room_id", roomId);
        context.startActivity(intent);
    }
}
