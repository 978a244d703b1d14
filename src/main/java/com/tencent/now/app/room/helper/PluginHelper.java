/*
 * Handles whole-room UI commands for a live room screen. onInit registers one executor each for
 * WholeUiCmd, MediaPlayerCmd and LinkMicViewVisibleCmd, and wires the like-animation view to post
 * a ChatViewCmd. The executors route commands by cmdId to keyboard hiding, video sizing, gesture
 * forwarding, time-range updates and showing or hiding the link-mic video. Video sizing keeps
 * lastViewHeight and appliedVideoHeight between calls, so the layout listener acts only on real
 * height changes. Several steps are posted through ThreadCenter instead of running inside execute.
 */
package com.tencent.now.app.room.helper;

import android.app.Activity;
import android.content.Context;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.LinkMicViewVisibleCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseHelper;
import com.tencent.now.app.room.framework.UICmdExecutor;

public class PluginHelper extends BaseHelper {

    @Override
    public void onInit() {
        registerCmd(WholeUiCmd.class, wholeUiExecutor);
        registerCmd(MediaPlayerCmd.class, mediaPlayerExecutor);
        registerCmd(LinkMicViewVisibleCmd.class, linkMicExecutor);
        // This binding is repeated in onPause. setOnClickListener replaces the previous listener,
        // so repeated binding does not stack listeners.
        bindHeartAnimationView();
    }

    /**
     * The last root-view height the resize listener handled; it is updated only while beauty is
     * off.
     */
    private int lastViewHeight;
    /**
     * The height last written to the video view; it is compared before setLayoutParams so the same
     * height is not applied twice.
     */
    private int appliedVideoHeight;
    /**
     * cmdId 1 (the room ends) hides the keyboard and closes the room, 2 starts tracking view
     * resizes, 6 centers the video, and 3 ends the switch's preview. Other ids are ignored.
     */
    private UICmdExecutor<WholeUiCmd> wholeUiExecutor = new UICmdExecutor<WholeUiCmd>() {

        @Override
        public void execute(WholeUiCmd cmd) {
            if (cmd == null) return;

            // Hides the keyboard now and posts refreshLayout.
            if (1 == cmd.cmdId) {
                hideKeyboard();
                return;
            }

            if (2 == cmd.cmdId) {
                // Each cmdId 2 adds another global-layout listener and none is removed here, so
                // sending it twice makes two listeners run.
                addVideoResizeListener();
                return;
            }

            if (6 == cmd.cmdId) {
                centerVideoLayout();
                return;
            }

            // Runs later on ThreadCenter with the command's inputBoxFlag and the main room id;
            // onRoomExit follows only when showKeyboard is set.
            if (3 == cmd.cmdId) {
                ThreadCenter.post(new Runnable() {
                    @Override
                    public void run() {
                        if (getFragmentSupport() != null) {
                            getFragmentSupport().updateTimeRange(cmd.inputBoxFlag,
                                    getRoomContext().getAnchorId(), getRoomContext().getMainRoomId());
                            if (cmd.showKeyboard) {
                                getFragmentSupport().onRoomExit();
                            }
                        }
                    }
                });
            }
        }
    };

    /**
     * cmdId 2 forwards a touch event to the room fragment's gesture consumer (the swipe to the
     * next room) unless beauty is on. cmdId 1 (the first frame) ends the switch's preview and
     * resets the switch gallery. cmdId 4 (the show is over) hides the keyboard and closes the room.
     */
    private UICmdExecutor<MediaPlayerCmd> mediaPlayerExecutor = new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void execute(final MediaPlayerCmd cmd) {
            if (cmd == null) return;

            // The beauty check happens when the posted task runs, not when the command arrives.
            if (2 == cmd.cmdId) {
                ThreadCenter.post(new Runnable() {
                    @Override
                    public void run() {
                        //将事件传递给播放器处理
                        if (getFragmentSupport() != null
                                && getFragmentSupport().getGestureConsumer() != null
                                && !getRoomContext().isBeautyOn) {
                            getFragmentSupport().getGestureConsumer().onTouchEvent(cmd.touchEvent);
                        }
                    }
                });
                return;
            }

            // Runs synchronously, always passes true and the sub room id, and calls onRoomExit
            // whenever the fragment support exists.
            if (1 == cmd.cmdId) {
                if (getFragmentSupport() != null) {
                    getFragmentSupport().updateTimeRange(true, getRoomContext().getAnchorId(),
                            getRoomContext().getSubRoomId());
                    getFragmentSupport().onRoomExit();
                }
                return;
            }

            // Takes the same path as WholeUiCmd 1: the keyboard is hidden and a layout refresh is
            // posted.
            if (4 == cmd.cmdId) {
                hideKeyboard();
            }
        }
    };

    private void addVideoResizeListener() {
        // Without a view no listener is added, so another cmdId 2 is needed to start tracking.
        if (getView() != null) {
            final FrameLayout videoView = (FrameLayout) getView().findViewById(R.id.iv_video);
            getView().getViewTreeObserver()
                    .addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                        @Override
                        public void onGlobalLayout() {
                            if (getView() == null) {
                                return;
                            }
                            int oldViewHeight = lastViewHeight;
                            int height = getView().getHeight();
                            // A height change seen while beauty is on is not recorded, so it is
                            // handled on the first layout after beauty turns off.
                            if (height != oldViewHeight && !getRoomContext().isBeautyOn) {
                                lastViewHeight = height;

                                // The height falls back in order: the window's visible height,
                                // then the content view height if the video view exists, otherwise
                                // the screen height in pixels.
                                int actualHeight =
                                        DeviceManager.getActivityWindowVisibleHeight(
                                                (Activity) getView().getContext());
                                if (videoView != null) {
                                    if (actualHeight <= 0) {
                                        actualHeight = DeviceManager.getActivityContentViewHeight(
                                                (Activity) getView().getContext());
                                    }
                                } else {
                                    DisplayMetrics dMetrics =
                                            DeviceManager.getScreenMetrics(AppRuntime.getContext());
                                    if (actualHeight <= 0) {
                                        actualHeight = dMetrics.heightPixels;
                                    }
                                }

                                // Example: a visible height of 1800 plus a status bar of 80 on a
                                // notched device gives 1880.
                                if (RoomNotchHelper.shouldApplyNotch(getRoomContext())) {
                                    actualHeight += NotchUtil.getStatusBarHeight(
                                            (Activity) getView().getContext());
                                }

                                // videoview的动态位置调整
                                FrameLayout.LayoutParams mParams =
                                        new FrameLayout.LayoutParams(
                                                FrameLayout.LayoutParams.MATCH_PARENT, actualHeight);
                                mParams.gravity = Gravity.TOP;

                                // setLayoutParams triggers another layout pass and so this
                                // listener again; the appliedVideoHeight check stops it from
                                // setting the same height repeatedly.
                                if (videoView != null && getView() != null
                                        && appliedVideoHeight != actualHeight) {
                                    appliedVideoHeight = actualHeight;
                                    videoView.setLayoutParams(mParams);
                                }
                            }
                        }
                    });
        }
    }

    private void centerVideoLayout() {
        // Assumes a view that holds iv_video; if either is null, this throws. The video then fills
        // its parent, centered, which replaces the top-aligned fixed height. appliedVideoHeight is
        // kept, so the resize listener reapplies a height only when it differs from the last one
        // it set.
        final FrameLayout videoView = (FrameLayout) getView().findViewById(R.id.iv_video);
        // videoview的动态位置调整
        FrameLayout.LayoutParams mParams =
                new FrameLayout.LayoutParams(
                        FrameLayout.LayoutParams.MATCH_PARENT,
                        FrameLayout.LayoutParams.MATCH_PARENT);
        mParams.gravity = Gravity.CENTER;

        videoView.setLayoutParams(mParams);
    }

    /**
     * 点赞动画view的点击事件
     */
    private void bindHeartAnimationView() {
        if (getView() == null) {
            return;
        }
        View heartAnimationView = getView().findViewById(R.id.heart_animation_view);
        if (heartAnimationView != null) {
            heartAnimationView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ChatViewCmd command = new ChatViewCmd();
                    // Posted as a ChatViewCmd with cmdId 3 for whichever executor handles that
                    // command type.
                    command.cmdId = 3;
                    postCmd(command);
                }
            });
        }
    }

    /**
     * Precondition: getView() is non-null. The keyboard is hidden immediately, while the room is
     * closed later through ThreadCenter.
     */
    private void hideKeyboard() {
        InputMethodManager imm =
                (InputMethodManager) getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getView().getWindowToken(), 0);

        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                // Checked when the task runs, not when it is posted.
                if (getFragmentSupport() != null)
                    getFragmentSupport().refreshLayout();
            }
        });
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {
        bindHeartAnimationView();
    }

    private UICmdExecutor<LinkMicViewVisibleCmd> linkMicExecutor =
            new UICmdExecutor<LinkMicViewVisibleCmd>() {

                @Override
                public void execute(LinkMicViewVisibleCmd cmd) {
                    if (cmd == null) {
                        return;
                    }

                    // Only cmdId 5 and 6 act, hiding or showing the video and mic with argument 1.
                    // getFragmentSupport() is used without a null check, so it must be set when
                    // these commands arrive.
                    if (cmd.cmdId == 5) {
                        if (getFragmentSupport().getMediaViewFragment() != null) {
                            getFragmentSupport().getMediaViewFragment().hideVideoAndMic(1);
                        }
                    } else if (cmd.cmdId == 6) {
                        if (getFragmentSupport().getMediaViewFragment() != null) {
                            getFragmentSupport().getMediaViewFragment().showVideoAndMic(1);
                        }
                    }
                }
            };

    @Override
    public void onTrimMemory(int level) {
    }
}
