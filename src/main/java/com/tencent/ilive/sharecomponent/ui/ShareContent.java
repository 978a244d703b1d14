/*
 * Builds and runs the icon panel inside a share dialog and carries out the share a user picks.
 * init stores the dialog, adapter and channel bit mask and registers a login observer.
 * addShareIcons then inflates the five icons, showing only those in the mask, and animateIcons
 * reveals them. onClick maps a tap to a ShareChannel: a guest is sent to log in with the channel
 * kept in pendingChannel, which loginObserver shares once login succeeds, while a logged-in user
 * goes straight to shareTo. shareTo checks the channel, tags the link with the device id and hands
 * the data to the QQ, WeChat or Weibo SDK wrapper, whose callbacks report back with toasts, logs
 * and listener calls. init needs a non-null adapter, and addShareIcons must run before
 * applyChannelVisibility or animateIcons.
 */
package com.tencent.ilive.sharecomponent.ui;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.falco.base.libapi.qqsdk.QQBaseShareData;
import com.tencent.falco.base.libapi.qqsdk.QQShareListener;
import com.tencent.falco.base.libapi.qqsdk.QZoneBaseShareData;
import com.tencent.falco.base.libapi.qqsdk.QZoneShareListener;
import com.tencent.falco.base.libapi.weibosdk.WeiboShareData;
import com.tencent.falco.base.libapi.weibosdk.WeiboShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxMiniProgramData;
import com.tencent.falco.base.libapi.wxsdk.WxShareData;
import com.tencent.falco.base.libapi.wxsdk.WxShareListener;
import com.tencent.falco.base.libapi.wxsdk.WxShareType;
import com.tencent.falco.utils.NetworkUtil;
import com.tencent.ilive.sharecomponent_interface.ShareAdapter;
import com.tencent.ilive.sharecomponent_interface.ShareListener;
import com.tencent.ilive.sharecomponent_interface.model.ShareChannel;
import com.tencent.ilive.sharecomponent_interface.model.ShareData;
import com.tencent.ilive.uicomponent.sharecomponent.R;

import java.util.ArrayList;

public class ShareContent implements View.OnClickListener {

    /**
     * The hosting dialog: its activity is passed to the SDKs, its context is used for the network
     * check, and it is dismissed after a share.
     */
    public DialogFragment dialog;
    public ShareAdapter adapter;
    public View wxLayout;
    public View wxMomentsLayout;
    public View qqLayout;
    public View qqZoneLayout;
    public View sinaLayout;
    public ShareListener listener;
    /**
     * Bit mask of ShareChannel values; each set bit shows and animates that channel's icon.
     */
    public int channels;
    /**
     * Channel a guest tapped, kept until loginObserver sees a successful login and shares to it.
     */
    public ShareChannel pendingChannel;

    /**
     * Called by the owner before addShareIcons; the adapter must be non-null, since the login
     * observer is registered through it at once.
     */
    public final void init(DialogFragment dialog, ShareAdapter adapter, int shareChannels) {
        this.dialog = dialog;
        this.adapter = adapter;
        this.channels = shareChannels;
        registerLoginObserver();
    }

    /**
     * Removes the observer added in init, so a later login no longer triggers a share from this
     * panel.
     */
    public void onRelease() {
        adapter.getLoginService().removeLoginObserver(loginObserver);
    }

    public void addShareIcons(ViewGroup iconParent) {
        if (iconParent == null) {
            return;
        }

        // The list layout must contain all five layouts and all five buttons looked up below, or
        // the setAlpha and setOnClickListener calls hit null.
        ViewGroup iconListRootView = (ViewGroup) LayoutInflater.from(iconParent.getContext())
                .inflate(R.layout.share_icon_list_layout, null, false);
        iconParent.addView(iconListRootView);

        wxLayout = iconListRootView.findViewById(R.id.share_wx_layout);
        wxMomentsLayout = iconListRootView.findViewById(R.id.share_wx_moments_layout);
        qqLayout = iconListRootView.findViewById(R.id.share_qq_layout);
        qqZoneLayout = iconListRootView.findViewById(R.id.share_qq_zone_layout);
        sinaLayout = iconListRootView.findViewById(R.id.share_sina_layout);

        // Alpha 0 keeps each icon unseen until animateIcons raises it; setting GONE overrides
        // whatever the layout sets, so applyChannelVisibility only has to turn channels on.
        wxMomentsLayout.setAlpha(0);
        qqLayout.setAlpha(0);
        wxLayout.setAlpha(0);
        qqZoneLayout.setAlpha(0);
        sinaLayout.setAlpha(0);

        wxMomentsLayout.setVisibility(View.GONE);
        qqLayout.setVisibility(View.GONE);
        wxLayout.setVisibility(View.GONE);
        qqZoneLayout.setVisibility(View.GONE);
        sinaLayout.setVisibility(View.GONE);

        applyChannelVisibility();

        // All five buttons share this object as their click listener, and onClick tells them apart
        // by view id.
        ImageView wxBtn = (ImageView) iconListRootView.findViewById(R.id.share_wx_btn);
        ImageView wxMomentsBtn = (ImageView) iconListRootView.findViewById(R.id.share_wx_moments_btn);
        ImageView qqBtn = (ImageView) iconListRootView.findViewById(R.id.share_qq_btn);
        ImageView qqZoneBtn = (ImageView) iconListRootView.findViewById(R.id.share_qq_zone_btn);
        ImageView sinaBtn = (ImageView) iconListRootView.findViewById(R.id.share_sina_btn);

        wxMomentsBtn.setOnClickListener(this);
        wxBtn.setOnClickListener(this);
        qqBtn.setOnClickListener(this);
        qqZoneBtn.setOnClickListener(this);
        sinaBtn.setOnClickListener(this);
    }

    /**
     * Only makes layouts VISIBLE and never hides one, so it relies on addShareIcons having set all
     * five to GONE. For example, a mask holding QQ and SINA shows qqLayout and sinaLayout and
     * leaves the other three GONE.
     */
    public final void applyChannelVisibility() {
        if ((channels & ShareChannel.WX_FRIENDS.getValue()) != 0) {
            wxMomentsLayout.setVisibility(View.VISIBLE);
        }
        if ((channels & ShareChannel.QQ.getValue()) != 0) {
            qqLayout.setVisibility(View.VISIBLE);
        }
        if ((channels & ShareChannel.WX.getValue()) != 0) {
            wxLayout.setVisibility(View.VISIBLE);
        }
        if ((channels & ShareChannel.QZONE.getValue()) != 0) {
            qqZoneLayout.setVisibility(View.VISIBLE);
        }
        if ((channels & ShareChannel.SINA.getValue()) != 0) {
            sinaLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Without animation the masked icons just get alpha 1. With animation each visible icon slides
     * up from transY to its place over 400 ms, and its alpha jumps to 1 when its own animation
     * starts, so it stays unseen during its start delay.
     */
    public void animateIcons(boolean animated) {
        if (!animated) {
            if ((channels & ShareChannel.WX_FRIENDS.getValue()) != 0) {
                wxMomentsLayout.setAlpha(1);
            }
            if ((channels & ShareChannel.QQ.getValue()) != 0) {
                qqLayout.setAlpha(1);
            }
            if ((channels & ShareChannel.WX.getValue()) != 0) {
                wxLayout.setAlpha(1);
            }
            if ((channels & ShareChannel.QZONE.getValue()) != 0) {
                qqZoneLayout.setAlpha(1);
            }
            if ((channels & ShareChannel.SINA.getValue()) != 0) {
                sinaLayout.setAlpha(1);
            }
        } else {
            // The dialog must be attached to an activity here, because the slide distance is the
            // dialog height dimension read from its resources, in pixels.
            int transY = dialog.getActivity().getResources().getDimensionPixelSize(R.dimen.live_share_dialog_height);
            // Slots keep the fixed order WX, WX_FRIENDS, QQ, QZONE, SINA, with null for channels
            // outside the mask.
            View[] icons = {
                    (channels & ShareChannel.WX.getValue()) != 0 ? wxLayout : null,
                    (channels & ShareChannel.WX_FRIENDS.getValue()) != 0 ? wxMomentsLayout : null,
                    (channels & ShareChannel.QQ.getValue()) != 0 ? qqLayout : null,
                    (channels & ShareChannel.QZONE.getValue()) != 0 ? qqZoneLayout : null,
                    (channels & ShareChannel.SINA.getValue()) != 0 ? sinaLayout : null
            };

            for (int i = 0, iconsLength = icons.length; i < iconsLength; i++) {
                View icon = icons[i];
                // Skips slots outside the mask and any layout that is not VISIBLE.
                if (icon == null || icon.getVisibility() != View.VISIBLE) {
                    continue;
                }
                ObjectAnimator animator = ObjectAnimator.ofFloat(icon, "translationY",
                        new float[]{transY, 0});
                animator.setDuration(400);
                animator.setInterpolator(new AccelerateDecelerateInterpolator());
                // The delay uses the slot index with empty slots counted: with only QQ and SINA in
                // the mask, QQ starts after 80 ms and SINA after 160 ms.
                animator.setStartDelay(i * 40);
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        icon.setAlpha(1);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {

                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                animator.start();
            }
        }
    }

    public void setShareListener(ShareListener shareListener) {
        this.listener = shareListener;
    }

    /**
     * Called from the SDK success callbacks; the toast shows whether or not a listener is set.
     */
    public void notifyShareSucceeded() {
        adapter.getLogger().i("ShareContent", "onShareSucceed");
        adapter.getToast().showResourceToast(R.string.start_live_share_suc, 2);

        if (this.listener != null) {
            this.listener.onShareSucceed();
        }
    }

    /**
     * The toast text is the errMsg from the SDK; platform must be non-null because its value is
     * logged.
     */
    public void notifyShareFailed(ShareChannel platform, int errCode, String errMsg) {
        adapter.getToast().showToast(errMsg, 1);
        adapter.getLogger().e("ShareContent", "share failed, channel=" + platform.getValue() + ", errCode=" + errCode + ", errMsg=" + errMsg);
        if (this.listener != null) {
            this.listener.onShareFail(platform, errCode, errMsg);
        }
    }

    /**
     * Checks run in order, and the first one to fail returns false: activity and adapter, then the
     * network through the dialog's context, then whether the app behind the channel is installed.
     * QQ and QZONE both need QQ, and WX and WX_FRIENDS both need WeChat.
     */
    public boolean checkChannelAvailable(ShareChannel platform, Activity activity) {
        if (activity == null || adapter == null) {
            adapter.getToast().showToast("分享失败", 1);
            adapter.getLogger().e("ShareContent", "activity || adapter || dataProvider is null");
            return false;
        }

        if (!NetworkUtil.isNetworkAvailable(dialog.getContext())) {
            adapter.getToast().showToast("网络异常, 请重试", 1);
            adapter.getLogger().e("ShareContent", "network is not available");
            return false;
        }

        if (platform == ShareChannel.QQ || platform == ShareChannel.QZONE) {
            if (!adapter.getQQSdk().isQQInstalled()) {
                adapter.getToast().showToast("你未安装QQ或QQ版本过低", 1);
                return false;
            }
        } else if (platform == ShareChannel.WX || platform == ShareChannel.WX_FRIENDS) {
            if (!adapter.getWXSdk().isWxInstalled()) {
                adapter.getToast().showResourceToast(R.string.live_share_no_wx, 1);
                return false;
            }
        } else if (platform == ShareChannel.SINA) {
            if (!adapter.getWeiboSdk().isWeiboInstalled()) {
                adapter.getToast().showToast("你未安装新浪微博或者新浪微博版本过低", 1);
            }
        }
        return true;
    }

    public boolean shareTo(ShareChannel platform) {
        // The adapter supplies data for each channel; a null result stops the share before any
        // check or toast, with only a log line.
        ShareData shareData = adapter.getShareData(platform);
        if (shareData == null) {
            adapter.getLogger().e("ShareContent", "ShareData is null");
            return false;
        }
        FragmentActivity activity = dialog.getActivity();
        if (!checkChannelAvailable(platform, activity)) {
            return false;
        }
        // Runs after the checks, so a rejected share leaves shareData untouched. The suffix is
        // written into the object the adapter returned, once only, and is joined with & when the
        // link has a query string or ? otherwise. For example, a link ending in ?id=1 becomes
        // ?id=1&device= followed by the device id.
        String deviceParam = "device=" + adapter.getAppInfo().getDeviceId();
        if (!shareData.shareUrl.endsWith(deviceParam)) {
            shareData.shareUrl = shareData.shareUrl + (shareData.shareUrl.contains("?") ? "&" : "?") + deviceParam;
        }

        // A true result only means the request went to an SDK; the outcome arrives later in its
        // callback. Any other channel, such as UNKNOWN, returns false.
        if (platform == ShareChannel.QQ) {
            return shareToQQ(shareData, activity);
        } else if (platform == ShareChannel.QZONE) {
            return shareToQzone(shareData, activity);
        } else if (platform == ShareChannel.WX) {
            return shareToWeChat(shareData, activity, WxShareType.FRIEND);
        } else if (platform == ShareChannel.WX_FRIENDS) {
            return shareToWeChat(shareData, activity, WxShareType.PYQ);
        } else if (platform == ShareChannel.SINA) {
            return shareToWeibo(shareData, activity);
        }
        return false;
    }

    /**
     * Builds the QQ bundle from shareData, including the shareUrl that already carries the device
     * parameter. Always returns true; onFail goes to notifyShareFailed with channel QQ and
     * onSucceed to notifyShareSucceeded.
     */
    public boolean shareToQQ(final ShareData shareData, final Activity activity) {
        adapter.getQQSdk().share(activity, new QQBaseShareData() {
            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", shareData.title);
                bundle.putString("summary", shareData.content);
                bundle.putString("targetUrl", shareData.shareUrl);
                bundle.putString("imageUrl", shareData.imageUrl);
                return bundle;
            }
        }, new QQShareListener() {
            @Override
            public void onFail(int i, String s) {
                ShareContent.this.notifyShareFailed(ShareChannel.QQ, i, s);
            }

            @Override
            public void onSucceed() {
                ShareContent.this.notifyShareSucceeded();
            }
        });
        return true;
    }

    /**
     * Uses the same fields as shareToQQ, except that cflag is added and the image goes in as a
     * one-entry list under imageUrl; failures are reported with channel QZONE.
     */
    public boolean shareToQzone(final ShareData shareData, final Activity activity) {
        adapter.getQQSdk().share(activity, new QZoneBaseShareData() {
            @Override
            public Bundle getBundle() {
                Bundle bundle = new Bundle();
                bundle.putInt("req_type", 1);
                bundle.putString("title", shareData.title);
                bundle.putString("summary", shareData.content);
                bundle.putString("targetUrl", shareData.shareUrl);
                bundle.putInt("cflag", 1);
                ArrayList<String> photoUrl = new ArrayList<>();
                photoUrl.add(shareData.imageUrl);
                bundle.putStringArrayList("imageUrl", photoUrl);
                return bundle;
            }
        }, new QZoneShareListener() {
            @Override
            public void onFail(int i, String s) {
                ShareContent.this.notifyShareFailed(ShareChannel.QZONE, i, s);
            }

            @Override
            public void onSucceed() {
                ShareContent.this.notifyShareSucceeded();
            }
        });
        return true;
    }

    /**
     * shareType picks the target: shareTo passes FRIEND for the WX channel and PYQ for WX_FRIENDS.
     * A callback errorCode of 0 counts as success.
     */
    public boolean shareToWeChat(final ShareData shareData, final Activity activity, final WxShareType shareType) {
        WxShareListener shareListener = new WxShareListener() {
            @Override
            public void callback(WxShareType wxShareType, int errorCode, String info) {
                if (errorCode == 0) {
                    notifyShareSucceeded();
                } else {
                    // The failure channel comes from the captured shareType, not from the
                    // callback's wxShareType: PYQ reports WX_FRIENDS, and anything else reports
                    // WX.
                    notifyShareFailed(shareType == WxShareType.PYQ ? ShareChannel.WX_FRIENDS : ShareChannel.WX, errorCode, info);
                }
            }
        };

        // isShareToWXMiniApp selects a mini-program share. Otherwise a normal share is sent, with
        // the summary also copied into textDescription.
        if (shareData.isShareToWXMiniApp) {
            WxMiniProgramData data = new WxMiniProgramData();
            data.title = shareData.title;
            data.description = shareData.content;
            data.webpageUrl = shareData.shareUrl;
            data.thumbUrl = shareData.imageUrl;
            // userName and path address the mini program, while title, description, link and
            // thumbnail come from the same shareData fields as a normal share.
            data.userName = shareData.wxMiniAppUserName;
            data.path = shareData.wxMiniAppPath;
            adapter.getWXSdk()
                    .share(activity, shareType, data, shareListener);
        } else {
            WxShareData wxShareData = new WxShareData();
            wxShareData.title = shareData.title;
            wxShareData.description = wxShareData.textDescription = shareData.content;
            wxShareData.webpageUrl = shareData.shareUrl;
            wxShareData.imageUrl = shareData.imageUrl;
            wxShareData.textOnly = shareData.textOnly;
            adapter.getWXSdk()
                    .share(activity, shareType, wxShareData, shareListener);
        }
        return true;
    }

    /**
     * Maps shareData into WeiboShareData, using imageUrl as coverUrl and shareUrl as targetUrl.
     * errorCode 0 runs notifyShareSucceeded, and any other code shows info as a toast.
     */
    public boolean shareToWeibo(final ShareData shareData, final Activity activity) {

        WeiboShareData weiboShareData = new WeiboShareData();
        weiboShareData.title = shareData.title;
        weiboShareData.content = shareData.content;
        weiboShareData.coverUrl = shareData.imageUrl;
        weiboShareData.targetUrl = shareData.shareUrl;

        adapter.getWeiboSdk().share(activity, weiboShareData, new WeiboShareListener() {
            @Override
            public void callback(int errorCode, String info) {
                if (errorCode == 0) {
                    notifyShareSucceeded();
                } else {
                    adapter.getToast().showToast(info, 1);
                }
            }
        });
        return true;
    }

    /**
     * A tap on a view with no known channel runs onUnknownIconClick and closes the dialog. A known
     * channel is reported to the listener first, even for guests. A guest is then asked to log in,
     * the channel is kept in pendingChannel and the dialog stays open; otherwise the share starts
     * and the dialog closes whatever shareTo returns.
     */
    @Override
    public final void onClick(View v) {
        ShareChannel platform = channelOfView(v);
        if (platform == ShareChannel.UNKNOWN) {
            onUnknownIconClick(v);
            dismissDialog();
            return;
        }
        if (this.listener != null) {
            this.listener.onClickShareIcon(platform);
        }
        if (adapter.getLoginService().isGuest()) {
            adapter.getLoginService().notifyNoLogin(NoLoginObserver.NoLoginReason.GUEST);
            pendingChannel = platform;
            return;
        }
        shareTo(platform);
        dismissDialog();
    }

    /**
     * Empty hook for subclasses, run before the dialog closes on a tap that matches no channel.
     */
    public void onUnknownIconClick(View icon) {
    }

    /**
     * Maps a button id to its channel; for example, id share_qq_zone_btn gives QZONE, and any id
     * not listed gives UNKNOWN.
     */
    public ShareChannel channelOfView(View icon) {
        int id = icon.getId();
        ShareChannel platform = ShareChannel.UNKNOWN;
        if (id == R.id.share_wx_btn) {
            platform = ShareChannel.WX;
        } else if (id == R.id.share_wx_moments_btn) {
            platform = ShareChannel.WX_FRIENDS;
        } else if (id == R.id.share_qq_btn) {
            platform = ShareChannel.QQ;
        } else if (id == R.id.share_qq_zone_btn) {
            platform = ShareChannel.QZONE;
        } else if (id == R.id.share_sina_btn) {
            platform = ShareChannel.SINA;
        }
        return platform;
    }

    // after a guest logs in, continue the share that was interrupted
    public LoginObserver loginObserver = new LoginObserver() {
        // Closes the dialog even when no channel is pending. The field is set at construction, so
        // it already exists when init registers it.
        @Override
        public void onLoginSuccess() {
            if (pendingChannel != null) {
                shareTo(pendingChannel);
            }
            dismissDialog();
        }
    };

    /**
     * Called from init; unregisterLoginObserver and onRelease both remove this same observer
     * object.
     */
    public final void registerLoginObserver() {
        adapter.getLoginService().addLoginObserver(loginObserver);
    }

    /**
     * Undoes registerLoginObserver once the share window closes.
     */
    public final void unregisterLoginObserver() {
        adapter.getLoginService().removeLoginObserver(loginObserver);
    }

    /**
     * Does nothing when no dialog is set; allowing state loss lets the dismiss run even after the
     * activity has saved its state.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismissAllowingStateLoss();
        }
    }

    @CallSuper
    public void onDismiss() {
    }
}
