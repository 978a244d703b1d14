/*
 * Presents the anchor-side cross-room link box. bindLayout computes a fixed box at the lower right
 * of the screen, 120 by 160 dp, plus a copy raised by 180 dp, and inflates the layout into the
 * given root. It also reports upward shrinks of the root to callBack in dp. The biz then drives
 * the state methods, which switch the video, background, setting, name, error and loading subviews
 * on and off. A spacer view, spaceView, pushes the content up: getBottomRect, onLayoutChanged and
 * onProgressChanged change its height. onHide, onReset and getBottomRect touch subviews without a
 * null check, so bindLayout must have inflated the layout first.
 */
package com.tencent.now.app.room.bizplugin.linkmicplugin.biz.acrossroom;

import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.linkmic.LinkMicProto;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.linkmicplugin.biz.ILinkMicBiz;
import com.tencent.now.app.room.bizplugin.linkmicplugin.data.LinkUserInfo;
import com.tencent.now.app.room.bizplugin.linkmicplugin.view.ILinkMicViewPresent;

public class AcrossAnchorLinkMicView implements ThreadCenter.HandlerKeyable, ILinkMicViewPresent {

    private static final String TAG = "AcrossAnchorLinkMicView";
    private Context context;
    private ILinkMicBiz linkMicBiz;
    private LinkUserInfo linkUserInfo;
    /**
     * The four box edges are in pixels, measured from the screen's top left. They are only used to
     * build originRect and expandedRect.
     */
    private int rectLeft;
    private int rectTop;
    private int rectRight;
    private int rectBottom;
    /**
     * The lift in pixels, 180 dp, shared by expandedRect and the spacer height set in
     * getBottomRect.
     */
    private int expandHeight;
    private Rect originRect;
    private Rect expandedRect;

    private TextView audienceNameView;
    private TextView errorTipsView;
    private View errorContainer;
    private View loadingView;
    private View videoContainer;
    private View bgContainer;
    private View settingContainer;
    private View spaceView;

    private ILinkMicViewPresent.CallBack callBack;
    private View linkMicView;

    /**
     * Set on the first inflation attempt so the layout is inflated into a root at most once per
     * instance.
     */
    private boolean viewInflated = false;

    /**
     * Set true in onResume and never cleared in this class. After the video has first shown,
     * onStateChanged stops forcing the background visible.
     */
    private boolean linkVideoShown;

    /**
     * 初始化view
     *
     * @param rootView 根布局
     */
    @Override
    public void bindLayout(LinearLayout rootView) {
        LogUtil.info(TAG, "initView:rootView=" + rootView);

        if (rootView != null) {
            context = rootView.getContext();
            // At 3 px per dp on a 1080 by 1920 px screen with a 72 px status bar: right is 1080 -
            // 30 = 1050 and left is 1050 - 360 = 690. Bottom is 1920 - 72 - 168 = 1680 and top is
            // 1680 - 480 = 1200. expandHeight is 540.
            rectRight = DeviceManager.getScreenWidth(context)
                    - DeviceManager.dip2px(context, 10);
            rectBottom = DeviceManager.getScreenHeight(context)
                    - DeviceManager.getStatusBarHeight(context) - DeviceManager.dip2px(context, 56);
            rectLeft = rectRight - DeviceManager.dip2px(context, 120);
            rectTop = rectBottom - DeviceManager.dip2px(context, 160);
            expandHeight = DeviceManager.dip2px(context, 180);

            originRect = new Rect(rectLeft, rectTop, rectRight, rectBottom);
            // Moves the box up by 180 dp, as getBottomRect's spacer of the same height moves the view.
            expandedRect = new Rect(rectLeft, rectTop - expandHeight, rectRight, rectBottom - expandHeight);

            inflateLinkMicView(rootView);

            // linkMicView stays null when rootView is null, so no listener is added.
            if (null != linkMicView) {
                linkMicView.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                    @Override
                    public void onLayoutChange(View v, int left, int top, int right,
                            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                        // Only a rise of the bottom edge is reported. A drop from 1680 to 1500 px
                        // gives 180 px, which is 60 dp at 3 px per dp. Growth and unchanged
                        // bottoms are ignored.
                        if (oldBottom - bottom > 0) {
                            int height = DeviceManager.px2dip(getContext(), oldBottom - bottom);
                            if (null != callBack) {
                                callBack.onProgress(height);
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onTimeChanged(long time) {
        // nothing
    }

    @Override
    public void onMessage(String ip) {
        // nothing
    }

    @Override
    public void reset() {
        // nothing
    }

    @Override
    public void dismiss() {
        // nothing
    }

    @Override
    public void setVisible(boolean isShown) {
        // nothing
    }

    @Override
    public void onBind() {
        // nothing
    }

    @Override
    public void onProtoUserInfo(LinkMicProto.LinkUserInfo info) {
        // nothing
    }

    @Override
    public void onPositionChanged(int position) {
        // nothing
    }

    @Override
    public void setCallBack(ILinkMicViewPresent.CallBack callBack) {
        this.callBack = callBack;
    }

    @Override
    public Rect getTopRect() {
        // Null until bindLayout has run with a root.
        return originRect;
    }

    @Override
    public Rect getBottomRect() {
        // Side effect: the spacer becomes expandHeight tall and 0 wide, lifting the views by the
        // same amount expandedRect is raised.
        spaceView.setLayoutParams(
                new LinearLayout.LayoutParams(0, expandHeight));
        return expandedRect;
    }

    @Override
    public Rect getRectAt(float pdp) {
        // pdp is in dp and becomes a pixel lift. With 50 dp at 3 px per dp, the lift is 150 px, so
        // the top of 1200 becomes 1050 and the bottom of 1680 becomes 1530.
        int px = DeviceManager.dip2px(getContext(), pdp);

        Rect rect = null;

        // Returns null, and only logs, when bindLayout has not set originRect.
        if (originRect == null) {
            LogUtil.info(TAG, "wtf, mOriginRect is null");
        } else {
            rect = new Rect(originRect.left, originRect.top - px,
                    originRect.right, originRect.bottom - px);
        }
        return rect;
    }

    @Override
    public Context getContext() {
        return context;
    }

    @Override
    public void onUserInfo(LinkUserInfo linkUserInfo) {
        // Only stored; it is read later by onPause, including inside the click listener, and by
        // onResume.
        this.linkUserInfo = linkUserInfo;
    }

    @Override
    public void onStateChanged(int errorCode, String errMsg) {
        LogUtil.info(TAG, "showErrorView:" + errorCode + ";errMsg:" + errMsg +
                ";mLinkMicView:" + linkMicView);

        if (linkMicView != null) {
            // Until the video has shown once, each state change brings the background back fully
            // opaque.
            if (!linkVideoShown) {
                bgContainer.setAlpha(1.0f);
                bgContainer.setVisibility(View.VISIBLE);
            }

            switch (errorCode) {
                // Code 4 hides both error and loading views, and code 5 leaves them as they were.
                // Code 860001 shows the message without the loading animation. Any other code
                // shows the error container with loading, and shows the message only when it is
                // non-empty.
                case 4:
                    errorContainer.setVisibility(View.GONE);
                    loadingView.setVisibility(View.GONE);
                    break;
                case 5:
                    break;
                case 860001:
                    errorContainer.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.GONE);
                    errorTipsView.setText(errMsg);
                    errorTipsView.setVisibility(View.VISIBLE);
                    break;
                default:
                    errorContainer.setVisibility(View.VISIBLE);
                    loadingView.setVisibility(View.VISIBLE);

                    if (!TextUtils.isEmpty(errMsg)) {
                        errorTipsView.setText(errMsg);
                        errorTipsView.setVisibility(View.VISIBLE);
                    } else {
                        errorTipsView.setVisibility(View.GONE);
                    }
                    break;
            }
        }
    }

    @Override
    public void onShow() {
        LogUtil.info(TAG, "linkSwitchOn:mLinkMicView=" + linkMicView);

        if (linkMicView != null) {
            linkMicView.setVisibility(View.VISIBLE);
            // The root becomes visible while the video area stays hidden until onPause or onReset
            // shows it.
            videoContainer.setVisibility(View.GONE);
        }
    }

    /**
     * 初始化连麦布局
     */
    private void inflateLinkMicView(LinearLayout linearLayout) {
        LogUtil.info(TAG, "initLinkMicView:linearLayout=" + linearLayout
                + ",mIsViewInflate=" + viewInflated);

        if (linearLayout != null) {
            // viewInflated is set before the early return below, so even a return without
            // inflating counts as the one attempt.
            if (!viewInflated) {
                viewInflated = true;
                if (this.linkMicView != null) {
                    LogUtil.info(TAG, "mLinkMicView is not null, just return");
                    return;
                }

                // The root's existing children are cleared; the layout is then attached directly
                // to it, so linkMicView is the root itself.
                linearLayout.removeAllViews();

                LayoutInflater inflater = LayoutInflater.from(linearLayout.getContext());
                inflater.inflate(R.layout.layout_across_anchor_linkmic, linearLayout, true);
                ViewParent tempParent = linearLayout.getParent();
                // The parent checks only log; inflation goes on either way.
                if (tempParent == null) {
                    Log.i(TAG, "viewStub parent is null");
                }
                if (!(tempParent instanceof ViewGroup)) {
                    Log.i(TAG, "viewStub parent is not ViewGroup");
                }
                linkMicView = linearLayout;
                // Hidden until onShow, onPause or onResume makes it visible.
                this.linkMicView.setVisibility(View.GONE);

                videoContainer = linkMicView.findViewById(R.id.linkmic_video_container);
                bgContainer = linkMicView.findViewById(R.id.linkmic_bg_container);
                settingContainer = linkMicView.findViewById(R.id.linkmic_setting_container);
                audienceNameView = (TextView) linkMicView.findViewById(R.id.linkmic_audience_name);
                errorContainer = linkMicView.findViewById(R.id.linkmic_error_container);
                errorTipsView = (TextView) linkMicView.findViewById(R.id.linkmic_error_tips);
                loadingView = linkMicView.findViewById(R.id.linkmic_loading_ani);
                spaceView = linkMicView.findViewById(R.id.linkmic_space);
            }
        }
    }

    @Override
    public void onHide() {
        LogUtil.info(TAG, "linkSwitchOff");

        // Unlike most other state methods, this does not check linkMicView and requires inflated
        // subviews.
        settingContainer.setVisibility(View.GONE);
        bgContainer.setAlpha(1);
        bgContainer.setVisibility(View.GONE);
        audienceNameView.setVisibility(View.GONE);
        errorContainer.setVisibility(View.GONE);
    }

    @Override
    public void onStart() {
        LogUtil.info(TAG, "linkRequesting");
    }

    @Override
    public void onStop() {
        LogUtil.info(TAG, "linkCancelRequest");

    }

    @Override
    public void onPause() {
        LogUtil.info(TAG, "linking:mLinkMicView=" + linkMicView);

        if (linkMicView != null) {
            linkMicView.setVisibility(View.VISIBLE);
            videoContainer.clearAnimation();
            videoContainer.setVisibility(View.VISIBLE);
            bgContainer.setVisibility(View.GONE);
            bgContainer.setAlpha(1.0f);

            // The setting click is wired only for a link user who is not the current account. The
            // listener reads the linkUserInfo field when clicked, so a later onUserInfo changes
            // which user is shown.
            if (linkUserInfo != null && linkUserInfo.uin != AppRuntime.getAccountInfo().getUin()) {
                LogUtil.info(TAG, "linking uin:" + linkUserInfo.uin);

                settingContainer.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        LogUtil.info(TAG, "mVideoSettingContainer click");

                        if (linkMicBiz != null) {
                            LogUtil.info(TAG, "mVideoSettingContainer uin:"
                                    + linkUserInfo.uin);

                            // Does nothing if bindBiz has not been called.
                            linkMicBiz.showMiniUserInfo(linkUserInfo.uin, false);
                        }
                    }
                });
            }

            LogUtil.info(TAG, "anchorlinkmic logourl:" + (linkUserInfo != null ? linkUserInfo.headUrl : null));
        }
    }

    @Override
    public void onResume() {
        LogUtil.info(TAG, "showLinkVideo:mLinkMicView=" + linkMicView);

        if (linkMicView != null) {
            linkVideoShown = true;
            bgContainer.setVisibility(View.GONE);
            linkMicView.setVisibility(View.VISIBLE);
            settingContainer.setVisibility(View.VISIBLE);

            // A missing or empty nickname leaves the name view's earlier visibility and text
            // unchanged.
            if (linkUserInfo != null && !TextUtils.isEmpty(linkUserInfo.nickName)) {
                audienceNameView.setVisibility(View.VISIBLE);
                audienceNameView.setText(linkUserInfo.nickName);
            }
        }
    }

    @Override
    public void onReset() {
        LogUtil.info(TAG, "linkVideoPause");

        // Shows the video and an opaque background together; subviews must already exist.
        videoContainer.setVisibility(View.VISIBLE);
        bgContainer.setAlpha(1);
        bgContainer.setVisibility(View.VISIBLE);
        settingContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void onRelease() {

    }

    @Override
    public void onUserInfoChanged(LinkUserInfo info, boolean isMe) {
        LogUtil.info(TAG, "linkClose:mLinkMicView=" + linkMicView);

        if (linkMicView != null) {
            settingContainer.setVisibility(View.GONE);
            bgContainer.setAlpha(1);
            audienceNameView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onLayoutChanged(boolean resize, int height, boolean isPubChat) {
        LogUtil.info(TAG, "moveUpView:show=" + resize + ",height=" + height + ",isPopup=" + isPubChat);

        // Requests flagged isPubChat are ignored. Otherwise the spacer becomes 2 px wide and
        // height px tall, or 0 by 0 to collapse it.
        if (linkMicView != null && !isPubChat) {
            if (resize) {
                spaceView.setLayoutParams(
                        new LinearLayout.LayoutParams(2, height));
            } else {
                spaceView.setLayoutParams(
                        new LinearLayout.LayoutParams(0, 0));
            }
        }
    }

    @Override
    public void onProgressChanged(boolean isSmall, float progress) {
        LogUtil.info(TAG, "onChatViewShower:show=" + isSmall + ",y=" + progress);

        // progress is in dp. When not small, it becomes a pixel spacer height, so 60 dp gives 180
        // px at 3 px per dp. callBack always receives the raw dp value.
        if (!isSmall) {
            onLayoutChanged(true, DeviceManager.dip2px(getContext(), progress), false);
        }

        if (callBack != null) {
            callBack.onProgress(progress);
        }
    }

    @Override
    public void bindBiz(ILinkMicBiz model) {
        LogUtil.info(TAG, "setLinkMicBiz:linkMicBiz=" + model);

        // Only used by the setting click listener set in onPause.
        this.linkMicBiz = model;
    }

    @Override
    public void onRefresh() {
        LogUtil.info(TAG, "release");

        // Drops ThreadCenter tasks keyed on this view, which is why it implements HandlerKeyable.
        ThreadCenter.clear(this);
    }
}
