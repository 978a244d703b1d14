/*
 * Builds the room's share flow: onCreate creates two share components, puts a share icon into the
 * operate_share_slot stub, and wires the components so each can close the other. Tapping the icon
 * sends a report and opens the EcShareComponent panel, which asks dataProvider for per-channel
 * content. Choosing the panel's share-channel entry opens the ShareComponent for four social
 * channels at once. The ShareComponent's listener reports which channel was tapped and dismisses
 * the panel on a tap, a success or a failure. dataProvider reads room and anchor info from the
 * room service on each request, so its answers follow the current room.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.utils.StringUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.sharecomponent_interface.ShareComponent;
import com.tencent.ilive.sharecomponent_interface.ShareListener;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareComponent;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareDataProvider;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareListener;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareData;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareReportData;
import com.tencent.tencentlive.utils.ServiceUtils;

public class EcShareModule extends RoomBizModule {

    /**
     * Both components are built in onCreate and are null before it runs; the listeners and
     * dataProvider reach them through these fields when a callback fires.
     */
    public EcShareComponent ecShareComponent;
    public ShareComponent shareComponent;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        ecShareComponent = getComponentFactory().getComponent(EcShareComponent.class).build();
        shareComponent = getComponentFactory().getComponent(ShareComponent.class).build();
        // The callbacks read ecShareComponent when they fire, not when the listener is set, so
        // both fields must be assigned before any share UI can appear.
        shareComponent.setShareListener(new ShareListener() {
            @Override
            public void onClickShareIcon(ShareChannel channel) {
                // 上报分享按钮点击行为
                ReportTask task = ServiceUtils.getDataReportService()
                        .newReportTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("share_platform")
                        .setModuleDesc("分享面板")
                        .setActType("click")
                        .setActTypeDesc("点击")
                        .addKeyValue("zt_str2", 3);
                // zt_str1 carries a code for the tapped channel: WX 1, WX_FRIENDS 4, QQ 3, QZONE
                // 2, and -1 for any other channel. zt_str2 is fixed at 3 for every ShareComponent
                // tap.
                if (channel == ShareChannel.WX) {
                    task.addKeyValue("zt_str1", 1);
                } else if (channel == ShareChannel.WX_FRIENDS) {
                    task.addKeyValue("zt_str1", 4);
                } else if (channel == ShareChannel.QQ) {
                    task.addKeyValue("zt_str1", 3);
                } else if (channel == ShareChannel.QZONE) {
                    task.addKeyValue("zt_str1", 2);
                } else {
                    task.addKeyValue("zt_str1", -1);
                }
                // The task is built up across the branches above and sent once here.
                task.send();

                // A tap on any ShareComponent channel closes the EcShareComponent panel, as do the
                // success and failure callbacks below, so the panel does not stay open after a
                // channel is picked.
                ecShareComponent.dismiss();
            }

            @Override
            public void onShareSucceed() {
                ecShareComponent.dismiss();
            }

            @Override
            public void onShareFail(ShareChannel channel, int errorCode, String errorMsg) {
                ecShareComponent.dismiss();
            }
        });
        // The panel talks back through this listener in three ways: it asks for the ShareComponent
        // to close, it reports a tapped block, or it asks for the ShareComponent to open.
        ecShareComponent.setListener(new EcShareListener() {
            @Override
            public void needCloseSdkShareFragment() {
                shareComponent.dismiss();
            }

            @Override
            public void onClickChannelBlock(EcShareChannel channel) {
                // Each block sends its own zt_str2 value: POSTER 2, QB_POSTER 4 and WX 1. Any
                // other channel, such as QR_CODE, sends no report.
                if (channel == EcShareChannel.POSTER) {
                    ServiceUtils.getDataReportService()
                            .newReportTask()
                            .setPage("room_page")
                            .setPageDesc("直播间")
                            .setModule("share_platform")
                            .setModuleDesc("分享面板")
                            .setActType("click")
                            .setActTypeDesc("点击")
                            .addKeyValue("zt_str2", 2)
                            .send();
                } else if (channel == EcShareChannel.QB_POSTER) {
                    ServiceUtils.getDataReportService()
                            .newReportTask()
                            .setPage("room_page")
                            .setPageDesc("直播间")
                            .setModule("share_platform")
                            .setModuleDesc("分享面板")
                            .setActType("click")
                            .setActTypeDesc("点击")
                            .addKeyValue("zt_str2", 4)
                            .send();
                } else if (channel == EcShareChannel.WX) {
                    ServiceUtils.getDataReportService()
                            .newReportTask()
                            .setPage("room_page")
                            .setPageDesc("直播间")
                            .setModule("share_platform")
                            .setModuleDesc("分享面板")
                            .setActType("click")
                            .setActTypeDesc("点击")
                            .addKeyValue("zt_str2", 1)
                            .send();
                }
            }

            @Override
            public void onClickShareChannel() {
                // The four ShareChannel values are ORed into one int, so show receives a mask.
                // This works only if each getValue() is a distinct bit.
                int channel = ShareChannel.WX.getValue()
                        | ShareChannel.WX_FRIENDS.getValue()
                        | ShareChannel.QQ.getValue()
                        | ShareChannel.QZONE.getValue();
                // context is cast to FragmentActivity, so the module must be created with an
                // activity of that type or a ClassCastException is thrown.
                shareComponent.show((FragmentActivity) context, channel);
            }
        });
        //初始化分享按钮
        ViewStub viewStub = (ViewStub) getRootView().findViewById(R.id.operate_share_slot);
        // A ViewStub inflates only once and then leaves the hierarchy, so this lookup finds null
        // if onCreate() runs again on the same view tree.
        viewStub.setLayoutResource(com.tencent.ilive.uicomponent.sharecomponent.R.layout.operate_share_icon);
        // inflate() replaces the stub with its layout's root, which is cast to ImageView, so the
        // operate_share_icon layout must have an ImageView as its root.
        ImageView shareView = (ImageView) viewStub.inflate();
        shareView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tap is reported through the room engine's report service before the panel
                // opens, while the panel's block reports go through ServiceUtils.
                if (ecShareComponent != null) {
                    getRoomEngine().getService(DataReportInterface.class)
                            .newReportTask()
                            .setPage("room_page")
                            .setPageDesc("直播间")
                            .setModule("share")
                            .setModuleDesc("分享")
                            .setActType("click")
                            .setActTypeDesc("点击")
                            .send();
                    ecShareComponent.show((FragmentActivity) context, dataProvider);
                }
            }
        });

    }

    @Override
    public void onEnterRoom(boolean isEnterRoom) {
        super.onEnterRoom(isEnterRoom);
    }

    @Override
    public void onDestroy() {
        if (ecShareComponent != null) {
            ecShareComponent.dismiss();
        }
    }


    /**
     * Supplies share content to the panel on request. Because it is a field initializer, it
     * already exists when onCreate hands it to show().
     */
    public EcShareDataProvider dataProvider = new EcShareDataProvider() {
        @Override
        public EcShareData getShareData(EcShareChannel channel) {
            // WX, POSTER, QB_POSTER and QR_CODE all end in buildShareData with the channel that
            // was asked for; any other channel gets null.
            if (channel == EcShareChannel.WX) {
                return getWxShareData();
            }
            else if (channel == EcShareChannel.POSTER || channel == EcShareChannel.QB_POSTER) {
                return getChannelShareData(channel);
            }
            else if (channel == EcShareChannel.QR_CODE) {
                return getQrCodeShareData();
            }
            else {
                return null;
            }
        }

        @Override
        public EcShareReportData getReportData(EcShareReportData.ReportEvent event) {
            // event is ignored. Each call returns a new object with module room_page, action 直播间
            // and zt_str2 "3" in extraParams.
            EcShareReportData shareReportData = new EcShareReportData();
            shareReportData.module = "room_page";
            shareReportData.action = "直播间";
            shareReportData.extraParams.put("zt_str2", "3");
            return shareReportData;
        }

        private EcShareData getChannelShareData(EcShareChannel channel) {
            return buildShareData(channel);
        }

        private EcShareData getWxShareData() {
            return buildShareData(EcShareChannel.WX);
        }

        private EcShareData getQrCodeShareData() {
            return buildShareData(EcShareChannel.QR_CODE);
        }

        private EcShareData buildShareData(EcShareChannel channel) {
            // If the room service has no live info yet, the panel gets null. Once live info
            // exists, roomInfo and anchorInfo are expected to be present.
            if (getRoomService().getLiveInfo() == null) {
                return null;
            }
            EcShareData shareData = new EcShareData();
            shareData.programId = getRoomService().getLiveInfo().roomInfo.programId;
            shareData.programTime = getRoomService().getLiveInfo().roomInfo.programTime;
            // A true isWxPub selects the WX public-account QR code; false selects the mini-app code.
            shareData.qrcodeType = getRoomService().getLiveInfo().roomInfo.isWxPub ?
                    EcShareData.QRCodeType.WX_PUB : EcShareData.QRCodeType.WX_MINI_APP;
            // Within this method the QR code is always shown as a dialog.
            shareData.shareUIType = EcShareData.ShareQRCodeUIType.DIALOG;
            shareData.title = getShareTitle(channel);
            shareData.subTitle = getRoomService().getLiveInfo().roomInfo.roomTitle;
            shareData.description = getShareDesc(channel);
            shareData.coverUrl = getRoomService().getLiveInfo().roomInfo.coverUrl;
            shareData.shareUrl = getShareUrl(channel);
            shareData.wxMiniAppUserName = getRoomService().getLiveInfo().roomInfo.wxMiniAppUserName;
            // The path carries the room id, the program id and the anchor uid as sharer. For
            // example, roomId 100, programId "p1" and uid 7 give
            // pages/room/main?roomid=100&programid=p1&f=1&test_id=2&sharer=7.
            shareData.wxMiniAppPath = "pages/room/main?roomid=" + getRoomService().getLiveInfo().roomInfo.roomId +
                    "&programid=" + shareData.programId +
                    "&f=1&test_id=2" + "&sharer=" + getRoomService().getLiveInfo().anchorInfo.uid;
            return shareData;
        }

        // Only WX maps to 10; every other channel gives -1, including QB_POSTER, whose URL is
        // replaced in getShareUrl anyway.
        private int getFromId(EcShareChannel channel) {
            if (channel == EcShareChannel.WX) {
                return 10;
            }
            return -1;
        }


        private String getShareTitle(EcShareChannel channel) {
            // channel is unused. For example, nickname A and room title B give A正在直播：「B」.
            return getRoomService().getLiveInfo().anchorInfo.nickName + "正在直播：「" + getRoomService().getLiveInfo().roomInfo.roomTitle + "」";
        }

        private String getShareDesc(EcShareChannel channel) {
            // channel is unused. The stored "programDesc" is used unless StringUtil.isEmpty(desc) holds;
            // then the fixed text below is used.
            String desc = roomBizContext.getEnterRoomInfo().extras.getString("programDesc", "");
            if (!StringUtil.isEmpty(desc)) {
                return desc;
            } else {
                return "我在看点直播开播啦，快来围观和支持我吧";
            }
        }

        private String getShareUrl(EcShareChannel channel) {
            long roomId = getRoomService().getLiveInfo().roomInfo.roomId;
            String programId = getRoomService().getLiveInfo().roomInfo.programId;
            // fromuser is the logged-in user's uid, while sharer in the mini-app path is the
            // anchor's uid.
            long fromUser = getRoomEngine().getService(LoginServiceInterface.class).getLoginInfo().uid;
            LiveConfigServiceInterface configService = BizEngineMgr.getInstance()
                    .getLiveEngine()
                    .getService(LiveConfigServiceInterface.class);
            // The configured share_url is used when present; the literal is only the fallback for
            // the key.
            String baseUrl = configService.getString("share_url", "https://share.example/base/h5/share.html");
            // For example, WX with roomId 100 and uid 7 gives
            // baseUrl?fromid=10&roomid=100&fromuser=7.
            String url = baseUrl + "?fromid=" + getFromId(channel) + "&roomid=" + roomId + "&fromuser=" + fromUser;
            if (channel == EcShareChannel.QB_POSTER) {
                // QB_POSTER discards the URL built above and uses a fixed page in which only
                // roomid varies.
                url = "https://live.example/lite/h5/h5_live_share.html?roomid=" + roomId + "&fromid=3128&share_from=qq_browser&client_type=16370";
            }
            return url;
        }

        private RoomServiceInterface getRoomService() {
            // The service is looked up on every call rather than cached, so each helper sees the
            // room engine's current service.
            return getRoomEngine().getService(RoomServiceInterface.class);
        }
    };
}
