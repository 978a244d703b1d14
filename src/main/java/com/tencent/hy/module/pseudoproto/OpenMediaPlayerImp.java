/*
 * Builds playback extras from the URI parameters on the caller's bundle, then hands the query part
 * of extra's raw_url and the bundle to NowVideoPlay. When offline it only shows a toast and
 * returns true. Parameters with the value "1" become true booleans, and _from becomes an int. In
 * the main process it first starts LiveMainActivity if no instance is in the activity list. It
 * returns true on every path that ends normally.
 */
package com.tencent.hy.module.pseudoproto;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.base.util.ProcessUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.mainpage.activity.LiveMainActivity;
import com.tencent.shortvideoplayer.NowVideoPlay;
import com.tencent.shortvideoplayer.StoryPlayVideoActivity;
import com.tencent.shortvideoplayer.utils.AnimationUtils;

import java.util.Iterator;
import java.util.Map;

public class OpenMediaPlayerImp implements Processor {
    boolean enabled = true;
    private final String logTag = "OpenMediaPlayerImp";

    @Override
    public boolean process(Map<String, String> uriParams, Bundle extra) {
        if (!ChannelManager.getInstance().isOnline()) {
            UIUtil.showToast(AppRuntime.getContext().getString(R.string.not_enter_room_no_connected), false, 0);
            return true;
        }

        Intent i = new Intent(AppRuntime.getContext(), StoryPlayVideoActivity.class);

        if (uriParams.containsKey("processbar")) {
            extra.putString("processbar", uriParams.get("processbar"));
        }
        if (uriParams.containsKey("feeds_id")) {
            String feeds_id = uriParams.get("feeds_id");
            extra.putString("feeds_id", feeds_id);
            LogUtil.info(logTag, "feeds_id is: " + feeds_id);
        }

        //获取封面图
        String coverUrl = "";
        if (uriParams.containsKey("_bkgimageurl")) {
            coverUrl = uriParams.get("_bkgimageurl");
            extra.putString("cover_url", coverUrl);
        }
        //获取静帧图
        if (uriParams.containsKey("_frame")) {
            AnimationUtils.putFrameInfo(extra, uriParams.get("_frame"),
                    coverUrl, "discovery");
        }

        // Only play_mode "1" is recorded, and it also sets processbar to "2", replacing any
        // processbar copied above.
        if (uriParams.containsKey("play_mode")) {
            String playMode = uriParams.get("play_mode");
            if ("1".equals(playMode)) {
                extra.putString("processbar", "2");
                extra.putString("play_mode", playMode);
            }
        }

        // Sets both keys from one flag; a later scroll_to_comment parameter overrides the second.
        // For example should_show_comment_view=1 with scroll_to_comment=0 gives show true and
        // scroll false.
        if (uriParams.containsKey("should_show_comment_view")) {
            boolean showComment = "1".equals(uriParams.get("should_show_comment_view"));
            extra.putBoolean("should_show_comment_view", showComment);
            extra.putBoolean("scroll_to_comment", showComment);
        }

        if (uriParams.containsKey("cover_url")) {
            String coverUrl2 = uriParams.get("cover_url");
            // An empty cover_url keeps the value from _bkgimageurl, which is null when that
            // parameter was also absent.
            extra.putString("cover_url",
                    TextUtils.isEmpty(coverUrl2) ? extra.getString("cover_url") : coverUrl2);
        }

        if (uriParams.containsKey("scroll_to_comment")) {
            boolean scroll = "1".equals(uriParams.get("scroll_to_comment"));
            extra.putBoolean("scroll_to_comment", scroll);
        }

        if (uriParams.containsKey("repeat")) {
            boolean repeat = "1".equals(uriParams.get("repeat"));
            extra.putBoolean("repeat", repeat);
        }

        if (uriParams.containsKey("_from")) {
            int from;
            String fromStr = uriParams.get("_from");
            try {
                from = Integer.parseInt(fromStr);
                extra.putInt("_from", from);
            } catch (Exception e) {
                // An unparseable _from is stored as -2, so it stays distinct from the -1 default
                // that the room processors read.
                extra.putInt("_from", -2);
                e.printStackTrace();
            }
        }

        if (uriParams.containsKey("preloadparams")) {
            String preloadParams = uriParams.get("preloadparams");
            try {
                extra.putString("preloadparams", preloadParams);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The scan and the LiveMainActivity start happen only in the main process, and only when
        // no instance is already in the activity list.
        if (ProcessUtils.isMainProcess(AppRuntime.getContext())) {
            boolean isLiveMainAlive = false;
            if (AppRuntime.getActivityMgr().getActivityList() != null) {
                Iterator<Activity> iterator = AppRuntime.getActivityMgr().getActivityList().iterator();
                while (iterator.hasNext()) {
                    Activity activity = iterator.next();
                    if (activity instanceof LiveMainActivity) {
                        isLiveMainAlive = true;
                        break;
                    }
                }
            }

            if (!isLiveMainAlive) {
                i = new Intent(AppRuntime.getContext(), LiveMainActivity.class);
                i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                AppRuntime.getContext().startActivity(i);
            }
        }

        LogUtil.info(logTag, "ppRuntime.getComponent(NowVideoPlay.class).play(uri.getQuery(), extra)");
        // raw_url is not set here and must come from the caller's bundle; only its query string is
        // passed to play.
        String playUrl = extra.getString("raw_url");
        Uri uri = Uri.parse(playUrl);
        AppRuntime.getComponent(NowVideoPlay.class).play(uri.getQuery(), extra);

        return true;
    }

}
