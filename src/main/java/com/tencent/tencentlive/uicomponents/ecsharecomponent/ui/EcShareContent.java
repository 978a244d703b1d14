/*
 * Performs a share for a chosen channel once setup has supplied the activity and data provider.
 * share() first checks network access and, for WX, whether WeChat is installed, then asks the
 * provider for EcShareData and routes it. WX goes to the WeChat SDK as a mini-program or plain
 * friend share, depending on isShareToWXMiniApp, while POSTER and QB_POSTER open the poster
 * dialog. SDK results come back later through onShareSucceed and onShareFailed.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.falco.base.libapi.wxsdk.WxShareData;
import com.tencent.falco.base.libapi.wxsdk.WxShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxShareType;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareDataProvider;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareUtils;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareData;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareReportData;

public class EcShareContent {
    public EcShareDataProvider dataProvider;
    public FragmentActivity activity;

    public EcShareContent() {
    }

    /**
     * Must run before share(): without an activity share() returns false, and without a provider
     * checkShareable reports failure.
     */
    public final void setup(FragmentActivity activity, EcShareDataProvider dataProvider) {
        this.activity = activity;
        this.dataProvider = dataProvider;
    }

    /**
     * Copies the share fields into a WeChat mini-program request, with the default image as
     * fallback. Returning true only means the request was handed to the SDK; the real outcome
     * arrives later in the listener.
     */
    public boolean shareToWxMiniApp(EcShareData shareData, Activity activity) {
        WxShareData wxShareData = new WxShareData();
        wxShareData.title = shareData.title;
        wxShareData.description = shareData.description;
        wxShareData.imageUrl = shareData.coverUrl;
        wxShareData.webpageUrl = shareData.shareUrl;
        wxShareData.webpageUrl = shareData.shareUrl;
        wxShareData.miniProgramUserName = shareData.wxMiniAppUserName;
        wxShareData.miniProgramPath = shareData.wxMiniAppPath;
        wxShareData.miniProgramType = 0;
        wxShareData.defaultImageResId = R.drawable.ec_share_default_img;
        EcShareUtils.getWxSdk().share(activity, WxShareType.MINI_PROGRAM, wxShareData, new WxShareListener() {
            @Override
            public void callback(WxShareType type, int errCode, String errMsg) {
                // errCode 0 counts as success; any other code is reported as a failure on the WX
                // channel.
                if (errCode == 0) {
                    EcShareContent.this.onShareSucceed();
                } else {
                    EcShareContent.this.onShareFailed(EcShareChannel.WX, errCode, errMsg);
                }

            }
        });
        return true;
    }

    /**
     * Returns true only when a channel handler took the request. QR_CODE, NORMAL_CHANNEL and
     * UNKNOWN have no branch, so they fall through to false even after the checks pass and share
     * data has been fetched.
     */
    public boolean share(final EcShareChannel channel) {
        if (this.activity != null && this.checkShareable(channel, this.activity)) {
            EcShareData shareData = this.dataProvider.getShareData(channel);
            // A null result from the provider ends the share with a failure toast and an error
            // log.
            if (shareData == null) {
                EcShareUtils.getToast().showToast("分享失败", 1);
                EcShareUtils.getLogger().e("ShareContent", "ShareData is null");
                return false;
            } else {

                EcShareUtils.logInfo("ShareContent", "doShare-> data=" + shareData.toString());
                if (channel == EcShareChannel.WX) {
                    if (shareData.isShareToWXMiniApp) {
                        return this.shareToWxMiniApp(shareData, this.activity);
                    }

                    return this.shareToWxFriend(shareData, this.activity);
                }

                if (channel == EcShareChannel.POSTER) {
                    return this.sharePoster(shareData, this.activity, channel);
                }

                if (channel == EcShareChannel.QB_POSTER) {
                    return this.sharePoster(shareData, this.activity, channel);
                }
            }
        }

        return false;
    }

    /**
     * The network check uses the activity field, not the activity argument; the argument is only
     * tested for null. The WeChat-installed check applies only to WX, so poster channels need just
     * network access.
     */
    public boolean checkShareable(EcShareChannel channel, Activity activity) {
        if (activity != null && this.dataProvider != null) {

            if (!NetworkUtil.isNetworkAvailable(this.activity)) {
                EcShareUtils.getToast().showToast("网络异常, 请重试", 1);
                EcShareUtils.getLogger().e("ShareContent", "network is not available");
                return false;
            }

            if (channel == EcShareChannel.WX && !EcShareUtils.getWxSdk().isWxInstalled()) {
                EcShareUtils.getToast().showResourceToast(R.string.live_share_no_wx, 1);
                return false;
            }
            return true;
        }

        EcShareUtils.getToast().showToast("分享失败", 1);
        EcShareUtils.getLogger().e("ShareContent", "activity || adapter || dataProvider is null");
        return false;
    }

    /**
     * The channel argument is not used; the provider is always asked with null.
     */
    public final EcShareReportData getReportData(EcShareChannel channel) {
        return this.dataProvider.getReportData(null);
    }

    public void showPosterDialog(EcShareData shareData, EcShareChannel channel) {
        if (this.activity == null) {
            return;
        }
        FragmentManager fragmentManager = this.activity.getSupportFragmentManager();
        // The tag lookup stops a second poster dialog from opening while one is already attached,
        // e.g. after a quick double tap.
        if (fragmentManager.findFragmentByTag("EC_SHARE_POSTER_DLG") != null) {
            return;
        }

        // Save clicks need no extra handling here, since the dialog does its own reporting and
        // saving.
        EcSharePosterDialog.SharePosterDialogListener listener = new EcSharePosterDialog.SharePosterDialogListener() {
            @Override
            public void onSaveClick(EcShareChannel channel) {
            }
        };
        EcSharePosterDialog dialog = EcSharePosterDialog.newInstance(shareData, channel, this.getReportData(channel));
        dialog.setListener(listener);
        dialog.show(fragmentManager, "EC_SHARE_POSTER_DLG");
    }

    /**
     * Always returns true, even when showPosterDialog shows nothing because the activity is null
     * or a poster dialog already exists.
     */
    public boolean sharePoster(EcShareData shareData, Activity activity, EcShareChannel channel) {
        this.showPosterDialog(shareData, channel);
        return true;
    }

    /**
     * Same flow as the mini-program share but as a plain friend share, without the mini-program
     * username, path and type.
     */
    public boolean shareToWxFriend(EcShareData shareData, Activity activity) {
        WxShareData wxShareData = new WxShareData();
        wxShareData.title = shareData.title;
        wxShareData.description = shareData.description;
        wxShareData.imageUrl = shareData.coverUrl;
        wxShareData.webpageUrl = shareData.shareUrl;
        wxShareData.defaultImageResId = R.drawable.ec_share_default_img;
        EcShareUtils.getWxSdk().share(activity, WxShareType.FRIEND, wxShareData, new WxShareListener() {
            @Override
            public void callback(WxShareType type, int errCode, String errMsg) {
                if (errCode == 0) {
                    EcShareContent.this.onShareSucceed();
                } else {
                    EcShareContent.this.onShareFailed(EcShareChannel.WX, errCode, errMsg);
                }

            }
        });
        return true;
    }

    public void onShareSucceed() {
        EcShareUtils.getLogger().i("ShareContent", "onShareSucceed");
    }

    /**
     * Shows a generic failure toast and logs the channel's integer code with the SDK error code
     * and message.
     */
    public void onShareFailed(EcShareChannel channel, int errCode, String errMsg) {
        EcShareUtils.getToast().showResourceToast(R.string.start_live_share_fail, 1);
        EcShareUtils.getLogger().e("ShareContent", "share failed, channel=" + channel.getValue() + ", errCode=" + errCode + ", errMsg=" + errMsg);
    }


}
