package com.tencent.shortvideoplayer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.tencent.component.core.runtime.impl.RuntimeComponent;

/**
 * Opens the story player page for a media-player link: the link's query names the video ("url")
 * and the extras carry the page's options.
 */
public class NowVideoPlay implements RuntimeComponent {
    private Context context;

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {
    }

    public void play(String query, Bundle extra) {
        Uri uri = Uri.parse("?" + (query == null ? "" : query));
        Intent intent = new Intent(context, StoryPlayVideoActivity.class);
        intent.putExtras(extra);
        intent.putExtra("video_url", uri.getQueryParameter("url"));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
