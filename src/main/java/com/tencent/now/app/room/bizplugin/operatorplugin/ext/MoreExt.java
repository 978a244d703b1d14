/*
 * Adds a "more" button to a room's operator bar and runs the popups tied to it, driven by integer
 * commands passed in ExtensionData. MoreExt only keeps the context and looks up or creates a
 * MoreExtImpl stored under "impl", so each command for the same data object reaches one instance
 * holding the views, flags and windows. Command 0 builds the button and a Lottie link-mic
 * animation inside the supplied container. Later commands toggle that animation, set the nobility
 * look or show timed tip bubbles, and -1 tears everything down. Delayed work is posted to
 * ThreadCenter keyed on the impl, so teardown and view detach can cancel it.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.kernel.account.Account;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.music.block.MusicBlockList;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorLogic;
import com.tencent.now.app.start.widget.bubbleview.BubbleTextVew;

import java.util.Map;

public class MoreExt implements IExtension {

    public static final String TAG = MoreExt.class.getSimpleName();

    /**
     * Saved by onCreate and passed to every dispatch; the impl uses it to size and build the
     * button and animation views.
     */
    Context context;

    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void process(ExtensionData extensionData) {
        // The impl is cached in the data itself, so the container, flags and popups survive
        // between process calls only while the same ExtensionData object is passed in.
        Object impl = extensionData.get("impl");
        MoreExtImpl impl2;
        if (impl instanceof MoreExtImpl) {
            impl2 = (MoreExtImpl) impl;
        } else {
            impl2 = null;
            LogUtil.error(TAG, "错误 : 该对象非MoreExtImpl类型，无法强转!");
        }

        // Reached when nothing usable was stored; a fresh impl replaces whatever was under "impl".
        if (impl2 == null) {
            impl2 = new MoreExtImpl();
            extensionData.put("impl", impl2);
        }
        impl2.dispatch(context, extensionData);
    }

    /**
     * Holds all per-room state for the button; it is the container's click listener and the
     * ThreadCenter key for its delayed tasks.
     */
    public static class MoreExtImpl implements View.OnClickListener, ThreadCenter.HandlerKeyable {

        private FrameLayout container;
        /**
         * Set from "is_anchor" by command 0; on click it chooses between the anchor callback and
         * the audience menu.
         */
        private boolean isAnchor = false;
        /**
         * Only ever switched on, by command 100 after setup; once true, the menu keeps the
         * nobility styling for the rest of the impl's life.
         */
        private boolean isNobility = false;
        Activity activity;
        /**
         * Set from "is_show_linkmic_popup"; when false the menu hides the link-mic row and shrinks
         * from 90dp to 45dp.
         */
        private boolean showLinkMicMenu = false;

        /**
         * Created on the first audience click and reused afterwards.
         */
        private PopupWindow popupWindow;
        /**
         * Replaced by every tip that is shown; a visible older tip is dismissed first, so at most
         * one is kept.
         */
        private PopupWindow tipPopupWindow;

        private LottieAnimationView linkMicAnimation;

        private View moreButton;
        private OperatorLogic.OperationListener operationListener;

        /**
         * Routes one command. A missing "cmd" reads as 0xFFFF, which matches no branch and does
         * nothing. Commands -1, 1000, 100 and 10 exclude each other, and command 0 is checked
         * afterwards on its own.
         */
        public void dispatch(Context context, ExtensionData extensionData) {
            int cmd = extensionData.getInt("cmd", 0xFFFF);
            // Teardown. The pending anchor tip is cancelled even when setup never ran, but views,
            // windows and the listener are released only if a container exists.
            if (cmd == -1) {
                activity = null;

                ThreadCenter.removeUITask(this, showAnchorTipRunnable);

                if (container != null) {
                    container.setOnClickListener(null);
                    if (popupWindow != null && popupWindow.isShowing()) {
                        popupWindow.dismiss();
                    }
                    if (tipPopupWindow != null && tipPopupWindow.isShowing()) {
                        tipPopupWindow.dismiss();
                    }
                    container = null;
                    popupWindow = null;
                    tipPopupWindow = null;
                    linkMicAnimation = null;
                    moreButton = null;
                    operationListener = null;
                }
            } else if (cmd == 1000) {//开始连麦或断开连麦的 通知
                String action = (String) extensionData.get("action");
                LogUtil.info("show_more", "receive link mic open/close action, action = " + action);
                if (action != null && action.equals("open")) {//连麦打开
                    if (container != null) {
                        // The animation and anchor tip appear 3 seconds after link-mic opens; the
                        // task is keyed on this impl so teardown or detach can cancel it first.
                        ThreadCenter.postDelayedUITask(this, showAnchorTipRunnable, 3000L);
                    }
                } else if (action != null && action.equals("close")) {//连麦关闭
                    // Closing restores the plain more icon even if the animation never ran.
                    stopLinkMicAnimation();
                }
            } else if (cmd == 100) {//贵族
                Boolean isNobility = (Boolean) extensionData
                        .get("nobility");
                if (isNobility) {
                    // The nobility flag is ignored until command 0 has supplied a container.
                    if (container != null) {
                        this.isNobility = true;
                    }
                }
            } else if (cmd == 10) {// 按类型显示提示气泡
                int popupType = extensionData
                        .getInt("show_popup", -1);
                // Types 10, 100 and 1000 each pick one string resource; any other value, including
                // the default -1, shows nothing.
                if (popupType == 10) {
                    showTipPopup(AppRuntime
                            .getContext().getString(R.string.link_popup_try_other_type_link_mic));
                } else if (popupType == 100) {
                    showTipPopup(AppRuntime
                            .getContext().getString(R.string.link_popup_share_moment));
                } else if (popupType == 1000) {
                    showTipPopup(AppRuntime
                            .getContext().getString(R.string.link_popup_lead_to_link_mic));
                }
            }

            // Setup. "is_anchor", "is_show_linkmic_popup" and "container" are read
            // unconditionally; "extra" is optional and supplies the activity that showTipPopup
            // needs later.
            if (cmd == 0) {
                Map<String, Object> params = (Map<String, Object>) extensionData
                        .get("extra");
                if (params != null) {
                    activity = (Activity) params.get("activity");
                }
                int roomType = extensionData.getInt("room_type", 0);
                isAnchor = (Boolean) extensionData.get("is_anchor");
                operationListener = (OperatorLogic.OperationListener) extensionData
                        .get("click_listener");
                showLinkMicMenu = (Boolean) extensionData
                        .get("is_show_linkmic_popup");
                container = (FrameLayout) extensionData.get("container");
                // Taps anywhere on the container, not only on the inner button, go to onClick.
                container.setOnClickListener(this);
                container
                        .addOnAttachStateChangeListener(
                                new View.OnAttachStateChangeListener() {
                                    @Override
                                    public void onViewAttachedToWindow(View v) {
                                        LogUtil.info("show_more", "view attach root");
                                    }

                                    @Override
                                    public void onViewDetachedFromWindow(View v) {
                                        // On detach the pending tips are cancelled and the
                                        // animation and listener are dropped, so no callback
                                        // reaches a view that has left its window; the container
                                        // and popups stay until command -1.
                                        LogUtil.info("show_more", "view detach root");
                                        ThreadCenter
                                                .removeUITask(MoreExtImpl.this, showAnchorTipRunnable);
                                        ThreadCenter
                                                .removeUITask(MoreExtImpl.this, dismissTipRunnable);
                                        if (linkMicAnimation != null) {
                                            linkMicAnimation.cancelAnimation();
                                            linkMicAnimation.clearAnimation();
                                            linkMicAnimation = null;
                                        }
                                        operationListener = null;
                                    }
                                });

                // The button is 36dp square and centred; the 45dp animation view is centred on the
                // same spot so it can take the button's place while playing.
                int size = DeviceManager.dip2px(context, 36);
                FrameLayout.LayoutParams params_layout = new FrameLayout.LayoutParams(size, size);
                params_layout.gravity = Gravity.CENTER;
                moreButton = new View(context);
                // Room type 9001 gets its own button background.
                if (roomType == 9001) {
                    moreButton.setBackgroundResource(R.drawable.bg_btn_room_more_official);
                } else {
                    moreButton.setBackgroundResource(R.drawable.bg_btn_room_more);
                }

                moreButton.setLayoutParams(params_layout);
                container.addView(moreButton);

                int linkMicSize = DeviceManager.dip2px(context, 45);
                params_layout = new FrameLayout.LayoutParams(linkMicSize, linkMicSize);
                params_layout.gravity = Gravity.CENTER;

                linkMicAnimation = new LottieAnimationView(context);
                linkMicAnimation.setLayoutParams(params_layout);
                // Loaded from the asset "link_mic_anchor_start_link.json", reset to its start,
                // played once and kept hidden until showLinkMicAnimation.
                linkMicAnimation.setAnimation("link_mic_anchor_start_link.json");
                linkMicAnimation.setProgress(0);
                linkMicAnimation.loop(false);
                linkMicAnimation.setVisibility(View.GONE);

                linkMicAnimation.addAnimatorListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // When the one-shot animation finishes, the button returns with the
                        // link_mic_open_more_icon background, which stays until
                        // stopLinkMicAnimation restores the plain one.
                        if (linkMicAnimation != null) {
                            linkMicAnimation.cancelAnimation();
                            linkMicAnimation.setVisibility(View.GONE);
                        }
                        if (moreButton != null) {
                            moreButton.setBackgroundResource(R.drawable.link_mic_open_more_icon);
                            moreButton.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
                container.addView(linkMicAnimation);

                // A second detach listener clears every task keyed on this impl through
                // ThreadCenter.clear.
                container
                        .addOnAttachStateChangeListener(
                                new View.OnAttachStateChangeListener() {
                                    @Override
                                    public void onViewAttachedToWindow(View v) {
                                    }

                                    @Override
                                    public void onViewDetachedFromWindow(View v) {
                                        ThreadCenter.clear(MoreExtImpl.this);
                                    }
                                });
                // Tells the caller that the views were added to its container.
                extensionData.put("view_added", true);
            }
        }

        /**
         * Time of the last accepted click in ms; 0 means the next click is always accepted.
         */
        private long lastClickTime = 0;

        @Override
        public void onClick(View v) {
            // A click within 400ms of the last accepted one is dropped and resets the time to 0,
            // so the next click passes. For example, with taps at 1000, 1200 and 1300ms, the first
            // is accepted, the second dropped, and the third accepted.
            if (System.currentTimeMillis() - lastClickTime < 400) {
                lastClickTime = 0;
                return;
            }
            lastClickTime = System.currentTimeMillis();
            // Anchors get the listener callback; audience members get the popup menu built here.
            if (isAnchor) {
                if (operationListener != null) {
                    operationListener.onAnchorMoreClick();
                }
            } else {
                /*
                 * 点击观众礼物界更多按钮 发送隐藏底部显示模块的事件，显示弹窗后则发送显示底部模块的事件
                 * */
                EventCenter.post(new BottomHeightEvent(95,
                        Boolean.valueOf(false)));
                showMorePopup();
            }
        }

        /**
         * Shows the audience menu above the container. Its width is fixed at 120dp, and its height
         * is recomputed on each call from showLinkMicMenu.
         */
        private void showMorePopup() {
            Context context = AppRuntime.getContext();
            int width = DeviceManager.dip2px(context, 120);
            int heightDp = 90;
            if (isMusicEnabled()) {
            }
            // Reusing the content view makes the row visibility and nobility styling set below
            // apply to the window that already exists.
            View view = popupWindow != null ? popupWindow.getContentView() : LayoutInflater.from(context)
                    .inflate(R.layout.live_more_popup_window, null); // 需要添加的布局
            View linkMicMenuLayout = view.findViewById(R.id.linkmic_menu_layout);

            if (!showLinkMicMenu) {//不显示连麦入口
                linkMicMenuLayout.setVisibility(View.GONE);
                heightDp = 45;
            } else {
                linkMicMenuLayout.setVisibility(View.VISIBLE);
            }
            int height = DeviceManager.dip2px(context, heightDp);

            // Only the first call creates the window and its listeners. Later calls reuse that
            // window and its content view.
            if (popupWindow == null) {
                popupWindow = new PopupWindow(view, width, height);
                popupWindow.setFocusable(true);
                popupWindow.setOutsideTouchable(true);

                // A transparent background lets the outside-touch setting dismiss the window.
                ColorDrawable dw = new ColorDrawable(0x00ffffff);
                popupWindow.setBackgroundDrawable(dw);

                if (isMusicEnabled()) {
                }

                //连麦处理
                linkMicMenuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (operationListener != null) {
                            operationListener.onViewClick(R.id.linkmic_menu_layout);
                        }
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                    }
                });

                View shareMenuLayout = view.findViewById(R.id.share_layout);
                // Share closes the menu first, then posts OperatorEvent(3).
                shareMenuLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (popupWindow != null) {
                            popupWindow.dismiss();
                        }
                        EventCenter.post(new OperatorEvent(3));
                    }
                });

                // The listener is set only once, so onMoreButtonClick(false, …) receives the
                // height from the call that created the window.
                popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        /*发送显示底部模块的事件*/
                        EventCenter.post(new BottomHeightEvent(0, Boolean.valueOf(false)));
                        if (operationListener != null) {
                            operationListener
                                    .onMoreButtonClick(false, height);
                        }
                    }
                });
            }

            // Applies this call's height to the reused window, for example 45dp when the link-mic
            // row is hidden.
            popupWindow.setHeight(height);

            // Nobility styling (icon, gold text, other wording) is applied only while the link-mic
            // row is visible.
            if (isNobility) {
                if (linkMicMenuLayout.getVisibility() == View.VISIBLE) {
                    ImageView imageView = (ImageView) linkMicMenuLayout
                            .findViewById(R.id.linkmic_menu_image);
                    imageView.setImageResource(R.drawable.link_mic_menu_icon_nobility);

                    TextView textView = (TextView) linkMicMenuLayout
                            .findViewById(R.id.linkmic_menu_text);
                    textView.setTextColor(Color.rgb(250, 216, 134));
                    textView.setText(R.string.audience_more_menu_wording);
                }
            }

            // The menu's bottom meets the container's top, and its right edge sits 7dp left of the
            // container's right edge. At 2px per dp with a 240px menu and an 80×80 container:
            // offsetX = 14+240-80 = 174, so the right edge is containerLeft+66. offsetY = 80+180 =
            // 260, so the top is containerTop-180.
            int offsetX = DeviceManager.dip2px(context, 7) + width - container.getWidth();
            int offsetY = container.getHeight() + height;
            try {
                popupWindow.showAsDropDown(container, -offsetX, -offsetY);
                // Reports the menu as open with 10dp added to its height; this is skipped if
                // showing throws.
                if (operationListener != null) {
                    operationListener.onMoreButtonClick(true,
                            height + DeviceManager.dip2px(context, 10));
                }
            } catch (WindowManager.BadTokenException e) {
                LogUtil.error("MoreExt", "exception is " + e);
            }
        }

        /**
         * Reads the flag from the MusicBlockList runtime component.
         */
        private boolean isMusicEnabled() {
            MusicBlockList musicBlockList = RuntimeCenter
                    .getComponent(MusicBlockList.class);
            return musicBlockList.isMusicEnable();
        }

        /**
         * Posted 3 seconds after a tip is shown; it dismisses whichever tip window is current when
         * it runs.
         */
        private Runnable dismissTipRunnable = new Runnable() {
            @Override
            public void run() {
                if (tipPopupWindow != null && tipPopupWindow.isShowing()) {
                    tipPopupWindow.dismiss();
                }
            }
        };

        /**
         * Runs 3 seconds after link-mic opens and always plays the animation. The tip shows if the
         * stored flag is false or the stored uin (-1 when absent) differs from Account.getUin().
         */
        private Runnable showAnchorTipRunnable = new Runnable() {
            @Override
            public void run() {
                showLinkMicAnimation();
                /*显示提示弹窗*/
                boolean showed = StoreMgr.getBoolean("anchor_link_start_show", Boolean.valueOf(false));
                long uin = StoreMgr.getLong("anchor_link_start_show_user", -1L);
                if (!showed || uin != Account.getUin()) {
                    showAnchorStartTip();
                }
            }
        };

        /**
         * Shows a text bubble above the container for 3 seconds. It returns early unless an
         * activity from command 0 exists and is not finishing.
         */
        private void showTipPopup(String text) {
            if (activity == null || activity.isFinishing()) {
                LogUtil.error("MoreExt", "destroyed!");
                return;
            }

            if (tipPopupWindow != null && tipPopupWindow.isShowing()) {
                tipPopupWindow.dismiss();
            }

            Context context = AppRuntime.getContext();
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.layout_popup_text, null);  //需要添加的布局
            BubbleTextVew tv  = (BubbleTextVew) view.findViewById(R.id.bubble_tv);
            tv.setText(text);
            tipPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopupWindow.setFocusable(true);
            tipPopupWindow.setOutsideTouchable(true);

            // When there is no container, the new window is kept but never shown.
            if (container == null) {
                LogUtil
                        .error("MoreExt", "parent view is null, don't show popup window");
                return;
            }

            // The bubble's left edge sits 155dp left of the container's centre, and its top sits
            // 72dp above the container's top.
            int offsetX = DeviceManager
                    .dip2px(context, 155) - container.getWidth() / 2;
            int offsetY = container.getHeight() + DeviceManager
                    .dip2px(context, 72);
            try {
                tipPopupWindow.showAsDropDown(container, -offsetX, -offsetY);
                ThreadCenter.postDelayedUITask(this, dismissTipRunnable, 3000);
            } catch (WindowManager.BadTokenException e) {
                LogUtil.error("MoreExt", e.getMessage());
            }
        }

        /**
         * Follows the same flow as showTipPopup with a fixed layout and no activity check. The
         * shown flag and account are stored only after showing succeeds, so a failed show is tried
         * again on the next link-mic open.
         */
        private void showAnchorStartTip() {
            if (tipPopupWindow != null && tipPopupWindow.isShowing()) {
                tipPopupWindow.dismiss();
            }

            Context context = AppRuntime.getContext();
            View view = LayoutInflater.from(context)
                    .inflate(R.layout.anchor_start_link_popup_layout, null);  //需要添加的布局
            tipPopupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            tipPopupWindow.setFocusable(true);
            tipPopupWindow.setOutsideTouchable(true);

            if (container == null) {
                LogUtil
                        .error("MoreExt", "parent view is null, don't show popup window");
                return;
            }

            // The tip's left edge sits 169dp left of the container's right edge, and its top sits
            // 40dp above the container's top.
            int offsetX = DeviceManager
                    .dip2px(context, 169) - container.getWidth();
            int offsetY = container.getHeight() + DeviceManager.dip2px(AppRuntime.getContext(), 40);
            try {
                tipPopupWindow.showAsDropDown(container, -offsetX, -offsetY);
                ThreadCenter.postDelayedUITask(this, dismissTipRunnable, 3000);
                StoreMgr.putBoolean("anchor_link_start_show", Boolean.valueOf(true));
                StoreMgr.putLong("anchor_link_start_show_user", Account.getUin());
            } catch (WindowManager.BadTokenException e) {
                LogUtil.error("MoreExt", e.getMessage());
            }
        }

        /**
         * Hides the button while the animation plays in its place; onAnimationEnd brings the
         * button back.
         */
        private void showLinkMicAnimation() {
            if (linkMicAnimation != null) {//主播连麦动画
                moreButton.setVisibility(View.GONE);
                linkMicAnimation.setVisibility(View.VISIBLE);
                linkMicAnimation.playAnimation();
            }
        }

        /**
         * Cancels the animation only if it is visible, but always restores the plain background
         * and shows the button.
         */
        private void stopLinkMicAnimation() {
            if (linkMicAnimation != null && linkMicAnimation.getVisibility() == View.VISIBLE) {
                linkMicAnimation.cancelAnimation();
                linkMicAnimation.setVisibility(View.GONE);
            }
            if (moreButton != null) {
                moreButton.setBackgroundResource(R.drawable.bg_btn_room_more);
                moreButton.setVisibility(View.VISIBLE);
            }
        }
    }

}
