package com.tencent.now.app.share;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.sina.weibo.sdk.WbSdk;
import com.sina.weibo.sdk.api.TextObject;
import com.sina.weibo.sdk.api.WeiboMultiMessage;
import com.sina.weibo.sdk.share.WbShareHandler;
import com.tencent.component.core.log.LogUtil;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.videoroom.logic.RoomContext;

import java.util.ArrayList;
import java.util.Map;

/**
 * Holds what one share shows (title, text, page, picture) and sends it to the channel the user
 * picks: WeChat friends or timeline, QQ, QZone or Weibo. A channel whose app is missing gets a
 * toast and no share.
 */
public class ShareDelegate {

    private static final String TAG = "ShareDelegate";

    public static final int CHANNEL_WECHAT = 1;
    public static final int CHANNEL_WECHAT_TIMELINE = 2;
    public static final int CHANNEL_QQ = 3;
    public static final int CHANNEL_QZONE = 4;
    public static final int CHANNEL_SINA = 5;

    private static final String QQ_PACKAGE = "com.tencent.mobileqq";

    public interface OnShareListener {
        void onShareResult(int channel, boolean success);
    }

    private Activity activity;
    private OnShareListener listener;

    int shareSource;
    boolean isLive;
    long anchorUin;
    long roomId;
    String title;
    String content;
    String shareUrl;
    String imageUrl;
    private final ArrayList<Integer> channels = new ArrayList<>();

    public ShareDelegate(Activity activity, OnShareListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    public void setAnchorInfo(long anchorUin, long roomId) {
        this.anchorUin = anchorUin;
        if (roomId != 0) {
            this.roomId = roomId;
        }
    }

    public void setRoomInfo(long roomId, long anchorUin) {
        this.roomId = roomId;
        if (anchorUin != 0) {
            this.anchorUin = anchorUin;
        }
    }

    /**
     * A room share: the room's title, notice, cover and page.
     */
    public void setShareSource(int source, boolean isLive, RoomContext roomContext) {
        this.shareSource = source;
        this.isLive = isLive;
        if (roomContext != null) {
            roomId = roomContext.getMainRoomId();
            title = roomContext.roomTitle;
            content = roomContext.roomNotice;
            imageUrl = roomContext.roomCover;
            shareUrl = roomContext.shareUrl;
        }
    }

    /**
     * A share from a live room links to the room's page: without a room or its page there is
     * nothing to share.
     */
    public boolean canShareInLiveRoom() {
        return roomId != 0 && !TextUtils.isEmpty(shareUrl);
    }

    public void setShareInfo(int source, boolean isLive, String title, String shareUrl, String content, String imageUrl) {
        this.shareSource = source;
        this.isLive = isLive;
        this.title = title;
        this.shareUrl = shareUrl;
        this.content = content;
        this.imageUrl = imageUrl;
    }

    public void setShareInfo(int source, boolean isLive, String title, String content, String imageUrl, String shareUrl, String extraData) {
        setShareInfo(source, isLive, title, shareUrl, content, imageUrl);
    }

    /**
     * The start-live share: the coming room with its cover and the anchor's name as text. The
     * secret room key stays out of the share.
     */
    public void setShareInfo(int source, boolean isLive, long roomId, String coverUrl, String title, String anchorName, String secretKey) {
        this.shareSource = source;
        this.isLive = isLive;
        this.roomId = roomId;
        this.imageUrl = coverUrl;
        this.title = title;
        this.content = anchorName;
    }

    /**
     * A share about a room: the room's page and cover with the given title; the text is the
     * room notice, or the summary when there is none.
     */
    public void setShareInfo(String title, String notice, RoomContext roomContext, String summary) {
        setShareSource(shareSource, true, roomContext);
        this.title = title;
        this.content = TextUtils.isEmpty(notice) ? summary : notice;
    }

    public void setShareParams(Map params) {
        if (params == null) {
            return;
        }
        title = (String) params.get("title");
        content = (String) params.get("desc");
        shareUrl = (String) params.get("url");
        imageUrl = (String) params.get("image_url");
    }

    /**
     * The channels offered, in the order the dialog shows them.
     */
    public void setupShareChannels() {
        channels.clear();
        channels.add(CHANNEL_WECHAT);
        channels.add(CHANNEL_WECHAT_TIMELINE);
        channels.add(CHANNEL_QQ);
        channels.add(CHANNEL_QZONE);
        channels.add(CHANNEL_SINA);
    }

    public void initShareItems() {
        if (channels.isEmpty()) {
            setupShareChannels();
        }
    }

    public ArrayList<Integer> getChannels() {
        return channels;
    }

    /**
     * The picture is handed to the channels as its address; nothing to fetch before.
     */
    public void preloadShareImage() {
        LogUtil.info(TAG, "share image " + imageUrl);
    }

    /**
     * A share asked for by another process: the channel and the content come in the bundle.
     */
    public void share(Bundle bundle) {
        if (bundle == null) {
            return;
        }
        title = bundle.getString("title");
        content = bundle.getString("desc");
        shareUrl = bundle.getString("url");
        imageUrl = bundle.getString("image_url");
        shareTo(bundle.getInt("channel"));
    }

    public void shareTo(int channel) {
        switch (channel) {
            case CHANNEL_WECHAT:
                shareToWeChat(false);
                break;
            case CHANNEL_WECHAT_TIMELINE:
                shareToWeChatTimeline(false);
                break;
            case CHANNEL_QQ:
                shareToQQ(false);
                break;
            case CHANNEL_QZONE:
                shareToQZone(null, false);
                break;
            case CHANNEL_SINA:
                shareToSina(false);
                break;
            default:
                LogUtil.error(TAG, "unknown channel " + channel);
        }
    }

    public void shareToWeChat(boolean report) {
        sendToWeChat(SendMessageToWX.Req.WXSceneSession, CHANNEL_WECHAT);
    }

    public void shareToWeChatTimeline(boolean report) {
        sendToWeChat(SendMessageToWX.Req.WXSceneTimeline, CHANNEL_WECHAT_TIMELINE);
    }

    private void sendToWeChat(int scene, int channel) {
        IWXAPI api = ShareUtils.getWxApi();
        if (!api.isWXAppInstalled()) {
            UIUtil.showToast("未安装微信", false);
            onResult(channel, false);
            return;
        }
        WXMediaMessage message = new WXMediaMessage(new WXWebpageObject(shareUrl));
        message.title = title;
        message.description = content;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.message = message;
        req.scene = scene;
        onResult(channel, api.sendReq(req));
    }

    public void shareToQQ(boolean report) {
        sendToQQ(CHANNEL_QQ);
    }

    public void shareToQZone(ArrayList<String> imageUrls, boolean report) {
        if (imageUrls != null && !imageUrls.isEmpty()) {
            imageUrl = imageUrls.get(0);
        }
        sendToQQ(CHANNEL_QZONE);
    }

    /**
     * QQ takes the share as a link to its app; without the app there is nothing to open.
     */
    private void sendToQQ(int channel) {
        Intent intent = activity == null ? null : activity.getPackageManager().getLaunchIntentForPackage(QQ_PACKAGE);
        if (intent == null) {
            UIUtil.showToast("未安装QQ", false);
            onResult(channel, false);
            return;
        }
        intent.setAction(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, title);
        intent.putExtra(Intent.EXTRA_TEXT, content + " " + shareUrl);
        activity.startActivity(intent);
        onResult(channel, true);
    }

    public void shareToSina(boolean report) {
        if (activity == null || !WbSdk.isWbInstall(activity)) {
            UIUtil.showToast("未安装微博", false);
            onResult(CHANNEL_SINA, false);
            return;
        }
        WbShareHandler handler = new WbShareHandler(activity);
        handler.registerApp();
        WeiboMultiMessage message = new WeiboMultiMessage();
        TextObject text = new TextObject();
        text.text = title + " " + shareUrl;
        message.textObject = text;
        handler.shareMessage(message, false);
        onResult(CHANNEL_SINA, true);
    }

    private void onResult(int channel, boolean success) {
        LogUtil.info(TAG, "share channel " + channel + " success " + success);
        if (listener != null) {
            listener.onShareResult(channel, success);
        }
    }

    /**
     * Answers of the share apps come back to the activity; none of them is waited for here.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        LogUtil.info(TAG, "onActivityResult " + requestCode + " " + resultCode);
    }

    public void release() {
        activity = null;
        listener = null;
    }
}
