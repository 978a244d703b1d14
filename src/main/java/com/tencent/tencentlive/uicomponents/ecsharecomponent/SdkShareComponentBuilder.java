/*
 * Builds the SDK ShareComponentImpl and wires it to an anonymous ShareAdapter. The adapter hands
 * out services: login from the user service accessor, room data from the room accessor, and the
 * rest from the app accessor. It also returns fixed dialog settings and assembles per-channel
 * ShareData from the room's live info. getShareData is the entry point. It checks live info and
 * picks a channel builder; each builder starts from buildShareData, which fills room id, title,
 * description, share link and room logo, and then adjusts the content for its channel.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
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
import com.tencent.falco.utils.StringUtil;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.sharecomponent.ShareComponentImpl;
import com.tencent.ilive.sharecomponent_interface.ShareAdapter;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.ilive.sharecomponent_interface.ShareUtils;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilive.sharecomponent_interface.model.ShareData;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;

public class SdkShareComponentBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        // Each build creates a new component and adapter; the adapter reads the builder's
        // accessors at call time, not when it is created.
        ShareComponent componentImpl = new ShareComponentImpl();

        componentImpl.setAdapter(new ShareAdapter() {
            @Override
            public LoginServiceInterface getLoginService() {
                // Login comes from the user service accessor, unlike the other services here,
                // which come from the app accessor.
                return SdkShareComponentBuilder.this.getUserServiceAccessor().getService(LoginServiceInterface.class);
            }

            @Override
            public QQSdkInterface getQQSdk() {
                return SdkShareComponentBuilder.this.getAppAccessor().getService(QQSdkInterface.class);
            }

            @Override
            public WxSdkInterface getWXSdk() {
                return SdkShareComponentBuilder.this.getAppAccessor().getService(WxSdkInterface.class);
            }

            @Override
            public WeiboSdkInterface getWeiboSdk() {
                return SdkShareComponentBuilder.this.getAppAccessor().getService(WeiboSdkInterface.class);
            }

            @Override
            public AppGeneralInfoService getAppInfo() {
                return SdkShareComponentBuilder.this.getAppAccessor().getService(AppGeneralInfoService.class);
            }

            @Override
            public ToastInterface getToast() {
                return SdkShareComponentBuilder.this.getAppAccessor().getService(ToastInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return SdkShareComponentBuilder.this.getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public DataReportInterface getReporter() {
                return SdkShareComponentBuilder.this.getAppAccessor().getService(DataReportInterface.class);
            }

            @Override
            public UICustomServiceInterface getUICustomServiceInterface() {
                return SdkShareComponentBuilder.this.getAppAccessor().getService(UICustomServiceInterface.class);
            }

            // The values from here through getLandscapeGravity are constants that do not depend on
            // room state: a dim amount of 0, a white background, no auto dismiss, not focusable,
            // cancel block hidden, and a landscape height of 100 dp.
            @Override
            public float getWindowDimAmount() {
                return 0.0F;
            }

            @Override
            public Drawable getWindowBkgDrawable() {
                return new ColorDrawable(Color.parseColor("#ffffff"));
            }

            @Override
            public boolean isAutoDismiss() {
                return false;
            }

            @Override
            public boolean needNotFocusable() {
                return true;
            }

            @Override
            public boolean isHideCancelBlock() {
                return true;
            }

            @Override
            public int getLandscapeDialogHeightDp() {
                return 100;
            }

            @Override
            public int getLandscapeGravity() {
                return 85;
            }

            // Fetched from the room accessor on every call; the helpers below repeat the lookup
            // for each field they read.
            public final RoomServiceInterface roomService() {
                return SdkShareComponentBuilder.this.getRoomAccessor().getService(RoomServiceInterface.class);
            }

            public final String shareTitle() {
                // Anchor nick, then fixed text, then the room title inside corner brackets;
                // getShareData checks only that live info is non-null before this runs.
                String shareTitle = roomService().getLiveInfo().anchorInfo.nickName + "正在直播：「" + roomService().getLiveInfo().roomInfo.roomTitle + "」";
                return shareTitle;
            }

            public final String shareDescription() {
                String desc = roomService().getEnterRoomInfo().extras.getString("programDesc", "");
                // Falls back to fixed text when StringUtil.isEmpty(desc) holds; a missing programDesc
                // key reads as "".
                return StringUtil.isEmpty(desc) ? "我在看点直播开播啦，快来围观和支持我吧" : desc;
            }

            public final String buildShareUrl(ShareChannel channel) {
                // The query carries a fixed fromid, the room id, the code from channelCode and the
                // client type from the app info service. For QQ the from parameter is 2; for SINA
                // it is -1, since channelCode has no code for SINA.
                String shareUrl = "https://live.example/lite/h5/h5_live_share.html?fromid=" + "3128" + "&roomid=" + roomService().getLiveInfo().roomInfo.roomId + "&from=" + this.channelCode(channel) + "&share_from=qq_browser&client_type=" + SdkShareComponentBuilder.this.getAppAccessor().getService(AppGeneralInfoService.class).getClientType();
                return shareUrl;
            }

            // Common base for every channel: room id and logo come from roomInfo, and title,
            // description and link come from the helpers above; channel builders may then replace
            // content.
            public final ShareData buildShareData(ShareChannel channel) {
                ShareData shareInfo = new ShareData();
                shareInfo.roomId = roomService().getLiveInfo().roomInfo.roomId;
                shareInfo.title = this.shareTitle();
                shareInfo.content = this.shareDescription();
                shareInfo.shareUrl = this.buildShareUrl(channel);
                shareInfo.imageUrl = roomService().getLiveInfo().roomInfo.roomLogo;
                return shareInfo;
            }

            // value of the "from" parameter in the share url
            public final int channelCode(ShareChannel channel) {
                // WX maps to 0, WX_FRIENDS to 1, QQ to 2 and QZONE to 3; any other channel, SINA
                // included, yields -1.
                return channel == ShareChannel.QQ ? 2 : (channel == ShareChannel.QZONE ? 3 : (channel == ShareChannel.WX ? 0 : (channel == ShareChannel.WX_FRIENDS ? 1 : -1)));
            }

            public final ShareData qqShareData() {
                return this.buildShareData(ShareChannel.QQ);
            }

            public final ShareData qzoneShareData() {
                return this.buildShareData(ShareChannel.QZONE);
            }

            public final ShareData wxShareData() {
                return this.buildShareData(ShareChannel.WX);
            }

            public final ShareData wxFriendsShareData() {
                ShareData shareData = this.buildShareData(ShareChannel.WX_FRIENDS);
                // This channel shares the title as its content, replacing the program description.
                shareData.content = shareData.title;
                return shareData;
            }

            public final ShareData sinaShareData() {
                ShareData shareData = this.buildShareData(ShareChannel.SINA);
                // roomTitle doubles as the tag, so an empty room title selects the untagged text;
                // both texts start from the anchor nick.
                String tagName = roomService().getLiveInfo().roomInfo.roomTitle;
                String nickName = roomService().getLiveInfo().anchorInfo.nickName;
                // An empty tag uses a variant with a space after "#NOW#" and no
                // ShareUtils.formatTags(tagName) part. The tagged variant has no space.
                if (TextUtils.isEmpty(tagName)) {
                    shareData.content = "#NOW# " + nickName + "正在直播，快来围观，点此进入>>";
                } else {
                    shareData.content = "#NOW#" + nickName + "正在直播" + ShareUtils.formatTags(tagName) + "快来围观，点此进入>>";
                }

                return shareData;
            }

            @Override
            public ShareData getShareData(ShareChannel channel) {
                ShareData shareData = null;
                // Without live info, no builder runs and null is returned after an error log; a
                // channel other than the five handled here also returns null, without a log.
                if (this.roomService().getLiveInfo() != null) {
                    if (channel == ShareChannel.QQ) {
                        shareData = this.qqShareData();
                    } else if (channel == ShareChannel.QZONE) {
                        shareData = this.qzoneShareData();
                    } else if (channel == ShareChannel.WX) {
                        shareData = this.wxShareData();
                    } else if (channel == ShareChannel.WX_FRIENDS) {
                        shareData = this.wxFriendsShareData();
                    } else if (channel == ShareChannel.SINA) {
                        shareData = this.sinaShareData();
                    }
                } else {
                    this.getLogger().e("SdkShareComponentBuilder", "getShareData -> getRoomService().getLiveInfo() is null");
                }

                return shareData;
            }
        });
        return componentImpl;
    }
}
