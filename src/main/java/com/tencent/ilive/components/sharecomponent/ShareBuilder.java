/*
 * Builds the share component and supplies its adapter: fixed dialog settings, platform services
 * from the app accessor, and share payloads for each channel. When the component asks for share
 * data, getShareData checks that live info, room info and anchor info all exist, then hands off by
 * channel to a builder. That builder fills in the room id, cover image, title, content and link.
 * The link joins a configurable base URL with a numeric channel id, the room id and the logged-in
 * uid. The Sina and WeChat-friends variants then replace the title.
 */
package com.tencent.ilive.components.sharecomponent;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.sharecomponent.ShareComponentImpl;
import com.tencent.ilive.sharecomponent_interface.ShareAdapter;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.ilive.sharecomponent_interface.ShareUtils;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilive.sharecomponent_interface.model.ShareData;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

public class ShareBuilder extends BaseComponentBuilder {
    @Override
    public Object build() {
        ShareComponent component = new ShareComponentImpl();
        component.setAdapter(new ShareAdapter() {
            // The values from here to the dim amount are fixed for every share dialog this builder
            // creates: gravity and height 0, focus left as is, auto-dismiss on, cancel block
            // shown, no background drawable, and a dim amount of -1.
            @Override
            public int getLandscapeGravity() {
                return 0;
            }

            @Override
            public int getLandscapeDialogHeightDp() {
                return 0;
            }

            @Override
            public boolean needNotFocusable() {
                return false;
            }

            @Override
            public boolean isAutoDismiss() {
                return true;
            }

            @Override
            public boolean isHideCancelBlock() {
                return false;
            }

            @Override
            public Drawable getWindowBkgDrawable() {
                return null;
            }

            @Override
            public float getWindowDimAmount() {
                return -1;
            }

            // Each service getter forwards to the builder's app accessor, except the login
            // service, which comes from the user accessor.
            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public ToastInterface getToast() {
                return getAppAccessor().getService(ToastInterface.class);
            }

            @Override
            public WxSdkInterface getWXSdk() {
                return getAppAccessor().getService(WxSdkInterface.class);
            }

            @Override
            public WeiboSdkInterface getWeiboSdk() {
                return getAppAccessor().getService(WeiboSdkInterface.class);
            }

            @Override
            public QQSdkInterface getQQSdk() {
                return getAppAccessor().getService(QQSdkInterface.class);
            }

            @Override
            public ShareData getShareData(ShareChannel channel) {
                // Guards every channel builder below, since they all read roomInfo and anchorInfo
                // without checks. Missing live data yields null instead of a crash. Any channel
                // other than the five listed also gets null.
                if (getRoomService().getLiveInfo() != null && getRoomService().getLiveInfo().roomInfo != null && getRoomService().getLiveInfo().anchorInfo != null) {
                    if (channel == ShareChannel.QQ) {
                        return getQqShareData();
                    } else if (channel == ShareChannel.QZONE) {
                        return getQzoneShareData();
                    } else if (channel == ShareChannel.WX) {
                        return getWxShareData();
                    } else if (channel == ShareChannel.WX_FRIENDS) {
                        return getWxFriendsShareData();
                    } else if (channel == ShareChannel.SINA) {
                        return getSinaShareData();
                    }
                }
                return null;
            }

            @Override
            public DataReportInterface getReporter() {
                return getAppAccessor().getService(DataReportInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return getAppAccessor().getService(AppGeneralInfoService.class);
            }

            @Override
            public UICustomServiceInterface getUICustomServiceInterface() {
                return getAppAccessor().getService(UICustomServiceInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return getUserServiceAccessor().getService(LoginServiceInterface.class);
            }

            // Source id sent as the share link's "fromid" parameter
            public final int getChannelId(ShareChannel channel) {
                // Example: WX_FRIENDS maps to 11 and SINA to 14. Any other channel falls through
                // to -1, which buildShareUrl would then place in the link as fromid=-1.
                return channel == ShareChannel.QQ ? 12 :
                        channel == ShareChannel.QZONE ? 13 :
                                channel == ShareChannel.WX ? 10 :
                                        channel == ShareChannel.WX_FRIENDS ? 11 :
                                                channel == ShareChannel.SINA ? 14 : -1;
            }

            public final String buildShareUrl(ShareChannel channel) {
                // Relies on getShareData's null checks having already passed. Called directly with
                // no live info, this line throws.
                long roomId = getRoomService().getLiveInfo().roomInfo.roomId;
                long uid = getUserServiceAccessor().getService(LoginServiceInterface.class).getLoginInfo().uid;
                // The base comes from the live config key share_url, with the built-in page as the
                // fallback. For example, channel QQ, room 5 and uid 7 give
                // base?fromid=12&roomid=5&fromuser=7.
                return getAppAccessor().getService(LiveConfigServiceInterface.class).getString("share_url", "https://stream.example/base/h5/share.html") +
                        "?fromid=" + getChannelId(channel) +
                        "&roomid=" + roomId +
                        "&fromuser=" + uid;
            }

            public final ShareData buildShareData(ShareChannel channel) {
                // Common payload for all channels. The per-channel getters reuse it and may
                // replace fields afterwards, as Sina and WeChat friends do with the title.
                ShareData shareData = new ShareData();
                shareData.roomId = getRoomService().getLiveInfo().roomInfo.roomId;
                shareData.content = getShareContent();
                shareData.title = getShareTitle();
                shareData.shareUrl = buildShareUrl(channel);
                shareData.imageUrl = getRoomService().getLiveInfo().roomInfo.coverUrl;
                return shareData;
            }

            public final ShareData getSinaShareData() {
                ShareData shareData = buildShareData(ShareChannel.SINA);
                String roomName = getRoomService().getLiveInfo().roomInfo.roomTitle;
                String name = getRoomService().getLiveInfo().anchorInfo.nickName;
                // With no room title, the Sina title is a generic invite naming the anchor.
                // Otherwise the room title, run through ShareUtils.formatTags, sits between the
                // anchor phrase and the call to join.
                if (TextUtils.isEmpty(roomName)) {
                    shareData.title = "#NOW# " + name + "正在直播，快来围观，点此进入>>";
                } else {
                    shareData.title = "#NOW#" + name + "正在直播"
                            + ShareUtils.formatTags(roomName)
                            + "快来围观，点此进入>>";
                }
                return shareData;
            }

            public final ShareData getQzoneShareData() {
                return buildShareData(ShareChannel.QZONE);
            }

            public final ShareData getQqShareData() {
                return buildShareData(ShareChannel.QQ);
            }

            public final ShareData getWxShareData() {
                return buildShareData(ShareChannel.WX);
            }

            public final ShareData getWxFriendsShareData() {
                ShareData shareData = buildShareData(ShareChannel.WX_FRIENDS);
                // WeChat friends uses the content line, the anchor nickname plus an invitation, as
                // its title, in place of the bracketed room title.
                shareData.title = shareData.content;
                return shareData;
            }

            public final String getShareTitle() {
                String roomName = getRoomService().getLiveInfo().roomInfo.roomTitle;
                // Example: a room titled Music gives 【Music】. A null or empty title gives the
                // fixed welcome text.
                if (TextUtils.isEmpty(roomName)) {
                    return "【欢迎来到我的直播间】";
                } else {
                    return "【" + roomName + "】";
                }
            }

            public final String getShareContent() {
                // This content text goes into every channel's payload, and for WeChat friends it
                // is the title as well.
                return getRoomService().getLiveInfo().anchorInfo.nickName + "正在直播，快来捧场！";
            }

            public final RoomServiceInterface getRoomService() {
                // A room-scoped service, reached through the room accessor rather than the app
                // accessor. Every share-data method calls this again instead of holding a
                // reference.
                return getRoomAccessor().getService(RoomServiceInterface.class);
            }

        });
        return component;
    }
}
