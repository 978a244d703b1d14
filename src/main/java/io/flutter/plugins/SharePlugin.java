/*
 * Turns Flutter method-channel calls into native share actions. onMethodCall sends four
 * direct-share methods to the QQ, Qzone, Weibo and WX SDK services, and each of them completes the
 * Flutter result from that SDK's callback. showShareDialog builds two panels from the same
 * MethodCall: an EcShareComponentImpl shown at once, and a ShareComponentImpl shown only when the
 * user picks a share channel in the first panel. The anonymous adapters, providers and listeners
 * hold on to the MethodCall and read its arguments only when the panels ask for data, so argument
 * values are fetched lazily and may be read more than once.
 */
package io.flutter.plugins;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.datareport.ReportTask;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.qqsdk.QQBaseShareData;
import com.tencent.falco.base.libapi.qqsdk.QQSdkInterface;
import com.tencent.falco.base.libapi.qqsdk.QQShareListener;
import com.tencent.falco.base.libapi.qqsdk.QZoneBaseShareData;
import com.tencent.falco.base.libapi.qqsdk.QZoneShareListener;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.weibosdk.WeiboSdkInterface;
import com.tencent.falco.base.libapi.weibosdk.WeiboShareData;
import com.tencent.falco.base.libapi.weibosdk.WeiboShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxSdkInterface;
import com.tencent.falco.base.libapi.wxsdk.WxShareData;
import com.tencent.falco.base.libapi.wxsdk.WxShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxShareType;
import com.tencent.falco.utils.StringUtil;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.sharecomponent.ShareComponentImpl;
import com.tencent.ilive.sharecomponent_interface.ShareAdapter;
import com.tencent.ilive.sharecomponent_interface.ShareListener;
import com.tencent.ilive.sharecomponent_interface.ShareUtils;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilive.sharecomponent_interface.model.ShareData;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.uicustomservice_interface.UICustomServiceInterface;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareComponentImpl;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareDataProvider;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareListener;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareData;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareReportData;
import com.tencent.tencentlive.utils.ServiceUtils;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 分享插件
 */
public class SharePlugin extends BaseFlutterPlugin {
    /**
     * Log tag used when the share component reports a failure.
     */
    public static final String TAG = "SharePlugin";

    /**
     * Holds the host activity without keeping it alive; showShareDialog calls get() each time it
     * shows either panel, while the direct-share methods use the top activity instead.
     */
    public WeakReference<FragmentActivity> mActivity;

    // 构造函数传Activity以用于后续显示分享面板方法中
    public SharePlugin(FragmentActivity activity) {
        mActivity = new WeakReference<>(activity);
    }

    /**
     * Configures the share component's look and data source; each ShareData it returns is built
     * fresh from the captured call's arguments whenever the component asks for a channel's data.
     */
    private void initShareCompoent(@NonNull final MethodCall call, final ShareComponentImpl sdkShareComponent) {
        // Hides the cancel block, turns off auto dismiss, makes the window not focusable, sets no
        // dim, gives a white background and leaves the landscape height and gravity at zero.
        sdkShareComponent.setAdapter(new ShareAdapter() {
                @Override
                public boolean isHideCancelBlock() {
                    return true;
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
                public float getWindowDimAmount() {
                    return 0;
                }

                @Override
                public int getLandscapeDialogHeightDp() {
                    return 0;
                }

                @Override
                public int getLandscapeGravity() {
                    return 0;
                }

                @Override
                public Drawable getWindowBkgDrawable() {
                    return new ColorDrawable(Color.parseColor("#FFFFFF"));
                }

                // Maps each supported channel to its builder; any channel other than QQ, QZONE,
                // WX, WX_FRIENDS or SINA gets null.
                @Override
                public ShareData getShareData(ShareChannel shareChannel) {
                    if (shareChannel == ShareChannel.QQ) {
                        return getQQShareData();
                    }
                    if (shareChannel == ShareChannel.QZONE) {
                        return getQQZoneShareData();
                    }
                    if (shareChannel == ShareChannel.WX) {
                        return getWXShareData();
                    }
                    if (shareChannel == ShareChannel.WX_FRIENDS) {
                        return getWXFriendsShareData();
                    }
                    if (shareChannel == ShareChannel.SINA) {
                        return getWeiboShareData();
                    }
                    return null;
                }

                @Override
                public QQSdkInterface getQQSdk() {
                    // The SDK services are looked up from BizEngineMgr on every call, not cached
                    // in the adapter.
                    return BizEngineMgr.getInstance().getLiveEngine().getService(QQSdkInterface.class);
                }

                @Override
                public WeiboSdkInterface getWeiboSdk() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(WeiboSdkInterface.class);
                }

                @Override
                public WxSdkInterface getWXSdk() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(WxSdkInterface.class);
                }

                @Override
                public ToastInterface getToast() {
                    return ServiceUtils.getToastService();
                }

                @Override
                public AppGeneralInfoService getAppInfo() {
                    return ServiceUtils.getAppGeneralInfoService();
                }

                @Override
                public LoginServiceInterface getLoginService() {
                    // Unlike the SDK getters, the login service comes from the user engine rather
                    // than the live engine.
                    return BizEngineMgr.getInstance().getUserEngine().getService(LoginServiceInterface.class);
                }

                @Override
                public LogInterface getLogger() {
                    return ServiceUtils.getLogService();
                }

                @Override
                public DataReportInterface getReporter() {
                    return ServiceUtils.getDataReportService();
                }

                @Override
                public UICustomServiceInterface getUICustomServiceInterface() {
                    return BizEngineMgr.getInstance().getLiveEngine().getService(UICustomServiceInterface.class);
                }

                // QQ, QZONE and WX use the common data from getShareDataImpl unchanged.
                private ShareData getQQShareData() {
                    ShareData shareData = getShareDataImpl(ShareChannel.QQ);
                    return shareData;
                }

                private ShareData getQQZoneShareData() {
                    ShareData shareData = getShareDataImpl(ShareChannel.QZONE);
                    return shareData;
                }

                private ShareData getWXShareData() {
                    ShareData shareData = getShareDataImpl(ShareChannel.WX);
                    return shareData;
                }

                private ShareData getWXFriendsShareData() {
                    ShareData shareData = getShareDataImpl(ShareChannel.WX_FRIENDS);
                    // For WX_FRIENDS the description is dropped and the composed title is used as
                    // the content too.
                    shareData.content = shareData.title;
                    return shareData;
                }

                // Weibo keeps the common title and URL but replaces the content with a tagged
                // sentence built from nick and originalTitle.
                private ShareData getWeiboShareData() {
                    ShareData shareData = getShareDataImpl(ShareChannel.SINA);
                    String title = "";
                    // Without this check title stays empty; TextUtils.isEmpty below also treats a
                    // null argument as empty.
                    if (call.hasArgument("originalTitle")) {
                        title = call.argument("originalTitle");
                    }
                    String nick = call.argument("nick");
                    // Example: nick "Ann" with no title gives "#NOW# Ann的直播，快来围观，点此进入>>"; with a
                    // title, the result of ShareUtils.formatTags(title) goes between "的直播" and
                    // "快来围观", and there is no space after "#NOW#".
                    if (TextUtils.isEmpty(title)) {
                        shareData.content = "#NOW# " + nick + "的直播，快来围观，点此进入>>";
                    } else {
                        shareData.content = "#NOW#" + nick + "的直播" + ShareUtils.formatTags(title) + "快来围观，点此进入>>";
                    }

                    return shareData;
                }

                // Fills the fields every channel shares; roomId is cast to Integer, so the
                // argument has to be an integer value.
                private ShareData getShareDataImpl(ShareChannel shareChannel) {
                    ShareData shareData = new ShareData();
                    shareData.roomId = (Integer) call.argument("roomId");
                    shareData.title = getShareTitle();
                    shareData.content = getShareDesc();
                    shareData.shareUrl = getShareTargetUrl();
                    shareData.imageUrl = call.argument("coverUrl");
                    return shareData;
                }

                private String getShareTitle() {
                    // String.valueOf turns a missing argument into the text "null" rather than
                    // failing.
                    String nick = String.valueOf((Object) call.argument("nick"));
                    String roomTitle = String.valueOf((Object) call.argument("originalTitle"));
                    // Example: nick "Ann" and originalTitle "Cooking" give "Ann的直播:「Cooking」".
                    String title = nick + "的直播:「" + roomTitle + "」";
                    return title;
                }

                private String getShareDesc() {
                    String title;
                    // Uses the caller's desc only when the key exists and the value is non-empty;
                    // otherwise a fixed default sentence is used.
                    if (call.hasArgument("desc") && !StringUtil.isEmpty((String) call.argument("desc"))) {
                        title = call.argument("desc");
                    } else {
                        title = "我在看点直播开播啦，快来围观和支持我吧";
                    }

                    return title;
                }

                // Only programId changes in this URL, so every channel served by this adapter gets
                // the same target link.
                private String getShareTargetUrl() {
                    String pid = (String) call.argument("programId");
                    String specialUrl = "https://jump-host.example/jump/program?" +
                            "fromid=3128" +
                            "&programid=" + pid +
                            "&shareliveapp=qb" +
                            "&ab_token=extinfo%3Dfromid%253D3128%2526listorder%253D1";
                    return specialUrl;
                }
            }
        );
    }

    /**
     * Links the outcome of the share component to the outer panel: success, failure and a click on
     * any share icon each dismiss the EcShareComponentImpl, so the outer panel closes as soon as a
     * channel is chosen.
     */
    private void setShareComponentResultListener(@NonNull final MethodCall call, final EcShareComponentImpl ecShareComponent, final ShareComponentImpl sdkShareComponent) {
        sdkShareComponent.setShareListener(new ShareListener() {
                @Override
                public void onShareSucceed() {
                    // The null checks let this listener run even when no outer panel is passed.
                    if (ecShareComponent != null) {
                        ecShareComponent.dismiss();
                    }
                }

                @Override
                public void onShareFail(ShareChannel shareChannel, int code, String errMsg) {
                    // Code and message are joined with no separator, e.g. code 5 and "x" log as
                    // "onShareFail 5x".
                    ServiceUtils.getLogService().e(TAG, "onShareFail " + code + errMsg);
                    if (ecShareComponent != null) {
                        ecShareComponent.dismiss();
                    }
                }

                @Override
                public void onClickShareIcon(ShareChannel shareChannel) {
                    // Sends a share_platform click event with zt_str2 set to 3; roomMode and
                    // broadcastState are converted with toString, so both arguments are expected
                    // to be present.
                    ReportTask reporter = ServiceUtils.getDataReportService().newReportTask()
                            .setDetail("detail_page_app")
                            .setCategory("直播详情页")
                            .setEvent("share_platform")
                            .setLabel("分享面板")
                            .setModule("click")
                            .setAction("点击")
                            .addKeyValue("zt_str2", 3)
                            .addKeyValue("program_id", (String) call.argument("programId"))
                            .addKeyValue("room_mode", call.argument("roomMode").toString())
                            .addKeyValue("state", call.argument("broadcastState").toString());
                    // Channel-to-code map for zt_str1: WX is 1, QZONE is 2, QQ is 3, WX_FRIENDS is
                    // 4, and any other channel such as SINA keeps -1.
                    int shareType = -1;
                    if (shareChannel == ShareChannel.WX) {
                        shareType = 1;
                    } else if (shareChannel == ShareChannel.WX_FRIENDS) {
                        shareType = 4;
                    } else if (shareChannel == ShareChannel.QQ) {
                        shareType = 3;
                    } else if (shareChannel == ShareChannel.QZONE) {
                        shareType = 2;
                    }
                    reporter.addKeyValue("zt_str1", shareType); //分享渠道
                    reporter.send();
                    // Dismissing happens after the report is sent, so the click is recorded even
                    // though the panel closes.
                    if (ecShareComponent != null) {
                        ecShareComponent.dismiss();
                    }
                }
            }
        );

    }

    /**
     * Supplies the outer panel with report data and share data, built from the captured call each
     * time the panel asks.
     */
    private EcShareDataProvider getEcShareDataProvider(@NonNull final MethodCall call) {
        return new EcShareDataProvider() {
            @Override
            public EcShareReportData getReportData(EcShareReportData.ReportEvent event) {
                EcShareReportData reportData = new EcShareReportData();
                reportData.module = "detail_page_app";
                reportData.action = "直播详情页";
                reportData.programId = (String)call.argument("programId");
                reportData.roomMode = call.argument("roomMode").toString();
                reportData.state = call.argument("broadcastState").toString();
                return reportData;
            }

            @Override
            public EcShareData getShareData(EcShareChannel shareChannel) {
                // Title and description follow the same rules as getShareTitle and getShareDesc in
                // the adapter, so both panels show matching text.
                EcShareData shareData = new EcShareData();
                String nick = String.valueOf((Object) call.argument("nick"));
                String originalTitle = String.valueOf((Object) call.argument("originalTitle"));
                shareData.title = nick + "的直播:「" + originalTitle + "」";
                // Besides the composed title, the raw originalTitle argument is passed on as is,
                // without String.valueOf.
                shareData.originalTitle = (String)call.argument("originalTitle");

                if (call.hasArgument("desc") && !StringUtil.isEmpty((String) call.argument("desc"))) {
                    shareData.description = call.argument("desc");
                } else {
                    shareData.description = "我在看点直播开播啦，快来围观和支持我吧";
                }

                shareData.shareUrl = getShareTargetUrl(shareChannel);
                shareData.coverUrl = call.argument("coverUrl");
                shareData.programId = (String)call.argument("programId");
                // programTime falls back to 0 when startTs is absent; when it is present it must
                // be an Integer.
                shareData.programTime = call.hasArgument("startTs") ? (Integer) call.argument("startTs") : 0;
                // A wxpub of exactly 0 selects the mini-app QR code, and any other value selects
                // the public-account QR code; the argument is unboxed, so it is required.
                if ((Integer)call.argument("wxpub") == 0) {
                    shareData.qrcodeType = EcShareData.QRCodeType.WX_MINI_APP;
                } else {
                    shareData.qrcodeType = EcShareData.QRCodeType.WX_PUB;
                }
                shareData.shareUIType = EcShareData.ShareQRCodeUIType.ACTIVITY;
                shareData.wxPubName = (String) call.argument("wxPubName");
                shareData.wxMiniAppUserName = (String) call.argument("mp_ghid");
                shareData.wxMiniAppPath = (String) call.argument("wx_miniapp_path");
                return shareData;
            }

            // Builds the channel's link from the share_url config value, with the given default
            // when that key is unset; QB_POSTER throws this away and uses the fixed jump URL with
            // programId instead.
            private String getShareTargetUrl(EcShareChannel channel) {
                long roomId = ((Integer)call.argument("roomId")).longValue();
                String programId = (String)call.argument("programId");
                String uid = (String)call.argument("uid");
                // Example: channel WX, roomId 123 and uid "u1" give the base URL followed by
                // "?fromid=10&roomid=123&fromuser=u1"; channels other than WX put fromid=-1.
                String url = BizEngineMgr.getInstance().getLiveEngine().getService(LiveConfigServiceInterface.class).getString("share_url", "https://share-host.example/base/h5/share.html") + "?fromid=" + getShareChannelFlag(channel) + "&roomid=" + roomId + "&fromuser=" + uid;
                if (channel == EcShareChannel.QB_POSTER) {
                    url = "https://jump-host.example/jump/program?" +
                            "fromid=3128" +
                            "&programid=" + programId +
                            "&shareliveapp=qb" +
                            "&ab_token=extinfo%3Dfromid%253D3128%2526listorder%253D1";
                }
                return url;
            }

            // Only WX has its own flag; every other channel, posters included, gets -1.
            private int getShareChannelFlag(EcShareChannel channel) {
                if (channel == EcShareChannel.WX) {
                    return 10;
                }
                return -1;
            }
        };
    }

    /**
     * Shares through the QQ SDK using the caller's title, desc, targetUrl and coverUrl, and
     * completes the Flutter result only when the SDK calls back, with the error code turned into a
     * string for result.error.
     */
    private void shareToQQ(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result, Activity activity) {
        BizEngineMgr.getInstance().getLiveEngine().getService(QQSdkInterface.class).share(activity, new QQBaseShareData() {
            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", (String)call.argument("title"));
                bundle.putString("summary", (String)call.argument("desc"));
                bundle.putString("targetUrl", (String)call.argument("targetUrl"));
                bundle.putString("imageUrl", (String)call.argument("coverUrl"));
                return bundle;
            }
        }, new QQShareListener() {
            @Override
            public void onFail(int errCode, String errMsg) {
                result.error(String.valueOf(errCode), errMsg, null);
            }

            @Override
            public void onSucceed() {
                result.success(FlutterPluginConstants.FlutterCallNative.FLUTTER_CALL_NATIVE_SUCCESS);
            }
        });
    }

    /**
     * Same as shareToQQ but with the Qzone data type: it also sets cflag, and it sends the cover
     * as a one-element string list under imageUrl instead of a single string.
     */
    private void shareToQzone(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result, Activity activity) {
        BizEngineMgr.getInstance().getLiveEngine().getService(QQSdkInterface.class).share(activity, new QZoneBaseShareData() {
            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", (String)call.argument("title"));
                bundle.putString("summary", (String)call.argument("desc"));
                bundle.putString("targetUrl", (String)call.argument("targetUrl"));
                bundle.putInt("cflag", 1);
                ArrayList<String> arrayList = new ArrayList<>();
                arrayList.add((String)call.argument("coverUrl"));
                bundle.putStringArrayList("imageUrl", arrayList);
                return bundle;
            }
        }, new QZoneShareListener() {
            @Override
            public void onFail(int errCode, String errMsg) {
                result.error(String.valueOf(errCode), errMsg, null);
            }

            @Override
            public void onSucceed() {
                result.success(FlutterPluginConstants.FlutterCallNative.FLUTTER_CALL_NATIVE_SUCCESS);
            }
        });
    }

    /**
     * Reads the keys title, content, coverUrl and targetUrl; an errCode of 0 in the callback means
     * success, and any other code is passed to Flutter as a string error code.
     */
    private void shareWeibo(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result, Activity activity) {
        WeiboShareData weiboShareData = new WeiboShareData();
        weiboShareData.title = (String)call.argument("title");
        weiboShareData.content = (String)call.argument("content");
        weiboShareData.coverUrl = (String)call.argument("coverUrl");
        weiboShareData.targetUrl = (String)call.argument("targetUrl");
        BizEngineMgr.getInstance().getLiveEngine().getService(WeiboSdkInterface.class).share(activity, weiboShareData, new WeiboShareListener() {
            @Override
            public void callback(int errCode, String errMsg) {
                if (errCode == 0) {
                    result.success(FlutterPluginConstants.FlutterCallNative.FLUTTER_CALL_NATIVE_SUCCESS);
                } else {
                    result.error(String.valueOf(errCode), errMsg, null);
                }
            }
        });
    }

    /**
     * Reads different keys from the other share methods (content, url, imgUrl); shareType is
     * unboxed to int, so it is required, while the other fields keep whatever the caller sent.
     */
    private void shareWx(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result, Activity activity) {
        int shareType = (int)call.argument("shareType");
        WxShareData wxShareData = new WxShareData();
        wxShareData.title = (String)call.argument("title");
        wxShareData.description = (String)call.argument("content");
        wxShareData.webpageUrl = (String)call.argument("url");
        wxShareData.imageUrl = (String)call.argument("imgUrl");
        wxShareData.isShareBigImg = (Boolean) call.argument("isShareBigImg");
        wxShareData.imageData = (byte[])call.argument("imgByteArr");
        wxShareData.drawableId = (Integer)call.argument("drawableId");
        wxShareData.audioUrl = (String)call.argument("audioUrl");

        // Only FlutterPluginConstants.ShareToWxType.FRIEND selects WxShareType.FRIEND; every other
        // shareType value shares as PYQ.
        BizEngineMgr.getInstance().getLiveEngine().getService(WxSdkInterface.class).share(activity, shareType == FlutterPluginConstants.ShareToWxType.FRIEND ? WxShareType.FRIEND : WxShareType.PYQ, wxShareData, new WxShareListener() {
            @Override
            public void callback(WxShareType shareType, int errCode, String errMsg) {
                // Same convention as Weibo: errCode 0 succeeds and anything else becomes a Flutter
                // error.
                if (errCode == 0) {
                    result.success(FlutterPluginConstants.FlutterCallNative.FLUTTER_CALL_NATIVE_SUCCESS);
                } else {
                    result.error(String.valueOf(errCode), errMsg, null);
                }
            }
        });
    }


    /**
     * Makes both panels fresh for each call, connects them to each other, sends the open report,
     * shows the outer panel and replies to Flutter right away.
     */
    private void showShareDialog(@NonNull final MethodCall call, @NonNull final MethodChannel.Result result) {
        final EcShareComponentImpl ecShareComponent = new EcShareComponentImpl();

        final ShareComponentImpl sdkShareComponent = new ShareComponentImpl();
        // The adapter and result listener are set before anything is shown, so the inner panel
        // already has its data source when onClickShareChannel opens it.
        initShareCompoent(call, sdkShareComponent);
        setShareComponentResultListener(call, ecShareComponent, sdkShareComponent);
        ecShareComponent.setListener(new EcShareListener() {
            @Override
            public void needCloseSdkShareFragment() {
                // Lets the outer panel close the inner share panel it opened.
                sdkShareComponent.dismiss();
            }

            @Override
            public void onClickShareChannel() {
                // The inner panel is opened with a bit mask of the WX, WX_FRIENDS, QQ and QZONE
                // values OR-ed together; SINA is not in the mask.
                int channels = ShareChannel.WX.getValue() | ShareChannel.WX_FRIENDS.getValue() | ShareChannel.QQ.getValue() | ShareChannel.QZONE.getValue();
                sdkShareComponent.show(mActivity.get(), channels);
            }

            @Override
            public void onClickChannelBlock(EcShareChannel channel) {
                // Reports which block was clicked with zt_str2 set to 2 for POSTER, 4 for
                // QB_POSTER and 1 for WX; other channels send no report.
                if (channel == EcShareChannel.POSTER) {
                    ReportTask reporter = ServiceUtils.getDataReportService().newReportTask()
                            .setDetail("detail_page_app")
                            .setCategory("直播详情页")
                            .setEvent("share_platform")
                            .setLabel("分享面板")
                            .setModule("click")
                            .setAction("点击")
                            .addKeyValue("zt_str2", 2)
                            .addKeyValue("program_id", (String) call.argument("programId"))
                            .addKeyValue("room_mode", call.argument("roomMode").toString())
                            .addKeyValue("state", call.argument("broadcastState").toString());
                    reporter.send();
                } else if (channel == EcShareChannel.QB_POSTER) {
                    ReportTask reporter = ServiceUtils.getDataReportService().newReportTask()
                            .setDetail("detail_page_app")
                            .setCategory("直播详情页")
                            .setEvent("share_platform")
                            .setLabel("分享面板")
                            .setModule("click")
                            .setAction("点击")
                            .addKeyValue("zt_str2", 4)
                            .addKeyValue("program_id", (String) call.argument("programId"))
                            .addKeyValue("room_mode", call.argument("roomMode").toString())
                            .addKeyValue("state", call.argument("broadcastState").toString());
                    reporter.send();
                } else if (channel == EcShareChannel.WX) {
                    ReportTask reporter = ServiceUtils.getDataReportService().newReportTask()
                            .setDetail("detail_page_app")
                            .setCategory("直播详情页")
                            .setEvent("share_platform")
                            .setLabel("分享面板")
                            .setModule("click")
                            .setAction("点击")
                            .addKeyValue("zt_str2", 1)
                            .addKeyValue("program_id", (String) call.argument("programId"))
                            .addKeyValue("room_mode", call.argument("roomMode").toString())
                            .addKeyValue("state", call.argument("broadcastState").toString());
                    reporter.send();
                }
            }
        });

        // Built before show so the outer panel can pull share and report data from the call while
        // it is open.
        EcShareDataProvider ecShareDataProvider = getEcShareDataProvider(call);

        // Sends the share click event once per dialog opening, before the panel is shown.
        ReportTask reporter = ServiceUtils.getDataReportService().newReportTask()
                .setDetail("detail_page_app")
                .setCategory("直播详情页")
                .setEvent("share")
                .setLabel("分享")
                .setModule("click")
                .setAction("点击")
                .addKeyValue("program_id", (String) call.argument("programId"))
                .addKeyValue("room_mode", call.argument("roomMode").toString())
                .addKeyValue("state", call.argument("broadcastState").toString());
        reporter.send();

        // The outer panel and, later, the inner one both use the activity from the weak reference,
        // not the top activity found in onMethodCall.
        ecShareComponent.show(mActivity.get(), ecShareDataProvider);

        // Success is sent as soon as the panel is shown; the result of any later share is not
        // passed back to Flutter.
        result.success(FlutterPluginConstants.FlutterCallNative.FLUTTER_CALL_NATIVE_SUCCESS);
    }

    @Override
    public void onMethodCall(@NonNull MethodCall call, @NonNull MethodChannel.Result result) {
        // The top activity is looked up for every call but only the four direct-share methods use
        // it.
        Activity activity = BizEngineMgr.getInstance().getLiveEngine().getService(ActivityLifeService.class).getTopActivity();

        switch (call.method) {
            case "shareToQQ":
                shareToQQ(call, result, activity);
                break;
            case "shareToQzone":
                shareToQzone(call, result, activity);
                break;
            case "shareWeibo":
                shareWeibo(call, result, activity);
                break;
            case "shareWx":
                shareWx(call, result, activity);
                break;
            case "showShareDialog":
                showShareDialog(call, result);
                break;
            default:
                // Any other method name is answered as not implemented, so the Dart side gets a
                // MissingPluginException.
                result.notImplemented();
        }
    }

    @Override
    public String getChannelName() {
        // Name of the method channel; the Dart side must use the same string for its calls to
        // reach onMethodCall.
        return "flutter_base/share_plugin";
    }

    @Override
    public BaseFlutterPlugin getPluginObject() {
        // The plugin acts as its own handler object.
        return this;
    }
}
