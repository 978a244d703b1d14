/*
 * Runs main-screen setup once the live main activity exists, and undoes part of it on destroy.
 * start() loads music blocks on a background thread, fetches red points and backpack gifts,
 * initialises sharing and the short-video player, and registers a cross-process
 * "create_game_share" receiver. When that event arrives, its bundle is stored, and one second
 * later a share is launched from the current top activity through a ShareDelegate. stop(), also
 * reached from onDestroy, unregisters the receiver and releases the delegate. A share still queued
 * afterwards then finds the receiver field null and does nothing.
 */
package com.tencent.now.app.launcher;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.mainpage.logic.AutoPlayerMgr;
import com.tencent.now.app.music.block.MusicBlockList;
import com.tencent.now.app.redpoint.userredpoint.UserRedPointMgr;
import com.tencent.now.app.room.bizplugin.linkmicplugin.utils.LinkMicBlockUtil;
import com.tencent.now.app.share.ShareDelegate;
import com.tencent.now.app.share.ShareUtils;
import com.tencent.now.app.shortvideo.logic.PlayModuleProxy;
import com.tencent.now.app.videoroom.logic.RepositoryGiftListener;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.eventcenter.OnEvent;
import com.tencent.now.framework.report.AppReport;
import com.tencent.shortvideoplayer.ShortVideoPlayerModule;

public class LauncherOnLiveMainActivityCreateTask implements RuntimeComponent {

    /**
     * Non-null while the game-share receiver is registered. The delayed share checks it to tell
     * whether stop() has run.
     */
    private MultiProcessEvent multiProcessEvent;
    private ShareDelegate shareDelegate;
    /**
     * Bundle of the latest game-share event. Each event overwrites it, so a pending share uses
     * whatever arrived last before it runs.
     */
    private Bundle eventBundle;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        stop();
    }


    /**
     * onCreate leaves this uncalled, so the owner of this component has to call it. A second call
     * drops and re-registers the receiver.
     */
    public void start() {
        LogUtil.error("launchertask", "LauncherOnLiveMainActivityCreateTask");
        initMusicBlocks();
        checkAccountUpdate();
        ShareUtils.init();
        // 拉取小红点
        AppRuntime.getComponent(UserRedPointMgr.class).getUserRedPointInfo();
        // 拉取背包礼物数据
        AppRuntime.getComponent(RepositoryGiftListener.class).refreshToUI();
        // 初始化短视频模块
        AppRuntime.getComponent(ShortVideoPlayerModule.class).init(AppRuntime.getComponent(AFChannel.class),
                AppRuntime.getComponent(AppReport.class),
                AccountMgr.getInstance().getUid(),
                new PlayModuleProxy(),
                false);
        registerGameShareReceiver();


        AppRuntime.getComponent(AutoPlayerMgr.class).readPlayConfig();
    }

    public void stop() {
        if (multiProcessEvent != null) {
            multiProcessEvent.unregister("create_game_share");
            multiProcessEvent = null;
        }
        if (shareDelegate != null) {
            shareDelegate.release();
            shareDelegate = null;
        }
    }

    private void initMusicBlocks() {
        Runnable task = new Runnable() {
            @Override
            public void run() {
                // Only fetches the component, off the main thread, and discards the result.
                RuntimeCenter.getComponent(MusicBlockList.class);
                LinkMicBlockUtil.init();
            }
        };
        // 将耗时任务放到子线程中
        ThreadCenter.postBackgroundTask(task);
    }

    private void checkAccountUpdate() {
        long account = AccountMgr.getInstance().getUid();
        // A uid of 0 only skips the log line; nothing else depends on it here.
        if (account != 0) {
            LogUtil.info("LauncherOnLiveMainActivityCreateTask", "start update...");
        }
    }

    private void registerGameShareReceiver() {


        final Runnable shareRunnable = new Runnable() {
            @Override
            public void run() {
                LogUtil.info("GameShare", "share: receiver multi process event");
                if (multiProcessEvent == null) {
                    return;
                }
                Activity activity = AppRuntime.getActivityMgr().getTopActivity();
                // isDestroyed exists only from API 17, so on older devices only the null check
                // applies.
                if ((activity == null)
                        || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed())) {
                    return;
                }
                // The previous delegate is released before being replaced, so at most one is held.
                if (shareDelegate != null) {
                    shareDelegate.release();
                }
                shareDelegate = new ShareDelegate(activity, null);
                shareDelegate.share(eventBundle);
            }
        };

        // 分享游戏广播接收
        if (multiProcessEvent != null) {
            // Prevents a second registration under the same name when start() runs again.
            multiProcessEvent.unregister("create_game_share");
        }
        multiProcessEvent = AppRuntime.getComponent(MultiProcessEvent.class);
        multiProcessEvent.register("create_game_share",
                new OnEvent() {
                    @Override
                    public void onEvent(String evend, Bundle event) {
                        eventBundle = event;
                        // The share runs one second after the event, on a runnable that rechecks
                        // state at that time.
                        ThreadCenter.postDelayed(shareRunnable, 1000L);
                    }
                }
        );
    }
}
