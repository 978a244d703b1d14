/*
 * Drives the room's full-screen UI: the control container, the close button, the background image
 * and the close/exit flow. The owning plugin calls init, then setNotifier and setRoomProvider.
 * After that, user actions and plugin commands reach the logic through onBackPressed, the close
 * button, setControlsVisible, the close-button show/hide calls and showRoomBkg. Results flow back
 * up only through the OnLogicNotifer callbacks. The notifier is cleared in release, and every call
 * on it is null-checked, so callbacks after release are dropped.
 */
package com.tencent.extroom.roomframework.common.uiplugin.wholeuiplugin;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.core.imageaware.ImageViewAware;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.extroom.ksong.service.logic.kroomstatus.KRoomStatusProvider;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomProvider;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.misc.utils.ViewUtils;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.qui.NowDialogUtil;
import com.tencent.room.R;

/**
 * 直播间全局逻辑的实现
 */
public class WholeUILogic extends BaseRoomLogic
{
    /**
     * Shared load options for the room background: cached in memory and on disk, decoded as
     * RGB_565 to use half the memory of ARGB_8888, with the same default drawable for an empty
     * URL, loading and failure, and a 200 ms fade-in.
     */
    public static final DisplayImageOptions roomBkgOptions = new DisplayImageOptions.Builder()
            .cacheInMemory(true).cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showImageForEmptyUri(R.drawable.room_default_bkg_2).showImageOnLoading(R.drawable.room_default_bkg_2).showImageOnFail(R.drawable.room_default_bkg_2)
            .displayer(new FadeInBitmapDisplayer(200)).build();

    ImageView roomBkgView;
    private View allCtrlContainer;
    private View closeView;
    private View showScreenView;

    /**
     * Set by the plugin. For room type 2001, handleBackPressed casts it to KRoomStatusProvider, so
     * for that type it must be a KRoomStatusProvider and must be set before the back flow can run.
     */
    private IRoomProvider roomProvider;

    /**
     * Upward callbacks to the owning plugin, which turns each one into a posted WholeUiCmd.
     */
    public interface OnLogicNotifer
    {
        void onExitRoom();

        void onAnchorCloseRoom();

        /**
         * 控件显示或者隐藏
         *
         * @param isVisible
         */
        void onControlsVisibilityChanged(boolean isVisible);
    }

    private ViewUtils.InputMethodShowHelper inputMethodHelper;


    public void setRoomProvider(IRoomProvider roomProvider)
    {
        this.roomProvider = roomProvider;
    }

    private OnLogicNotifer notifier;

    public void setNotifier(OnLogicNotifer notifier)
    {
        this.notifier = notifier;
    }


    private RoomGestureConsumer.InnerGestureListener gestureListener = new RoomGestureConsumer.InnerGestureListener()
    {
        @Override
        public void onGestureRelease()
        {

        }

        // Controls follow the gesture-enabled flag, with animation, unless the camera is on; in
        // that case gesture changes leave them untouched.
        @Override
        public void onEnabledChange(boolean enabled)
        {
            if (roomContext == null || !roomContext.isCameraOn)
            {
                setControlsVisible(enabled, true);
            }
        }

        @Override
        public void onSlide(int offset)
        {
        }
    };

    @Override
    public void init(Context context, RoomContext roomContext)
    {
        // With no room context, super.init is skipped and every view field stays null, so the
        // null-checked methods below do nothing.
        if (roomContext == null)
            return;

        super.init(context, roomContext);

        allCtrlContainer = findView(com.tencent.extroom.R.id.all_ctrl_container);
        roomBkgView = (ImageView) findView(com.tencent.extroom.R.id.room_bkg);

        // The close button is looked up inside the control container, so it hides and shows with
        // the controls. A click runs the same exit flow as the back key, minus the beauty check.
        closeView = allCtrlContainer.findViewById(com.tencent.extroom.R.id.close);
        if (closeView != null)
        {
            closeView.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    handleBackPressed();
                }
            });
        }

        // While beauty mode is off, the top block and the accompaniment space are hidden while the
        // keyboard is up and restored when it closes. In beauty mode the keyboard changes nothing
        // here.
        inputMethodHelper = ViewUtils.InputMethodShowHelper.assistActivity(getActivity(), new ViewUtils.InputMethodShowHelper.OnInputMethodChangeListener() {
            @Override
            public void onInputMethodChange(boolean isInputMethodShow) {
                if (!WholeUILogic.this.roomContext.isBeautyOn)
                {
                    View topLayout = findView(com.tencent.extroom.R.id.top_block);
                    if (topLayout != null)
                    {
                        topLayout.setVisibility(isInputMethodShow ? View.GONE : View.VISIBLE);
                        LogUtil.info("WholeUILogic", "mInputMethodShowHelper top view visible is: "+ topLayout.getVisibility());
                    }

                    View containerBottom = findView(com.tencent.extroom.R.id.k_accompany_space);

                    if (containerBottom != null)
                    {
                        containerBottom.setVisibility(isInputMethodShow ? View.GONE : View.VISIBLE);
                    }
                }
            }
        });

        showScreenView = findView(com.tencent.extroom.R.id.show_screen);
    }

    @Override
    public void release()
    {
        // Detaches the keyboard helper and the click listener and drops the notifier before
        // super.release, so late keyboard, click or dialog events find nothing to call.
        if (inputMethodHelper != null)
        {
            inputMethodHelper.clear(getActivity());
            inputMethodHelper = null;
        }
        if (closeView != null)
        {
            closeView.setOnClickListener(null);
            closeView = null;
        }
        notifier = null;
        super.release();
    }

    @Override
    public boolean onBackPressed()
    {
        LogUtil.info("WholeUILogic", "onBackPressed");
        if (roomContext != null && roomContext.isBeautyOn)
        {
            return true;
        }

        if (roomContext != null)
            handleBackPressed();

        return true;
    }

    /**
     * A non-empty bkgUrl wins over the sceneSource resource id. The view is made visible even when
     * neither is set, for example with bkgUrl empty and sceneSource 0, and then keeps whatever it
     * showed before.
     */
    public void showRoomBkg()
    {
        if (roomContext == null || roomContext.initArgs == null || roomBkgView == null)
        {
            return;
        }

        String bkgBkgUrl = roomContext.initArgs.bkgUrl;
        int roomBkgResId = roomContext.initArgs.sceneSource;

        roomBkgView.setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(bkgBkgUrl))
        {
            LogUtil.error("WholeUILogic", "WholeUILogic----showRoomBkg----url = " + bkgBkgUrl);
            ImageViewAware aware = new ImageViewAware(roomBkgView);
            ImageLoader.getInstance().displayImage(roomContext.initArgs.bkgUrl, aware, roomBkgOptions, null);
        }
        else if(roomBkgResId != 0)
        {
            // Decoding a large background drawable can throw OutOfMemoryError; in that case the
            // background falls back to plain black instead of crashing.
            try
            {
                roomBkgView.setBackgroundResource(roomBkgResId);
            } catch (OutOfMemoryError e)
            {
                LogUtil.error("WholeUILogic", "load roomBkgResId OOM");
                roomBkgView.findViewById(R.id.room_bkg).setBackgroundResource(0);
                roomBkgView.setBackgroundColor(Color.rgb(0, 0, 0));
            }
        }
    }

    public void hideRoomBkg()
    {
        if (roomBkgView != null)
        {
            roomBkgView.setVisibility(View.GONE);
        }
    }

    /**
     * Requires a non-null roomContext; onBackPressed checks this, and the close button exists only
     * after init passed its check. For type 2001 with the anchor online, self link-mic state 3,
     * then state 1, then user type 1 each pick a different confirm dialog. For example, state 2
     * with user type 1 gives the anchor dialog. Offline, only user type 1 gets a dialog. Every
     * other case exits at once. Type 9001 always exits directly, and any other type does nothing.
     */
    private void handleBackPressed()
    {
        LogUtil.info("WholeUILogic", "onBackPressed--mRoomContext.mRoomType=" + roomContext.roomType);
        if (roomContext.roomType == 2001)
        {
            KRoomStatusProvider kRoomStatusProvider = (KRoomStatusProvider)roomProvider;
            if (kRoomStatusProvider.isAnchorOnline())
            {
                if (kRoomStatusProvider.getSelfLinkMicState() == 3)
                {
                    // Every dialog here uses the "userclose" tag, so confirming takes the exit
                    // branch of showCloseDialog.
                    showCloseDialog(com.tencent.extroom.R.string.kroom_ower_ksong_close_dialog_message, "userclose");
                    return;
                }
                else if (kRoomStatusProvider.getSelfLinkMicState() == 1)
                {
                    showCloseDialog(com.tencent.extroom.R.string.kroom_ower_ksong_order_close_dialog_message, "userclose");
                    return;
                }
                else if (kRoomStatusProvider.getUserType() == 1)
                {
                    showCloseDialog(com.tencent.extroom.R.string.kroom_anchor_close_dialog_message, "userclose");
                    return;
                }

            }
            else
            {
                if (kRoomStatusProvider.getUserType() == 1)
                {
                    showCloseDialog(com.tencent.extroom.R.string.kroom_anchor_close_dialog_message, "userclose");
                    return;
                }
            }

            // Reached only when no dialog was shown, since each dialog branch returns.
            if (notifier != null)
            {
                notifier.onExitRoom();
            }
        }
        else if (roomContext.roomType == 9001)
        {
            if (notifier != null)
            {
                notifier.onExitRoom();
            }
        }

    }

    public void showCloseButton()
    {
        // Called on RecordCmd from the plugin. INVISIBLE in the hide path keeps the button's
        // layout space, so the neighbouring views do not shift.
        closeView.setVisibility(View.VISIBLE);
    }

    public void hideCloseButton()
    {
        closeView.setVisibility(View.INVISIBLE);
    }

    /**
     * Has no body, so the MediaPlayerCmd touch events the plugin forwards here change nothing.
     */
    public void dispatchMotionEvent(MotionEvent ev)
    {
    }

    /**
     * 控制显示隐藏
     */
    public void setControlsVisible(boolean visible, boolean animated)
    {
        // An animated show first hides showScreenView, then returns early if the container is
        // already visible. That early return skips bringToFront and the notifier callback. An
        // animated hide plays first and makes the container INVISIBLE only when the animation
        // ends. The non-animated path sets visibility at once.
        if (allCtrlContainer == null)
        {
            return;
        }

        if (animated)
        {
            if (visible)
            {
                if (showScreenView != null)
                {
                    showScreenView.setVisibility(View.GONE);
                }

                if (allCtrlContainer.getVisibility() == View.VISIBLE)
                {
                    return;
                }

                // BasicUtils decides between a fade and a slide; either runs for 300 ms. The
                // container becomes VISIBLE only in the end callback.
                YoYo.with(BasicUtils.shouldUseFadeAnimation() ? Techniques.FadeIn : Techniques.SlideInRight)
                        .duration(300L).onEnd(new YoYo.AnimatorCallback()
                {
                    @Override
                    public void call(Animator animator)
                    {
                        allCtrlContainer.setVisibility(View.VISIBLE);
                    }
                }).playOn(allCtrlContainer);
            } else
            {
                YoYo.with(BasicUtils.shouldUseFadeAnimation() ? Techniques.FadeOut : Techniques.SlideOutRight).duration(300L)
                        .onEnd(new YoYo.AnimatorCallback()
                        {
                            @Override
                            public void call(Animator animator)
                            {
                                allCtrlContainer.setVisibility(View.INVISIBLE);
                                if (showScreenView != null)
                                {
                                    showScreenView.setVisibility(View.GONE);
                                }
                                // Only in debug mode, and only while sharing is off,
                                // showScreenView is shown again once the controls are hidden.
                                if (showScreenView != null && AppConfig.isDebugMode() && roomContext != null
                                        && !roomContext.isShareOn)
                                {
                                    showScreenView.setVisibility(View.VISIBLE);
                                }
                            }
                        }).onStart(new YoYo.AnimatorCallback()
                {
                    @Override
                    public void call(Animator animator)
                    {
                    }
                }).playOn(allCtrlContainer);
            }
        } else
        {
            allCtrlContainer.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        }

        // Runs right away even when animated, so the container is brought to front before the
        // animation ends. The top block and the accompaniment space are also restored, since the
        // keyboard listener may have hidden them.
        if (visible)
        {
            allCtrlContainer.bringToFront();
            allCtrlContainer.requestLayout();

            View topLayout = findView(com.tencent.extroom.R.id.top_block);
            if (topLayout != null && topLayout.getVisibility() != View.VISIBLE)
            {
                topLayout.setVisibility(View.VISIBLE);
            }

            View containerBottom = findView(com.tencent.extroom.R.id.k_accompany_space);

            if (containerBottom != null  && containerBottom.getVisibility() != View.VISIBLE)
            {
                containerBottom.setVisibility(View.VISIBLE);
            }
        }

        // Reports the requested state at call time, before any animation has finished.
        if (notifier != null)
        {
            notifier.onControlsVisibilityChanged(visible);
        }
    }

    private void showCloseDialog(int resId, final String tag)
    {
        // Shows at most one dialog per tag: nothing happens if a fragment with this tag is already
        // attached or if there is no fragment manager. Cancel only dismisses.
        FragmentManager fm = getSupportFragmentManager2();
        if (fm != null && fm.findFragmentByTag(tag) == null)
        {
            NowDialogUtil.createDialog(getActivity(), null, getActivity().getString(resId),
                    getActivity().getString(com.tencent.extroom.R.string.buttonCancel), getActivity().getString(com.tencent.extroom.R.string.buttonOK), new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            if (dialog != null)
                            {
                                dialog.dismiss();
                            }
                        }
                    }, new DialogInterface.OnClickListener()
                    {
                        @Override
                        public void onClick(DialogInterface dialog, int which)
                        {
                            // Callers in this class pass "userclose", so confirming reaches the
                            // onExitRoom branch below.
                            if (tag == "anchorclose")
                            {
                                // 主播停止直播
                                LogUtil.info("RoomFlow", "user close room from click, roomId=" + ((roomContext != null) ? roomContext.getMainRoomId() : 0));
                                if (notifier != null)
                                {
                                    notifier.onAnchorCloseRoom();
                                }

                                // Joins linkMicUinList with ";" between entries, for example [a,
                                // b, c] becomes "a;b;c"; an empty or missing list gives "".
                                String busiId = "";
                                if (roomContext.roomContextNew != null)
                                {
                                    int size = roomContext.roomContextNew.linkMicUinList.size();
                                    for (int i = 0; i < size; i++)
                                    {
                                        busiId += roomContext.roomContextNew.linkMicUinList.get(i);
                                        if (i < (size - 1))
                                        {
                                            busiId += ";";
                                        }
                                    }
                                }
                            }
                            else
                            {
                                if (notifier != null)
                                {
                                    notifier.onExitRoom();
                                }
                            }
                        }
                    }, 1).show();
        }
    }
}
