/*
 * Hosts a live room view inside a frame and lets vertical swipes move to the previous or next
 * room, with a VerticalVideoGallery of preview images under the swipe. onCreate reads the room
 * args and attaches them, together with switchRoomListener, to the room manager. onCreateView
 * builds the LiveRoomView, or finishes the activity when args are missing. Each layout that
 * changes the root height rebuilds the gallery and sets gesture flags from plugin mode, story
 * origin, list name and tag. A swipe runs switchRoom, then refreshRoom, then loadRoom, which
 * rewrite roomArgs, enter the room again and reattach the view; updateTimeRange ends the switch
 * and hides the loading preview.
 */
package com.tencent.now.app.videoroom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import com.google.devtools.build.android.desugar.runtime.ThrowableExtension;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.multiprocessstorage.MultiProcessStorageCenter;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.common.store.StoreMgr;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.mediasdk.nowsdk.video.AVDataReportWatchLive;
import com.tencent.misc.utils.NotchUtil;
import com.tencent.now.app.common.widget.HorizontalLoadingView;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.room.framework.ILiveRoomFragmentSupport;
import com.tencent.now.app.room.framework.LiveRoomView;
import com.tencent.now.app.room.framework.RoomReportHelper;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumer;
import com.tencent.now.app.videoroom.gesture.RoomGestureConsumerFactory;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.app.videoroom.switchroom.ISwitchRoomView;
import com.tencent.now.app.videoroom.switchroom.widget.VerticalVideoGallery;
import com.tencent.now.framework.component.Component;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.room.R;
import com.tencent.room.RoomCenter.RoomEventCenter.CreateRoomPluginEvent;
import com.tencent.room.RoomCenter.RoomEventCenter.RoomEventCenter;
import com.tencent.room.RoomCenter.RoomEventCenter.SwitchRoomAndSetRoomid;
import com.tencent.room.RoomCenter.RoomUICore;

public class LiteLiveRoomFragment extends BaseRoomFragment implements ThreadCenter.HandlerKeyable, ILiveRoomFragmentSupport {

    private LiveRoomView liveRoomView;
    private FrameLayout rootView;
    private FrameLayout roomContainer;
    private FrameLayout galleryContainer;
    private RoomInitArgs roomArgs;
    private View topMaskView;
    private VerticalVideoGallery videoGallery;
    private long pendingRoomId = 0;

    /**
     * Set in switchRoom and cleared in updateTimeRange; while true, swipes and vertical drags are
     * ignored.
     */
    private boolean isSwitching = false;
    /**
     * Counts each reload refreshRoom actually runs; onDestroy reports it.
     */
    private int switchCount = 0;
    /**
     * Goes up on a swipe up and down on a swipe down, after switchRoom has run, so loadRoom copies
     * the old value into retryCount. On the first swipe up it copies 0, then roomIndex becomes 1.
     */
    private int roomIndex = 0;
    private boolean fullScreen = false;
    /**
     * onGlobalLayout does its work only when the root height differs from this.
     */
    private int lastLayoutHeight = 0;
    /**
     * True once updateTimeRange hides the preview; the delayed show-loading tasks check it so they
     * don't bring the spinner back.
     */
    private boolean previewHidden = false;
    /**
     * Set when a notched layout grows by exactly the status bar height; it makes onImagesReady
     * recenter the gallery, and every switch clears it.
     */
    private boolean needsRefresh = false;
    private HorizontalLoadingView loadingView;
    private RoomGestureConsumer gestureConsumer;


    private ISwitchRoomView switchRoomListener = new ISwitchRoomView() {

        @Override

        public void onRoomChanged(int code, long roomId) {
            // A nonzero code reloads the given roomId with subRoomId 0 as a switch, enters with
            // type 0 and reattaches the existing view.
            if (code != 0 && liveRoomView != null) {
                // 出错了，则请求后台的默认间
                loadRoom(roomId, 0L, true);
                getRoomManager().enterRoom(roomArgs, Component.getChannel(true), true, 0);
                liveRoomView.reattach(LiteLiveRoomFragment.this);
            }

        }

        @Override
        public void onImagesReady(final String firstFrame, final String secondFrame) {
            // Posted through ThreadCenter keyed to this fragment, so ThreadCenter.clear in
            // onDestroy drops it if it hasn't run.
            ThreadCenter.post(LiteLiveRoomFragment.this, new Runnable() {
                @Override
                public void run() {
                    videoGallery.setTwoImage(firstFrame, secondFrame);

                    if (needsRefresh) {
                        videoGallery.snapToMiddle();
                        videoGallery.resetPosition();
                    }
                }
            });

        }

        @Override
        public void onReset() {

        }
    };
    /**
     * Runs 500 ms after onCreateView, so a room that loads sooner never shows the spinner.
     */
    private Runnable showLoadingTask = new Runnable() {
        @Override
        public void run() {
            if (!previewHidden && loadingView != null) {
                loadingView.setVisibility(View.VISIBLE);
            }
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            // If this throws, roomArgs stays null and no attach happens; onCreateView then
            // finishes the activity.
            roomArgs = getRoomArgs();

            LogUtil.info("LiteLiveRoomFragment", roomArgs.toString());

            getRoomManager().attach(switchRoomListener, roomArgs);

        } catch (IllegalArgumentException e) {
            LogUtil.info("LiteLiveRoomFragment", "room arguments is null, can't be this!!");
        }
    }

    @Nullable
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (liveRoomView != null) {
            liveRoomView.onActivityCreated(savedInstanceState);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = (FrameLayout) inflater.inflate(R.layout.fragment_watch, container, false);

        // Without args it returns the bare layout; the containers and room view are never set up.
        if (roomArgs == null) {
            getActivity().finish();
            return rootView;
        }
        roomContainer = (FrameLayout) rootView.findViewById(R.id.fl_room_container);
        // roomContainer must be found first because initLiveRoom adds the view to it.
        initLiveRoom();
        galleryContainer = (FrameLayout) rootView.findViewById(R.id.fl_gallery);
        loadingView = (HorizontalLoadingView) rootView.findViewById(R.id.loading_ani_1);
        previewHidden = false;
        ThreadCenter.postDelayed(this, showLoadingTask, 500L);

        topMaskView = rootView.findViewById(R.id.view_top_mask);
        return rootView;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The gesture consumer exists only from here on, after the view is created.
        gestureConsumer = RoomGestureConsumerFactory.create(getContext(), outerGestureListener);
        gestureConsumer.setInnerListener(innerGestureListener);
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {

                if (rootView == null || rootView.getHeight() == lastLayoutHeight || liveRoomView == null) {
                    return;
                }
                // Example: last height 2200 and status bar 80; a new height of 2280 marks
                // needsRefresh.
                if (NotchUtil.hasNotch() && (NotchUtil.getStatusBarHeight(rootView.getContext()) + lastLayoutHeight == rootView.getHeight())) {
                    needsRefresh = true;
                }
                lastLayoutHeight = rootView.getHeight();
                int height = rootView.getHeight();
                int width = rootView.getWidth();

                // 在添加gesture的时候重新判断,因为界面有可能发生改变,移除原来的view
                if (videoGallery != null) {
                    // The old gallery is removed first so a rebuild at the new size doesn't stack
                    // a second one.
                    galleryContainer.removeView(videoGallery);
                }

                // In plugin mode a story origin adds flag 2, and a list name adds flag 1 and
                // builds the gallery. Otherwise the gallery and flag 1 need an empty tag, and flag
                // 2 is always added.
                if (BasicUtils.isPluginMode()) {
                    if (isFromStory()) {
                        LogUtil.info("LiteLiveRoomFragment", "is open from story");
                        //从用户故事打开只有单向滑动
                        gestureConsumer.addFlag(2);
                    }
                    if (hasListName()) {
                        LogUtil.info("LiteLiveRoomFragment", "there is a listname ,we need to enable switch room");

                        gestureConsumer.addFlag(1);

                        startGallery(width, height);
                        if(roomArgs!=null) {
                            // The guide shows while the beginner flag is still at its default of
                            // true; switchRoom stores false.
                            roomArgs.showGuide = StoreMgr.getBoolean("is_switch_room_beginner", true);
                        }
                        StoreMgr.getBoolean("is_switch_room_beginner", true);
                    }
                } else {
                    if (TextUtils.isEmpty(roomArgs.tag)) {
                        gestureConsumer.addFlag(1);
                        startGallery(width, height);

                        if(roomArgs!=null) {
                            roomArgs.showGuide = StoreMgr.getBoolean("is_switch_room_beginner", true);
                        }
                    }
                    gestureConsumer.addFlag(2);

                }
            }
        });
    }

    /**
     * Sizes the gallery to the root view and shows the default drawable on both halves until
     * onImagesReady supplies frames. The room manager is reset unless its current room type is
     * 8001.
     */
    private void startGallery(int width, int height) {
        videoGallery = new VerticalVideoGallery(getContext());
        videoGallery.setDimensions(width, height);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        galleryContainer.addView(videoGallery, layoutParams);
        videoGallery.setTwoImage(R.drawable.room_default_bkg_2, R.drawable.room_default_bkg_2);
        if(getRoomManager().getRoomContext() == null || getRoomManager().getRoomContext().roomType != 8001) {
            getRoomManager().reset();
        }

    }

    /**
     * Any existing view is released and removed before its replacement is added. The 262 plugin
     * event goes out before init, the same order refreshRoom uses before its reattach.
     */
    private void initLiveRoom() {
        if (liveRoomView != null) {
            liveRoomView.setVisibility(View.INVISIBLE);
            liveRoomView.release();
            roomContainer.removeView(liveRoomView);
            LogUtil.info("LiteLiveRoomFragment", "live room destoryed!");
        }
        liveRoomView = new LiveRoomView(getContext(), this);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        liveRoomView.setLayoutParams(params);

        roomContainer.addView(liveRoomView);

        RoomEventCenter.getInstance().dispatch(new CreateRoomPluginEvent().setEventId(262));
        liveRoomView.init(roomArgs, LiteLiveRoomFragment.this, RoomUICore.getRoomBootstrap(), R.layout.fragment_lite_live_room_parent, RoomUICore.getRoomUIConfig());
    }

    private void loadRoom(long roomId, long subRoomId, boolean isSwitch) {
        int[] ids = new int[]{R.drawable.room_default_bkg_1, R.drawable.room_default_bkg_2};

        // Math.random() is in [0,1); adding 0.5 and truncating gives 0 below 0.5 and 1 otherwise,
        // so each background is about equally likely.
        int randomValue = (int) (Math.random() * 1 + 0.5);

        // On a first load, a defaultRoomId of 0 or 1 picks the background once; setting it to -1
        // keeps later loads random.
        if (!isSwitch && (defaultRoomId == 0 || defaultRoomId == 1)) {
            randomValue = defaultRoomId;
            defaultRoomId = -1;
        }
        int resId = ids[randomValue];
        if(BasicUtils.isPluginMode()) {
            resId = ids[1]; // 此模式下固定使用同一张背景
        }
        // 第一次进入默认空间
        roomArgs.sceneType = 0;
        roomArgs.sceneSource = resId;
        // presentId stays Integer.MIN_VALUE until setPresentId2 is called.
        roomArgs.sequence = presentId;
        roomArgs.extraData = roomArgs.url;
        // refreshRoom passes 0 for both ids here, so for a swipe the only room-specific field it
        // set is roomArgs.url.
        if (isSwitch) {
            // 不是第一次进入
            roomArgs.roomId = roomId;
            roomArgs.subRoomId = subRoomId;
            roomArgs.retryCount = roomIndex;
            // 切换房间
            roomArgs.sceneType = 1;

            // 重置广告位标志位
            roomArgs.extraData = "";
            if(roomArgs.extras != null){
                roomArgs.extras.remove("advertising_sign");
            }
        }
        // Attaches again with the rewritten args so the manager sees the new values.
        getRoomManager().attach(switchRoomListener, roomArgs);
    }

    @Override
    public void exit() {
        LogUtil.info("LiteLiveRoomFragment", "exit:");
        // The manager is released before the view. Child removal is delayed 300 ms through a
        // captured reference because the field is nulled right away.
        if (liveRoomView != null) {
            getRoomManager().release();
            liveRoomView.release();
            final ViewGroup viewGroup = liveRoomView;

            ThreadCenter.postDelayed(LiteLiveRoomFragment.this, new Runnable() {
                @Override
                public void run() {
                    try {
                        viewGroup.removeAllViews();
                    } catch (Exception e) {
                        ThrowableExtension.printStackTrace(e);
                    }
                }
            }, 300L);
            liveRoomView = null;
        }
        AVDataReportWatchLive.mStopButtonPressTime = System.currentTimeMillis();
    }

    @Override
    public void refreshRoom() {
        if (liveRoomView != null) {
            liveRoomView.onActivityPause();
        }
    }

    @Override
    public void setRoomSuspended(boolean isSuspended) {
        if (liveRoomView != null) {
            liveRoomView.onAudioFocusChange(isSuspended);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        if (liveRoomView != null) {
            liveRoomView.onActivityStart();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (liveRoomView != null) {
            liveRoomView.onActivityStop();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The gallery is recentered before the view resumes, so a half-finished scroll doesn't
        // persist.
        if (videoGallery != null) {
            videoGallery.snapToMiddle();
        }
        if (liveRoomView != null) {
            liveRoomView.onActivityResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (liveRoomView != null) {

            liveRoomView.onActivityResult(requestCode, resultCode, data);

        }
    }

    @Override
    public void updateTimeRange(boolean showGuide, long guideStartTime, long guideEndTime) {
        LogUtil.info("LiteLiveRoomFragment", "switch room success,hide preview");
        // The activity's current room id follows the room on screen: the enter answer's main room
        // id, which the room's args hold by now.
        SwitchRoomAndSetRoomid roomIdEvent = new SwitchRoomAndSetRoomid();
        roomIdEvent.roomId = roomArgs.roomId;
        RoomEventCenter.getInstance().dispatch(roomIdEvent.setEventId(261));
        // Ends the switch begun in switchRoom: swipes are accepted again, and pending delayed
        // loading tasks now do nothing.
        isSwitching = false;
        previewHidden = true;
        loadingView.setVisibility(View.GONE);
        topMaskView.setVisibility(View.GONE);

    }

    @Override
    public void refreshLayout() {
        if(liveRoomView != null){
            liveRoomView.release();
            liveRoomView = null;
        }
        if(getContext() instanceof FragmentActivity){
            ((FragmentActivity)getContext()).finish();
        }
    }

    @Override
    public void onRoomExit() {
        LogUtil.info("LiteLiveRoomFragment", "reset the switch gallery");
        // reset the gallery
        if (videoGallery != null) {
            // While the gallery is still animating, the reset waits 400 ms so it doesn't fight the
            // scroll.
            if (videoGallery.isMoving()) {
                ThreadCenter.postDelayed(LiteLiveRoomFragment.this, new Runnable() {
                    @Override
                    public void run() {
                        videoGallery.snapToMiddle();
                        videoGallery.resetPosition();
                    }
                }, 400L);
            } else {
                videoGallery.snapToMiddle();
                videoGallery.resetPosition();
            }
        }
    }

    private void switchRoom(int type) {
        needsRefresh = false;
        long preTime = RoomContext.enterRoomTime;
        // An entry counts once its cached time has expired. Entered at 1000 ms with cacheTimeout
        // 600000, a swipe at 700000 gives 699000 >= 600000, so the counter goes up and
        // enterRoomTime becomes -1, which stops it from counting again.
        if(preTime > 0L) {
            long now = System.currentTimeMillis();
            if(now - preTime >= RoomContext.cacheTimeout) {
                int times = MultiProcessStorageCenter.getInt("enterRoomTimes", 0);
                times += 1;
                MultiProcessStorageCenter.putInt("enterRoomTimes", times);
                RoomContext.enterRoomTime = -1L;
            }
        }

        StoreMgr.putBoolean("is_switch_room_beginner", false);
        hideKeyboard();
        isSwitching = true;
        if (getContext() == null) {
            LogUtil.info("LiteLiveRoomFragment", "ISwitchRoomView onNextRoom getContext is null, so return");
        } else {
            // Clearing the tag lets the next height change build the gallery outside plugin mode.
            if (roomArgs != null && !TextUtils.isEmpty(roomArgs.tag)) {
                roomArgs.tag = null;
            }
            // The reports below read roomArgs.roomId after refreshRoom has rewritten roomArgs.
            refreshRoom(type);
            if(BasicUtils.isPluginMode()) {
                new ReportTask().setModule(BasicUtils.getReportModule()).setAction("scroll").putLong(
                        "roomid",
                        roomArgs.roomId).putString(
                        "obj1",
                        String.valueOf(type)).putString(
                        "source",
                        LauncherUtil.channelName).putString("platform", "Android").report();
            }
            else {
                new ReportTask().setModule("swipe").setAction("scroll").putLong(
                        "roomid",
                        roomArgs.roomId).putString(
                        "obj1",
                        String.valueOf(type)).putString(
                        "source",
                        LauncherUtil.channelName).putString("platform", "Android").report();
            }

        }
    }

    private void refreshRoom(int type) {
        // The order is: release the manager, restart the report timers, exit the old room, choose
        // a url, rewrite args, enter, dispatch the plugin event, reattach. Type 1 comes from a
        // swipe down and takes the previous url; type 2 comes from a swipe up and takes the next.
        if (liveRoomView != null) {
            getRoomManager().release();
            RoomReportHelper.endSwitchRoom();
            RoomReportHelper.startActivityCreate(true, 0L, false);
            liveRoomView.exitRoom();
            if(type == 1) {
                roomArgs.url = videoGallery.getPreviousUrl();
            }
            else if(type == 2) {
                roomArgs.url = videoGallery.getNextUrl();
            }
            loadRoom(0L,0L,true);

            // Reset before entering so the delayed task below can show loading until
            // updateTimeRange hides it.
            previewHidden = false;
            getRoomManager().enterRoom(roomArgs, Component.getChannel(true), true, type);
            RoomEventCenter.getInstance().dispatch(new CreateRoomPluginEvent().setEventId(262));
            liveRoomView.reattachWithBootstrap(LiteLiveRoomFragment.this, RoomUICore.getRoomBootstrap(), RoomUICore.getRoomUIConfig());

            // 增加切换房间计数
            switchCount++;

            // Like showLoadingTask, this does nothing once updateTimeRange has hidden the preview.
            ThreadCenter.postDelayed(this, new Runnable() {
                @Override
                public void run() {
                    if (!previewHidden) {
                        loadingView.setVisibility(View.VISIBLE);
                    }

                }
            }, 400L);
        }

    }

    private RoomGestureConsumer.OuterGestureListener outerGestureListener = new RoomGestureConsumer.OuterGestureListener() {

        @Override
        public void onVerticalRevert() {
            // restore to middle
            if (videoGallery != null) {
                videoGallery.smoothScrollToMiddle();
            }
        }

        @Override
        public void onSwipeUp() {
            // Scrolls the gallery to the next room and loads it with type 2; ignored while a
            // switch is running.
            if (!isSwitching && videoGallery != null) {
                RoomReportHelper.startSwitchRoom();
                LogUtil.info("LiteLiveRoomFragment", "switch to bottom room");
                videoGallery.smoothScrollToBottom();
                switchRoom(2);
                roomIndex++;
            }
        }

        @Override
        public void onHorizontalMove(int offset) {

        }

        @Override
        public void onSwipeDown() {
            // The mirror of onSwipeUp: type 1 loads the previous room.
            if (!isSwitching && videoGallery != null) {
                RoomReportHelper.startSwitchRoom();
                LogUtil.info("LiteLiveRoomFragment", "switch to top room");
                videoGallery.smoothScrollToTop();
                switchRoom(1);
                roomIndex--;
            }
        }

        @Override
        public void onSwipeLeft() {
            LogUtil.info("LiteLiveRoomFragment", "fling left, close room");
            // Horizontal flings only hide the keyboard.
            if (liveRoomView != null) {
                hideKeyboard();
            }
        }

        @Override
        public void onSwipeRight() {
            LogUtil.info("LiteLiveRoomFragment", "fling right, close room");
            if (liveRoomView != null) {
                hideKeyboard();
            }

        }

        @Override
        public void onVerticalMove(int offset) {
            if (!isSwitching && videoGallery != null) {
                videoGallery.scrollToOffset(offset);
            }
        }
    };

    private RoomGestureConsumer.InnerGestureListener innerGestureListener = new RoomGestureConsumer.InnerGestureListener() {
        @Override
        public void onGestureRelease() {

        }

        @Override
        public void onEnabledChange(boolean shouldFlipCamera) {

        }

        @Override
        public void onSlide(int loveCount) {
            // Forwards the count unchanged to the room view.
            if (liveRoomView != null) {
                liveRoomView.switchRoom(loveCount);
            }
        }
    };
    private long presentId = Integer.MIN_VALUE;

    @Override
    public RoomGestureConsumer getGestureConsumer() {
        return gestureConsumer;
    }

    @Override
    public void setPanelVisible(boolean fromPush) {

    }

    private void hideKeyboard() {
        final Activity activity = getActivity();

        // Nothing to hide without an activity, a focused view or its window token.
        if (activity == null || activity.getCurrentFocus() == null || activity.getCurrentFocus().getWindowToken() == null) {
            return;
        }
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);

        IBinder token = activity.getCurrentFocus().getWindowToken();

        if (token == null) {
            LogUtil.error("hideKeyboard --- lite live fragment", "token is null");
        }
        imm.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    private boolean isFromStory() {
        return !TextUtils.isEmpty(roomArgs.cover) && "story".equals(roomArgs.cover);
    }

    private boolean hasListName() {
        // True for a non-empty listName or refererType 22 or 23.
        return !TextUtils.isEmpty(roomArgs.listName) || roomArgs.refererType == 22 || roomArgs.refererType == 23;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // destroy之前，上报当前fragment里切过的房间数目
        if (BasicUtils.isPluginMode()) {
            new ReportTask().setModule(BasicUtils.getReportModule()).setAction("scroll_num").putString("obj1", String.valueOf(switchCount)).report();
        } else {
            new ReportTask().setModule("swipe").setAction("scroll_num").putString("obj1", String.valueOf(switchCount)).report();
        }
        // Drops every pending task keyed to this fragment, including showLoadingTask and the
        // delayed gallery resets.
        ThreadCenter.clear(this);
    }
    public void setFullScreen(boolean fullScreen) {
        this.fullScreen = fullScreen;
        // The container fits system windows only outside full screen; the room view is told of the
        // change either way.
        if (fullScreen) {
            getActivity().findViewById(R.id.container).setFitsSystemWindows(false);
        } else {
            getActivity().findViewById(R.id.container).setFitsSystemWindows(true);
        }
        if (liveRoomView != null) {
            liveRoomView.onLandscapeChange(fullScreen);
        }
    }

    @Override
    public boolean onBackPressed() {
        // With no room view, back counts as handled.
        return liveRoomView != null ? liveRoomView.onBackPressed() : true;
    }

    public void setPresentId2(long value) {
        Log.d("LiteLiveRoomFragment", "setPresentId() called with: pid = [" + value + "]");
        presentId = value;
    }


}
