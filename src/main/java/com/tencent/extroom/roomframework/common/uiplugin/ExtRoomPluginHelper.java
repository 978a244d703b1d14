/*
 * Handles room-wide UI commands for an extension room. onInit registers two executors. WholeUiCmd
 * ids drive keyboard hiding (optionally after a message dialog), video view sizing, full-screen
 * video, fragment time-range updates and short-video refresh. MediaPlayerCmd ids forward touch
 * events to the fragment's touch view or hide the keyboard. Several branches post their work
 * through ThreadCenter, so they read fragment and room state when they run rather than when the
 * command arrives. bindVideoViews resizes the video and short-video views to the window's visible
 * height whenever the root height changes, and uses the two last* fields to skip repeated work.
 */
package com.tencent.extroom.roomframework.common.uiplugin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.R;
import com.tencent.hy.common.utils.StringUtil;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.bizplugin.uicmd.ChatViewCmd;
import com.tencent.now.app.room.bizplugin.uicmd.MediaPlayerCmd;
import com.tencent.now.app.room.bizplugin.uicmd.WholeUiCmd;
import com.tencent.now.app.room.framework.BaseHelper;
import com.tencent.now.app.room.framework.UICmdExecutor;
import com.tencent.qui.NowDialogUtil;
import com.tencent.qui.QQCustomDialog;

/**
 * 处理公共ui事件
 */
public class ExtRoomPluginHelper extends BaseHelper {
    /**
     * Starts at 0, so the first layout pass with a nonzero height always passes this check.
     */
    private int lastMeasureHeight;//上一次的主布局高度
    /**
     * Compared against the window's visible height, so layout params are set only when that height
     * actually changes.
     */
    private int lastRootHeight;//上一次记录的可视区域高度
    private FrameLayout videoContainer;//视频播放的父布局
    private View shortVideoPlayerView;//短视频播放的父布局
    private UICmdExecutor<WholeUiCmd> wholeUiCmdExecutor = new UICmdExecutor<WholeUiCmd>() {
        @Override
        public void execute(final WholeUiCmd cmd) {
            // A null cmd and unknown cmdIds are ignored.
            if (cmd != null) {
                if (1 == cmd.cmdId) {
                    // A null or empty reason hides the keyboard at once. Otherwise the reason is
                    // shown in a dialog on the top activity, and the hide waits until the dialog
                    // is dismissed.
                    if (StringUtil.isEmpty(cmd.reason)) {
                        hideKeyboardAndReset();
                    } else {
                        QQCustomDialog dialog = NowDialogUtil.createDialog(AppRuntime.getActivityMgr().getTopActivity(), null, cmd.reason, "确认", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {

                            }
                        });
                        // The confirm button's listener does nothing, so the reset is tied to
                        // dismissal, which also covers closing the dialog by cancelling it.
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                hideKeyboardAndReset();
                            }
                        });
                        dialog.show();
                    }
                } else if (2 == cmd.cmdId) {
                    // Each cmd 2 adds another global layout listener to the root view.
                    bindVideoViews();
                } else if (6 == cmd.cmdId) {
                    fullscreenVideo();
                } else if (3 == cmd.cmdId) {
                    // The fragment update is posted rather than run inline, and cmd.inputBoxFlag
                    // is read when it runs. showKeyboard adds the fragment's reset after it.
                    ThreadCenter.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getFragmentSupport() != null) {
                                getFragmentSupport().updateTimeRange(cmd.inputBoxFlag, getRoomContext().getAnchorId(), getRoomContext().getMainRoomId());
                                if (cmd.showKeyboard) {
                                    getFragmentSupport().onRoomExit();
                                }
                            }
                        }
                    });
                } else if (12 == cmd.cmdId || 15 == cmd.cmdId) {
                    // Ids 12 and 15 take the same path as a cmd 1 with no reason.
                    hideKeyboardAndReset();
                } else if (18 == cmd.cmdId) {
                    // Unlike the posted branches, this runs inline when the command arrives.
                    getFragmentSupport().refreshShortVideo(cmd.videoData);
                }
            }
        }
    };

    /**
     * The keyboard is hidden at once through the root window token, while closing the room
     * (refreshLayout) is posted rather than run inline.
     */
    private void hideKeyboardAndReset() {
        // getView() must be non-null here, since both the context and the window token come from
        // it.
        InputMethodManager inputMethodManager = (InputMethodManager) getView().getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.hideSoftInputFromWindow(getView().getWindowToken(), 0);
        ThreadCenter.post(new Runnable() {
            @Override
            public void run() {
                if (getFragmentSupport() != null) {
                    getFragmentSupport().refreshLayout();
                }
            }
        });
    }

    private UICmdExecutor<MediaPlayerCmd> mediaPlayerCmdExecutor = new UICmdExecutor<MediaPlayerCmd>() {
        @Override
        public void execute(final MediaPlayerCmd cmd) {
            if (cmd != null) {
                // The touch event reaches the fragment's touch view only in portrait, and only if
                // the fragment and touch view exist when the runnable runs; otherwise the event is
                // dropped.
                if (2 == cmd.cmdId) {
                    ThreadCenter.post(new Runnable() {
                        @Override
                        public void run() {
                            if (getFragmentSupport() != null && getFragmentSupport().getTouchView() != null && !getRoomContext().isLandscape) {
                                getFragmentSupport().getTouchView().onTouchEvent(cmd.touchEvent);
                            }
                        }
                    });
                } else if (4 == cmd.cmdId && (getRoomContext() == null || getRoomContext().roomContextNew == null || (getRoomContext().roomContextNew.roomType != 5001 && getRoomContext().roomContextNew.roomType != 8001))) {
                    // cmd 4 hides the keyboard unless roomContextNew reports room type 5001 or
                    // 8001; a missing room context or roomContextNew counts as neither. Example:
                    // type 8001 leaves the keyboard alone, while type 3000 hides it.
                    hideKeyboardAndReset();
                }
            }
        }
    };

    @Override
    public void onInit() {
        // Both executors are registered here, and the heart click handler is bound if the root
        // view already exists.
        registerCmd(WholeUiCmd.class, wholeUiCmdExecutor);
        registerCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);
        bindHeartAnimation();
    }

    @Override
    public void onResume() {
        unregisterCmd(WholeUiCmd.class, wholeUiCmdExecutor);
        unregisterCmd(MediaPlayerCmd.class, mediaPlayerCmdExecutor);
    }

    @Override
    public void onPause() {
        bindHeartAnimation();
        if (getRoomContext() != null && getView() != null) {
            // Stores the root's measured size in the room context; both values are 0 if the view
            // has not been measured yet.
            getRoomContext().rootWidth = getView().getMeasuredWidth();
            getRoomContext().rootHeight = getView().getMeasuredHeight();
        }
        if (getFragmentSupport() != null) {
            getFragmentSupport().updateTimeRange(true, getRoomContext().getAnchorId(), getRoomContext().getSubRoomId());
            getFragmentSupport().onRoomExit();
        }
    }

    @Override
    public void onStop() {

    }

    @Override
    public void onTrimMemory(int level) {

    }

    /**
     * Caches the video container and the short-video view, then watches every layout pass of the
     * root view. Work happens only in portrait, when the root height differs from
     * lastMeasureHeight and the video container was found. lastMeasureHeight is updated before the
     * visible-height check.
     */
    private void bindVideoViews() {
        if (getView() != null) {
            videoContainer = (FrameLayout) getView().findViewById(R.id.iv_video);
            shortVideoPlayerView = getView().findViewById(R.id.short_video_player_view);
            getView().getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    if (getView() != null && getView().getHeight() != lastMeasureHeight && !getRoomContext().isLandscape && videoContainer != null) {
                        lastMeasureHeight = getView().getHeight();
                        //获取root在窗体的可视区域
                        int visibleHeight = DeviceManager.getActivityWindowVisibleHeight((Activity) getView().getContext());
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, visibleHeight);
                        params.gravity = Gravity.TOP;
                        // Example: the visible height drops from 2000 to 1200 px, so the views get
                        // MATCH_PARENT width, height 1200 and top gravity. A later pass with the
                        // same visible height changes nothing.
                        if (getView() != null && lastRootHeight != visibleHeight && videoContainer != null) {
                            lastRootHeight = visibleHeight;
                            // The video container is resized only in room type 8001; the
                            // short-video view, if present, is resized in every room type.
                            if (getRoomContext().roomType == 8001) {
                                videoContainer.setLayoutParams(params);
                            }
                            if (shortVideoPlayerView != null) {
                                shortVideoPlayerView.setLayoutParams(params);
                            }
                        }
                    }
                }
            });
        }
    }

    /**
     * Looks up iv_video again instead of using the cached field, and makes it full size in both
     * directions and centred, replacing the top-aligned visible-height params.
     */
    private void fullscreenVideo() {
        FrameLayout videoContainer = (FrameLayout) getView().findViewById(R.id.iv_video);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        params.gravity = Gravity.CENTER;
        videoContainer.setLayoutParams(params);
    }

    /**
     * A tap posts a ChatViewCmd with cmdId 3. Nothing is bound if the root or heart view is
     * missing, and calling this again replaces the previous click listener.
     */
    private void bindHeartAnimation() {
        if (getView() != null) {
            View view = getView().findViewById(R.id.heart_animation_view);
            if (view != null) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ChatViewCmd cmd = new ChatViewCmd();
                        cmd.cmdId = 3;
                        postCmd(cmd);
                    }
                });
            }
        }
    }
}
