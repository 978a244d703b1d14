/*
 * Starts the short-video player in a new task with play_list set to false. That flag is written
 * into the caller's own bundle, and the whole bundle is passed as extras; the method always
 * returns true.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.shortvideoplayer.StoryPlayVideoActivity;

import java.util.Map;

public class OpenLocalShortVideoPlayerImp implements Processor {
    @Override
    public boolean process(Map<String, String> uriParams, Bundle data) {
        Intent intent = new Intent(AppRuntime.getContext(), StoryPlayVideoActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        data.putBoolean("play_list", false);
        intent.putExtras(data);
        AppRuntime.getContext().startActivity(intent);
        return true;
    }
}
