/*
 * Drives the countdown animation shown before a link-mic song starts, and the Next and End-singing
 * buttons over the stage. startCountDown uses the room status provider to decide whether a
 * countdown applies, then posts the start to the UI thread. It keeps an end action that the
 * animator listener runs once, when the animation finishes. stopCountDown and dismissEndRunnable
 * drop that action, so a cancelled countdown never triggers it. Button visibility is recomputed
 * from the mic count, whether a link-mic user exists, and whether that user is the local one. The
 * provider must be set before any method that reads it.
 */
package com.tencent.extroom.ksong.room.bizplugin.countdownplugin;

import android.animation.Animator;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.extroom.R;
import com.tencent.extroom.room.service.logic.roomstatus.IRoomStatusProvider;
import com.tencent.misc.utils.TimeUtil;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.framework.BaseRoomLogic;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;

public class KCountdownLogic extends BaseRoomLogic implements ThreadCenter.HandlerKeyable {
    /**
     * Supplied through setRoomStatusProvider; startCountDown, updateNextOrEndButtons and
     * isRoomOnline all read it without a null check.
     */
    IRoomStatusProvider roomStatusProvider;
    /**
     * True from animation start until the animation ends or is cancelled.
     */
    boolean countingDown = false;
    private LottieAnimationView countdownAnim;
    /**
     * Dims a pressed button to half opacity and restores it on release or cancel. Returning false
     * lets the click listener still receive the tap.
     */
    private View.OnTouchListener touchListener =  new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            switch (motionEvent.getAction()){
                case MotionEvent.ACTION_DOWN:
                    view.setAlpha(0.5f);
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    view.setAlpha(1.0f);
                    break;
            }
            return false;
        }
    };
    private TextView nextBtn;
    private TextView endBtn;
    private TextView roomIdText;
    private int roomId;
    /**
     * The action to run when the current countdown animation ends. It is cleared after running and
     * on every stop, dismiss or release.
     */
    private Runnable endRunnable;
    /**
     * Marks the most recently posted start task. It is volatile so the value written before
     * posting is seen by the task when it runs on the UI thread.
     */
    private volatile Runnable pendingStart;

    @Override
    public void init(Context context, RoomContext roomContext) {
        super.init(context, roomContext);
        countdownAnim = (LottieAnimationView) findView(R.id.link_mic_countdown_anim);
        // The animation is loaded once and kept hidden at progress 0 until a countdown starts.
        countdownAnim.setAnimation("link_mic_countdown.json");
        countdownAnim.setProgress(0);
        countdownAnim.setVisibility(View.INVISIBLE);
        countdownAnim.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                countingDown = true;
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // The end action runs once and is then cleared, so a later animation end with no
                // new startCountDown does nothing.
                if (endRunnable != null)
                    endRunnable.run();
                endRunnable = null;
                countingDown = false;
            }

            @Override
            public void onAnimationCancel(Animator animator) {
                countingDown = false;
            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        initButtons();
        roomIdText = (TextView) findView(R.id.tv_room_id);
    }
    private void initButtons() {
        nextBtn = (TextView) findView(R.id.next_btn);
        endBtn = (TextView) findView(R.id.end_singing);
    }

    /**
     * Starts when the local user is on the mic, or when the room is online and the link-mic user
     * started under 8 seconds ago. Otherwise nothing happens and endRunnable is not stored.
     * startTime is multiplied by 1000, so it is taken in seconds against a millisecond curTime.
     * For example, startTime 100 and curTime 107900 give (107900 - 100000) / 1000 = 7, so the
     * countdown runs; at 108000 the result is 8 and it does not.
     */
    public void startCountDown(Runnable endRunnable){
        LogUtil.error("KCountdownLogic", "startCountDown-------");
        long curTime = TimeUtil.getServerCurTime();
        if(roomStatusProvider.isSelfOnMic()){
            startCountDownInMain(endRunnable);
        }else if(isRoomOnline() && (curTime - roomStatusProvider.getLinkMicUserInfo().startTime * 1000L) / 1000L < 8L){
            startCountDownInMain(endRunnable);
        }
    }

    private void startCountDownInMain(final Runnable endRunnable) {
        LogUtil.error("KCountdownLogic", "startCoundDownInMain-------");
        // Stored at once, before the UI task runs, so a stop that comes between posting and
        // running still clears it.
        this.endRunnable = endRunnable;
        Runnable startTask = new Runnable() {
            @Override
            public void run() {
                // Only the latest posted task proceeds. A newer start replaces pendingStart and
                // stopCountDown nulls it, so stale tasks return. After release, countdownAnim is
                // null and the task also returns.
                if (pendingStart != this || countdownAnim == null) {
                    return;
                }
                pendingStart = null;
                try {
                    countdownAnim.setVisibility(View.VISIBLE);
                    countdownAnim.playAnimation();//开始动画
                }catch (Exception e){
                    LogUtil.printStackTrace(e);
                }
            }
        };
        pendingStart = startTask;
        ThreadCenter.postUITask(startTask);
    }

    /**
     * Drops the pending end action before running the supplied one, so a countdown still on screen
     * ends without triggering it; runnable may be null.
     */
    void dismissEndRunnable(Runnable runnable) {
        LogUtil.info("KCountdownLogic", "dismissEndRunnableAndStopAccompany! ");
        endRunnable = null;
        if (runnable != null){
            runnable.run();
        }
    }

    public void stopCountDown(boolean byManual){
        LogUtil.error("KCountdownLogic", "stopCountDown-------");
        // A manual stop is reported with obj1 4 while the animation is still running and 3 once it
        // is not. A non-manual stop sends no report.
        if (byManual) {
            if (countdownAnim.isAnimating()) {
                new ReportTask()
                        .setModule("roomowner")
                        .setAction("ktv_click")
                        .putInt("obj1", 4)
                        .putLong("anchor",roomContext.getAnchorId())
                        .putLong("roomid",roomContext.getMainRoomId())
                        .report();
            } else {
                new ReportTask()
                        .setModule("roomowner")
                        .setAction("ktv_click")
                        .putInt("obj1", 3)
                        .putLong("anchor",roomContext.getAnchorId())
                        .putLong("roomid",roomContext.getMainRoomId())
                        .report();
            }
        }
        countdownAnim.setVisibility(View.INVISIBLE);
        // The end action and any queued start are both dropped before cancelling, so neither an
        // end callback during the cancel nor a late start task can act.
        endRunnable = null;
        pendingStart = null;
        countdownAnim.cancelAnimation();
    }

    void hideNextAndEndButtons() {
        nextBtn.setVisibility(View.INVISIBLE);
        endBtn.setVisibility(View.INVISIBLE);
    }

    public void refreshNextOrEndButtonsIfOnline() {
        if (isRoomOnline()) {
            updateNextOrEndButtons();
        }
    }

    public void updateNextOrEndButtons() {
        if (endBtn == null || nextBtn == null) {
            LogUtil.error("KCountdownLogic", "showNextOrEndBtn: btn null !");
            return;
        }
        LogUtil.error("KCountdownLogic", "changeNextOrEndBtnStatus-----start");
        // Nobody linked, or a mic count of 0, hides both buttons. If the local user is linked,
        // only End shows. If another user is linked, Next shows only while the room is online;
        // otherwise both are hidden.
        if(roomStatusProvider.getMicCount() > 0 && roomStatusProvider.hasLinkMicUser()) {//有人连麦
            if(roomStatusProvider.isSelfOnMic()){//是自己上麦
                LogUtil.error("KCountdownLogic", "changeNextOrEndBtnStatus-----Cur LinkMicUser is Self, Show End BTN, Then hide Next BTN");
                endBtn.setVisibility(View.VISIBLE);
                nextBtn.setVisibility(View.INVISIBLE);
            }else {
               if(isRoomOnline()) {//他人连麦且房间在线
                   LogUtil.error("KCountdownLogic", "changeNextOrEndBtnStatus-----Other is Linking, and room is Online, Show Next BTN, Then hide End BTN");
                   nextBtn.setVisibility(View.VISIBLE);
                   endBtn.setVisibility(View.INVISIBLE);
               } else {
                   LogUtil.error("KCountdownLogic", "changeNextOrEndBtnStatus-----Other is Linking, and self is Audience, hide Next And End BTN");
                   hideNextAndEndButtons();
               }
            }
        }else {
            LogUtil.error("KCountdownLogic", "changeNextOrEndBtnStatus-----NO User LinkMIC, hide Next And End BTN");
            hideNextAndEndButtons();
        }
    }

    private boolean isRoomOnline() {
        // The room counts as online only for a mic count of exactly 1 or 2; 0 or any other value
        // is offline.
        return roomStatusProvider.getMicCount() == 1 || roomStatusProvider.getMicCount() == 2;
    }

    @Override
    public void release() {
        super.release();
        endRunnable = null;
        touchListener = null;
        // Removing the listeners keeps onAnimationEnd from running stale actions; nulling
        // countdownAnim makes a start task still queued return early.
        if(countdownAnim != null) {
            countdownAnim.removeAllAnimatorListeners();
            countdownAnim.clearAnimation();
            countdownAnim = null;
        }
        ThreadCenter.clear(this);
    }

    void setRoomStatusProvider(IRoomStatusProvider roomStatusProvider){
        this.roomStatusProvider = roomStatusProvider;
        // Needs the buttons to have been found in init, since nextBtn is used without a null
        // check. This only ever shows Next and never hides it.
        if (isRoomOnline()) {
            nextBtn.setVisibility(View.VISIBLE);
        }
    }

    public void setButtonListeners(View.OnClickListener nextClickListener, View.OnClickListener downStageClickListener) {
        nextBtn.setOnTouchListener(this.touchListener);
        nextBtn.setOnClickListener(nextClickListener);
        endBtn.setOnTouchListener(this.touchListener);
        endBtn.setOnClickListener(downStageClickListener);
    }

    public void setRoomId(int roomId) {
        this.roomId = roomId;
        // The room id, turned into a string, fills the room_id_placeholder format, and the label
        // is then made visible.
        String fmtRoomId = AppRuntime.getContext().getResources().getString(R.string.room_id_placeholder);
        roomIdText.setText(String.format(fmtRoomId, String.valueOf(roomId)));
        roomIdText.setVisibility(View.VISIBLE);
    }
}
