/*
 * Warns the anchor when the phone is held against the screen orientation the room started in.
 * onCreate records the configuration orientation and starts the orientation service, and
 * onEnterRoom samples the service once a second on a Timer thread. Once the same reading has held
 * for ten consecutive samples, the timer task posts to warningHandler. The handler shows a
 * one-button dialog plus an exposure report only for a landscape/portrait mismatch, then stops the
 * service and the timer in every case, so the check runs once. onActivityDestroy tears all of this
 * down if the check has not finished.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilivesdk.phoneorientationservice_interface.PhoneOrientationServiceInterface;
import com.tencent.ilivesdk.phoneorientationservice_interface.PhoneOrientationServiceInterface.Orientation;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 手机方向不匹配模块。
 *
 * 当手机方向是水平，且直播准备间和直播间设置的是竖屏，需要提示
 *
 */
public class PhoneOrientationMoudle extends RoomBizModule {
    public final String TAG = "PhoneOrientationMoudle";
    /**
     * Configuration.ORIENTATION_* value captured once in onCreate and never updated, so later
     * rotations do not change what the handler compares against.
     */
    public int initialOrientation;
    public PhoneOrientationServiceInterface orientationService;
    public Timer orientationTimer;
    /**
     * Holds the previous sample, not a target. Starting at PORTRAIT means a portrait phone counts
     * from the very first sample.
     */
    public Orientation expectedOrientation = Orientation.PORTRAIT;
    /**
     * Number of consecutive samples equal to the previous one, written by the Timer thread and
     * reset by the handler.
     */
    public int stableSeconds;
    public LogInterface logger;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        orientationService = getRoomEngine().getService(PhoneOrientationServiceInterface.class);
        logger = getRoomEngine().getService(LogInterface.class);
        initialOrientation = this.context.getResources().getConfiguration().orientation;
        orientationService.startListening();
        orientationTimer = new Timer();
    }

    @Override
    public void onActivityDestroy(LifecycleOwner owner) {
        super.onActivityDestroy(owner);
        // Removing pending messages keeps the handler from showing a dialog after the activity is
        // gone.
        orientationTimer.cancel();
        warningHandler.removeCallbacksAndMessages(null);
        orientationService.stopListening();
    }

    @Override
    public void onEnterRoom(boolean landscape) {
        super.onEnterRoom(landscape);
        // First sample after 1000 ms, then every 1000 ms on the Timer's own thread.
        orientationTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                // Trace for a phone held landscape throughout: the first sample differs from
                // PORTRAIT and gives 0, then each equal sample adds 1, reaching 10 at the eleventh
                // second. NO_DIRECTION never counts and resets the streak.
                if (expectedOrientation == orientationService.getOrientation() &&
                        orientationService.getOrientation() != Orientation.NO_DIRECTION) {
                    stableSeconds++;
                } else {
                    stableSeconds = 0;
                }
                expectedOrientation = orientationService.getOrientation();
                if (stableSeconds >= 10) {
                    // The handler ignores the message value. Any message triggers the check.
                    warningHandler.sendEmptyMessage(100);
                    // Stops only this task. The handler then cancels the whole timer.
                    cancel();
                }
                logger.i(TAG, "mPhoneOrientationService.getOrientation()=" + orientationService.getOrientation() + " ,时间=" + stableSeconds);
            }
        }, 1000, 1000);

    }

    /**
     * Created with a Callback and no Looper, so it runs on the looper of the thread that builds
     * the module, not on the Timer thread.
     */
    public Handler warningHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            String content = "";
            // Only the two cross combinations produce text. Matching orientations or a
            // NO_DIRECTION reading leave content empty, and no report or dialog follows.
            if (initialOrientation == Configuration.ORIENTATION_LANDSCAPE
                    && orientationService.getOrientation() == Orientation.PORTRAIT) {
                content = "请切换为横屏直播，否则用户观看的画面颠倒";
            } else if (initialOrientation == Configuration.ORIENTATION_PORTRAIT
                    && orientationService.getOrientation() == Orientation.LANDSCAPE) {
                content = "请切换为竖屏直播，否则用户观看的画面颠倒";
            }

            if (!TextUtils.isEmpty(content)) {
                getRoomEngine().getService(DataReportInterface.class)
                        .newReportTask()
                        .setPage("room_app")
                        .setPageDesc("直播间")
                        .setModule("mood_windows")
                        .setModuleDesc("弹窗")
                        .setActType("view")
                        .setActTypeDesc("曝光")
                        .addKeyValue("program_id", roomBizContext.liveInfo.roomInfo.programId)
                        .addKeyValue("room_mode", 2)
                        .send();
                // Requires the context to be a FragmentActivity to reach its fragment manager.
                DialogUtil.createOneBtnDialogWithDismiss(context, "", content,
                        "我知道了",
                        true)
                        .show(((FragmentActivity) context).getSupportFragmentManager(), "PhoneOrientationMoudle");
            }
            // Runs whether or not a dialog was shown, so the check ends after the first stable
            // streak.
            orientationService.stopListening();
            stableSeconds = 0;
            orientationTimer.cancel();
            return false;
        }
    });


}
