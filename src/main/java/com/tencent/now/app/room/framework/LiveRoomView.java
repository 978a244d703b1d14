/*
 * Hosts a live room's UI: it inflates the room layout and a video sub-layout, gives them with the
 * fragment's RoomContext to a BaseBootstrap, and then forwards activity lifecycle, orientation,
 * audio focus and activity results to that bootstrap, skipping each while the field is null. An
 * anonymous room-manager listener handles jump, enter and exit results. The bootstrap field is
 * cleared by release, exitRoom and the exit callback. exitRoom defers the old bootstrap's
 * destruction to a task named "destroy last Room", and the exit callback skips its own teardown
 * while that task is pending.
 */
package com.tencent.now.app.room.framework;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.utils.AppConfig;
import com.tencent.mediasdk.common.CodecHelper;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.RoomTNowHelper;
import com.tencent.now.app.room.TokenLoginActivity;
import com.tencent.now.app.videoroom.BaseRoomFragment;
import com.tencent.now.app.videoroom.entity.RoomInitArgs;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.room.R;
import com.tencent.roomframework.BaseRoomTask;
import com.tencent.roomframework.RoomTaskBootFramework;

public class LiveRoomView extends FrameLayout
{
    /**
     * Supplies the room manager and RoomContext for every method; set only by the constructor and
     * never cleared, not even by release.
     */
    private BaseRoomFragment roomFragment;
    private ILiveRoomFragmentSupport fragmentSupport;
    /**
     * Null before a successful init, and again after release, exitRoom or the exit callback; every
     * forwarding method checks it before use.
     */
    private BaseBootstrap bootstrap;
    private BaseHelper helper;
    /**
     * Because the layout is inflated with attachToRoot true, this holds the LiveRoomView itself,
     * and reattach and reattachWithBootstrap reuse it.
     */
    private View rootView;
    /**
     * Found only in init when selfFlag is 0; reattachWithBootstrap and onLandscapeChange inflate
     * into it and expect it to be set.
     */
    private FrameLayout videoLayout;

    /**
     * Installed on the room manager by init and reattachWithBootstrap, so these callbacks reach
     * whichever bootstrap the field holds at that moment.
     */
    private RoomManager.OnRoomManagerListener roomListener = new RoomManager.OnRoomManagerListener()
    {
        @Override
        public void onJumpRoom(String referer, int sourceType, long roomId, String listName)
        {
            if (fragmentSupport != null)
            {
                // The layout is refreshed even when no URL can be built and no navigation follows.
                fragmentSupport.refreshLayout();
            }
            String url = RoomTNowHelper.buildRoomUrl(referer, sourceType, roomId);
            if (!TextUtils.isEmpty(url))
            {
                // The list name rides along as the "listname" extra while the URL itself goes to
                // the app's TNow handler.
                Bundle bundle = new Bundle();
                bundle.putString("listname", listName);
                AppRuntime.getTNowHandler().handle(Uri.parse(url), bundle);
            }
        }

        @Override
        public void onEnterRoom(int op, String why, String credential, String sessionId)
        {
            // 0 is success; 1000108 with selfFlag 0 opens the token login page with the room id
            // and network state, expects the room context, initArgs and roomContextNew to be set,
            // and does not notify the bootstrap; any other code, including 1000108 with a nonzero
            // selfFlag, goes to the bootstrap's onEvent unchanged.
            if (op == 0)
            {
                LogUtil.info("LiveRoomView", "enter room success");
                RoomContext context = roomFragment.getRoomManager().getRoomContext();
                // Every link is null-checked, so missing AV info counts as ordinary content; only
                // content type 5 on a device where CodecHelper reports no panorama support turns
                // success into an onEvent call with a user-facing message in the credential slot.
                if (context != null && context.roomContextNew != null && context.roomContextNew.avInfo != null && context.roomContextNew.avInfo.contentType == 5 && !CodecHelper.isPanoramaSupported())
                {
                    LogUtil.info("LiveRoomView", "enter room success, mContentType is 360, but phone not support, so exit room");
                    if (bootstrap != null)
                    {
                        bootstrap.onEvent(op, why, "该机型暂不支持全景直播观看", sessionId);
                    }
                }
                else
                {
                    if (bootstrap != null)
                    {
                        // On a normal success the bootstrap gets release2 rather than onEvent.
                        bootstrap.release2();
                    }
                }
            }
            else if (1000108 == op && roomFragment.getRoomManager().getRoomContext().initArgs.selfFlag == 0)
            {
                // 未登录
                TokenLoginActivity.startWebPage(AppRuntime.getContext(), roomFragment.getRoomManager().getRoomContext().initArgs.roomId, roomFragment.getRoomManager().getRoomContext().roomContextNew.networkState);
                if (fragmentSupport != null)
                {
                    fragmentSupport.refreshLayout();
                }
            }
            else
            {
                LogUtil.info("LiveRoomView", "enter room fail, errCode=" + op + ", subErrCode=" + why);
                if (bootstrap != null)
                {
                    bootstrap.onEvent(op, why, credential, sessionId);
                }
            }
        }

        @Override
        public void onExitRoom()
        {
            LogUtil.info("LiveRoomView", "exit room success");
            // The task name must match the one exitRoom registers; while such a task is still
            // waiting in RoomTaskBootFramework, this callback leaves the bootstrap untouched.
            if (bootstrap != null && !AppRuntime.getComponent(RoomTaskBootFramework.class).isExistAfterVideoTaskByName("destroy last Room"))
            {
                bootstrap.onStop3();
                bootstrap.destroy();
                bootstrap = null;
            }
        }
    };

    public LiveRoomView(Context context, BaseRoomFragment fragment)
    {
        super(context);
        roomFragment = fragment;
    }

    /**
     * A null bootstrap returns before any field changes, while a null RoomContext returns after
     * bootstrap, helper and fragmentSupport are already stored but before any view is inflated or
     * the listener is set.
     */
    public void init(RoomInitArgs initArgs, ILiveRoomFragmentSupport fragmentSupport, BaseBootstrap bootstrap, int rootViewId, BaseHelper helper)
    {
        if (bootstrap == null)
        {
            LogUtil.error("LiveRoomView", "init bootstrap is NULL,will Return");
            return;
        }
        this.bootstrap = bootstrap;
        this.helper = helper;
        this.fragmentSupport = fragmentSupport;
        RoomContext roomContext = roomFragment.getRoomManager().getRoomContext();
        if (roomContext == null)
        {
            LogUtil.error("LiveRoomView", "init roomContext is NULL,will Return");
            return;
        }
        rootView = LayoutInflater.from(getContext()).inflate(rootViewId, this, true);
        // init starts with isFollowed false, whereas reattach and reattachWithBootstrap set it to
        // true.
        roomContext.isFollowed = false;
        // The video area is prepared only for selfFlag 0; debug builds use the plugin variant of
        // the video layout.
        if (initArgs.selfFlag == 0)
        {
            videoLayout = (FrameLayout) rootView.findViewById(R.id.live_room_video_layout);
            // Clears any earlier video views so repeated inflation does not stack them.
            videoLayout.removeAllViews();
            if (AppConfig.isDebugMode())
            {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_plugin, videoLayout, true);
            }
            else
            {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video, videoLayout, true);
            }
        }
        // startBootstrapCreate must run before reportActivityToBootTime, which subtracts the
        // activity begin time from the bootstrap begin time; reportCreateBootTime then measures
        // just bootstrap.init.
        RoomReportHelper.startBootstrapCreate();
        RoomReportHelper.reportActivityToBootTime();
        this.bootstrap.init(getContext(), rootView, roomContext, fragmentSupport, helper);
        RoomReportHelper.reportCreateBootTime();
        // The listener is attached only after bootstrap.init has returned.
        roomFragment.getRoomManager().setListener(roomListener);
        EventCenter.post(new RoomManager.RoomUICreateEvent());
        // Stores elapsed milliseconds since the context's createTime, not a wall-clock value;
        // createTime 1000 and now 1500 give 500.
        roomFragment.getRoomManager().getRoomContext().lastHeartbeatTime = System.currentTimeMillis() - roomFragment.getRoomManager().getRoomContext().createTime;
    }

    /**
     * Rebinds the existing bootstrap to a new fragment support by destroying it and running init
     * again on the same rootView and helper; it expects init to have stored a bootstrap.
     */
    public void reattach(ILiveRoomFragmentSupport fragmentSupport)
    {
        this.fragmentSupport = fragmentSupport;
        bootstrap.destroy();
        RoomContext roomContext = roomFragment.getRoomManager().getRoomContext();
        roomContext.isFollowed = true;
        bootstrap.init(getContext(), rootView, roomContext, fragmentSupport, helper);
    }

    /**
     * Tears down synchronously, unlike exitRoom: the context flags are reset to not followed and
     * visible, the bootstrap is stopped and destroyed, and the room manager is released with
     * false.
     */
    public void release()
    {
        if (bootstrap != null)
        {
            if (bootstrap.getRoomContext() != null)
            {
                bootstrap.getRoomContext().isFollowed = false;
                bootstrap.getRoomContext().isVisible = true;
            }
            bootstrap.onStop3();
            bootstrap.destroy();
            bootstrap = null;
        }
        roomFragment.getRoomManager().release(false);
        // roomFragment is kept, while the view references dropped here are the ones reattach and
        // reattachWithBootstrap reuse, so those need a new init first.
        rootView = null;
        videoLayout = null;
        fragmentSupport = null;
    }

    /**
     * Installs a new bootstrap on the views inflated by the earlier init, replacing the video
     * sub-layout and repeating init's timing, listener and heartbeat steps; a null bootstrap
     * returns with nothing changed.
     */
    public void reattachWithBootstrap(ILiveRoomFragmentSupport fragmentSupport, BaseBootstrap bootstrap, BaseHelper helper)
    {
        if (bootstrap == null)
        {
            return;
        }
        this.bootstrap = bootstrap;
        this.helper = helper;
        this.fragmentSupport = fragmentSupport;
        RoomReportHelper.startBootstrapCreate();
        RoomReportHelper.reportActivityToBootTime();
        // videoLayout comes from an earlier init with selfFlag 0.
        videoLayout.removeAllViews();
        if (AppConfig.isDebugMode())
        {
            LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_plugin, videoLayout, true);
        }
        else
        {
            LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video, videoLayout, true);
        }
        RoomContext roomContext = roomFragment.getRoomManager().getRoomContext();
        roomContext.isFollowed = true;
        this.bootstrap.init(getContext(), rootView, roomContext, fragmentSupport, this.helper);
        RoomReportHelper.reportCreateBootTime();
        roomFragment.getRoomManager().setListener(roomListener);
        EventCenter.post(new RoomManager.RoomUICreateEvent());
        roomFragment.getRoomManager().getRoomContext().lastHeartbeatTime = System.currentTimeMillis() - roomFragment.getRoomManager().getRoomContext().createTime;
    }

    /**
     * Leaves the room without waiting for teardown: the bootstrap only gets onStop2 now, and its
     * hide, onStop3 and destroy run later in the registered task.
     */
    public void exitRoom()
    {
        long start = System.currentTimeMillis();
        if (bootstrap != null)
        {
            // The task keeps its own reference because the field is cleared right after
            // registration.
            final BaseBootstrap holder = bootstrap;
            // the old room is torn down only after the next video is up
            AppRuntime.getComponent(RoomTaskBootFramework.class).registerTaskAfterVideo(new BaseRoomTask("destroy last Room")
            {
                @Override
                public void run()
                {
                    // The holder's context is marked invisible before it is stopped and destroyed.
                    holder.getRoomContext().isVisible = false;
                    holder.onStop3();
                    holder.destroy();
                }
            });
            bootstrap.onStop2();
            bootstrap = null;
        }
        // The logged time covers only registration and onStop2, not the deferred task or the
        // room-manager release after it.
        LogUtil.error("RoomReportHelper", "Exit Room Total Time = " + (System.currentTimeMillis() - start));
        // exitRoom releases the room manager with true, release with false.
        roomFragment.getRoomManager().release(true);
    }

    public void switchRoom(int cmd)
    {
        LogUtil.info("LiveRoomView", "switch room");
        if (bootstrap != null)
        {
            bootstrap.onTrimMemory(cmd);
        }
    }

    /**
     * Returns true in every case, with or without a bootstrap, and does not use anything canExit
     * produces.
     */
    public boolean onBackPressed()
    {
        LogUtil.info("LiveRoomView", "backpressed");
        if (bootstrap != null)
        {
            bootstrap.canExit();
        }
        return true;
    }

    /**
     * The activity callbacks map as stop to onBackground, resume to onForeground, start to
     * onVisible and pause to onInvisible.
     */
    public void onActivityStop()
    {
        LogUtil.info("LiveRoomView", "ActivityStop");
        if (bootstrap != null)
        {
            bootstrap.onBackground();
        }
    }

    public void onActivityResume()
    {
        LogUtil.info("LiveRoomView", "ActivityResume");
        if (bootstrap != null)
        {
            bootstrap.onForeground();
        }
    }

    public void onActivityStart()
    {
        LogUtil.info("LiveRoomView", "ActivityStart");
        if (bootstrap != null)
        {
            bootstrap.onVisible();
        }
    }

    public void onActivityPause()
    {
        LogUtil.info("LiveRoomView", "ActivityPause");
        if (bootstrap != null)
        {
            bootstrap.onInvisible();
        }
    }

    public void onAudioFocusChange(boolean focusChange)
    {
        LogUtil.info("LiveRoomView", "AudioFocusChange, focus" + focusChange);
        if (bootstrap != null)
        {
            bootstrap.onFocusChanged(focusChange);
        }
    }

    /**
     * Rebuilds the video area for the new orientation while keeping the same bootstrap: it is
     * resumed, stopped and released, the video views are replaced, and then initLite and
     * onScreenModeChanged bring it back.
     */
    public void onLandscapeChange(boolean isLandScape)
    {
        LogUtil.info("LiveRoomView", "LandScape, isLandScape:" + isLandScape);
        if (bootstrap != null)
        {
            bootstrap.onResume2();
            bootstrap.onStop3();
            bootstrap.release();
        }
        if (videoLayout != null)
        {
            videoLayout.removeAllViews();
        }
        // Portrait makes the same debug or release layout choice as init; landscape always uses
        // the single land layout.
        if (!isLandScape)
        {

            if (AppConfig.isDebugMode())
            {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_plugin, videoLayout, true);
            }
            else
            {
                LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video, videoLayout, true);
            }
        }
        else
        {
            LayoutInflater.from(getContext()).inflate(R.layout.fragment_lite_live_room_video_land, videoLayout, true);
        }
        RoomContext roomContext = roomFragment.getRoomManager().getRoomContext();
        // isInitialized is set even when no bootstrap exists.
        roomContext.isInitialized = true;
        if (bootstrap != null)
        {
            bootstrap.initLite(getContext(), rootView, roomContext, isLandScape);
            bootstrap.onScreenModeChanged(isLandScape);
        }
    }

    public void onActivityCreated(@Nullable Bundle savedInstanceState)
    {
        LogUtil.info("LiveRoomView", "ActivityCreated");
        if (bootstrap != null)
        {
            bootstrap.onRestoreState(savedInstanceState);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        LogUtil.info("LiveRoomView", "ActivityCreated, requestcode=" + requestCode + ", resultcode=" + resultCode);
        if (bootstrap != null)
        {
            bootstrap.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        LogUtil.info("LiveRoomView", "DetachedFromWindow");
        super.onDetachedFromWindow();
    }
}
