package com.tencent.shortvideoplayer.viewmodel;

import android.databinding.BaseObservable;
import android.view.View;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.shortvideoplayer.data.VideoData;
import com.tencent.shortvideoplayer.logic.IHostModuleProxy;

import java.util.HashMap;

/**
 * The operations over a playing short video (story head block and operator bar): the anchor and
 * following, like, share, the more menu (report, or delete for the own video) and the anchor's
 * room. Host jobs go through the player module's IHostModuleProxy.
 */
public class PlayOperationViewModel extends BaseObservable {
    private static final String TAG = "PlayOperationViewModel";

    /** Set while the share dialog is open; the host clears it when the dialog goes. */
    public boolean isShareShowing;

    private final IHostModuleProxy hostProxy;
    private final VideoData videoData;
    /** 0: the anchor's info page, 1: the detail page. */
    private final int pageType;
    private final String iconText;
    private final String shareText;
    private final OnDeleteFeedListener deleteFeedListener;
    private boolean followed;
    private boolean liked;
    private int likeNumber;

    public interface OnDeleteFeedListener {
        void onDeleteFeed(boolean success, String feedId);
    }

    private final IHostModuleProxy.OnSubscribeListener subscribeListener = new IHostModuleProxy.OnSubscribeListener() {
        @Override
        public void onSubscribeChanged(long anchorUin, boolean isSubscribed) {
            if (anchorUin == videoData.anchorId && followed != isSubscribed) {
                followed = isSubscribed;
                notifyPropertyChanged(0);
            }
        }
    };

    /**
     * iconText is the anchor's name and shareText the video's words; the follow state is asked
     * from the host at once.
     */
    public PlayOperationViewModel(IHostModuleProxy hostProxy, VideoData videoData, int pageType,
                                  String iconText, String shareText, OnDeleteFeedListener deleteFeedListener) {
        this.hostProxy = hostProxy;
        this.videoData = videoData;
        this.pageType = pageType;
        this.iconText = iconText;
        this.shareText = shareText;
        this.deleteFeedListener = deleteFeedListener;
        hostProxy.addOnSubscribeListener(subscribeListener);
        hostProxy.querySubscribe(videoData.anchorId);
    }

    public int getPageType() {
        return pageType;
    }

    /**
     * The own video: there is nobody to follow.
     */
    public boolean isCloseMode() {
        return videoData.anchorId == AppRuntime.getAccount().getUid();
    }

    public String getIconText() {
        return iconText;
    }

    public String getShareText() {
        return shareText;
    }

    public boolean isFollowed() {
        return followed;
    }

    public void onFollowClick(View view) {
        if (!followed) {
            hostProxy.subscribe(videoData.anchorId);
        }
    }

    public void onHeadClick(View view) {
        openRoom(view);
    }

    public void onNameClick(View view) {
        openRoom(view);
    }

    public void onAvatarClick(View view) {
        openRoom(view);
    }

    /**
     * Opens the anchor's room, which bears the anchor's uid.
     */
    public void openRoom(View view) {
        hostProxy.openUri("tnow://openpage/anchor?roomid=" + videoData.anchorId);
    }

    /**
     * Likes, or takes the like back; the feed lists hear it with the new count.
     */
    public void onClickLike(View view) {
        liked = !liked;
        likeNumber = Math.max(0, likeNumber + (liked ? 1 : -1));
        if (liked) {
            LikeEvent event = new LikeEvent();
            event.feedId = videoData.videoId;
            event.likeNumber = likeNumber;
            EventCenter.post(event);
        } else {
            UnLikeEvent event = new UnLikeEvent();
            event.feedId = videoData.videoId;
            event.likeNumber = likeNumber;
            EventCenter.post(event);
        }
        notifyPropertyChanged(0);
    }

    /**
     * The comment panel of the player is not part of this tree; the tap is only logged.
     */
    public void onClickComment(View view) {
        LogUtil.info(TAG, "comment " + videoData.videoId);
    }

    /**
     * One share dialog at a time; the share (ShareDelegate.setShareParams) takes the anchor's name
     * as its title, the video's words as its text and the video's address as its link.
     */
    public void onClickReTransmission(View view) {
        if (isShareShowing) {
            return;
        }
        isShareShowing = true;
        HashMap<String, Object> params = new HashMap<>();
        params.put("play_operatro_view_model", this);
        params.put("title", iconText);
        params.put("desc", shareText);
        params.put("url", videoData.videoUrl);
        hostProxy.shareShortVideo(params);
    }

    /**
     * The own video offers delete (cmd 7), any other the report menu (cmd 1), both from the
     * host's short-video sliding dialog.
     */
    public void onClickMore(View view) {
        ExtensionData data = new ExtensionData();
        data.put("feed_id", videoData.videoId);
        data.put("anchor_id", videoData.anchorId);
        if (isCloseMode()) {
            data.put("cmd", 7);
            data.put("feed_type", 1);
            data.put("feed_anchor_uin", videoData.anchorId);
            data.put("on_delete_feed_listener", deleteFeedListener);
        } else {
            data.put("cmd", 1);
            data.put("type", 1);
        }
        ExtensionCenter.callExtension("short_video_sliding_dialog", data);
    }

    public void release() {
        hostProxy.delOnSubscribeListener(subscribeListener);
    }
}
