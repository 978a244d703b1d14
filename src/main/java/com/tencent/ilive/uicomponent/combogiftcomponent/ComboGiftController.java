/*
 * Plays combo gift animations on two lanes, top and bottom, each an AnimaTaskHelper bound to one
 * ComboGiftAnimater. Pushed gifts go to a TimeSliceSetController, which calls back through
 * timeSliceListener to count free lanes and to start a gift. The user's own gifts may instead
 * merge into a running lane or evict the bottom one. A lane counts its combo number up with
 * showTask, then waits comboTimeout before timeoutTask fades it out and clearCurrent yields the
 * slice back. All lane tasks are posted with the controller as ThreadCenter key, init must run
 * before pushGift, and release tears it all down.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGIftAdapter;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnPresentGiftOverData;

/**
 * 大礼物动画任务管理类
 */
public class ComboGiftController implements ThreadCenter.HandlerKeyable {
    public AnimaTaskHelper topHelper = new AnimaTaskHelper();
    public AnimaTaskHelper bottomHelper = new AnimaTaskHelper();
    public boolean isStopped = false;
    /**
     * When false, only gifts whose consumerUin is the self uin are drawn; other gifts still count
     * and time out on their lane.
     */
    public boolean autoPlay = true;//默认自动播放

    public TimeSliceSetController timeSliceController;
    public String tag = "ComboGiftController|combo_gift";
    public ComboGiftComponentImpl componentImpl;

    public void init(Context context, ComboGIftAdapter comboGiftAdapter, ComboGiftAnimater giftAnimater_top, ComboGiftAnimater giftAnimater_bottom, ComboGiftComponentImpl component) {
        topHelper.bind(giftAnimater_top, "top");
        bottomHelper.bind(giftAnimater_bottom, "bom");
        componentImpl = component;
        // timeSliceListener is how the time-slice controller reaches the two lanes.
        timeSliceController = new TimeSliceSetController(context, comboGiftAdapter, timeSliceListener, componentImpl);
    }

    public void release() {
        // Lanes are disposed before timeSliceController is nulled, because disposing clears each
        // lane's gift and clearCurrent calls timeSliceController.yieldSlice.
        topHelper.dispose();
        bottomHelper.dispose();
        timeSliceController.release();
        timeSliceController = null;
        // Every lane posts its tasks with this controller as key, which is the key removed here.
        ThreadCenter.removeHandlerKey(this);
    }

    public void pushGift(ComboGiftData giftInfo) {
        // Gifts pushed before init or after release are dropped with an error log, since
        // timeSliceController is null then.
        if (giftInfo != null && timeSliceController != null) {
            timeSliceController.addGift(giftInfo);
        } else {
            componentImpl.getAdapter().getLogger().e(tag, "on pushGift error, comboGiftData || timeSliceController is null");
        }
    }

    //调度礼物动画
    public TimeSliceSetController.OnTimeSliceSetControllerListener timeSliceListener = new TimeSliceSetController.OnTimeSliceSetControllerListener() {

        @Override
        public boolean startPlayGift(TimeSliceSetController.GiftPlayInfo giftPlayInfo) {
            //找个空闲的播放即可
            if (bottomHelper.addTask(giftPlayInfo.comboGiftData, giftPlayInfo.shownComboCount)) {
                return true;
            }

            if (topHelper.addTask(giftPlayInfo.comboGiftData, giftPlayInfo.shownComboCount)) {
                return true;
            }

            return false;
        }

        @Override
        public int getAvailableSlots() {
            // Counts idle lanes, 0 to 2, in line with getMaxSlots.
            int availableSlots = 0;

            if (!topHelper.isRunning()) {
                availableSlots++;
            }

            if (!bottomHelper.isRunning()) {
                availableSlots++;
            }

            return availableSlots;
        }

        @Override
        public void onSelfSendEvent(ComboGiftData comboGiftData) {
            if (comboGiftData == null) {
                return;
            }

            //自己发的礼物肯定需要显示

            if (bottomHelper.mergeIntoRunning(comboGiftData)) {
                return;
            }

            if (topHelper.mergeIntoRunning(comboGiftData)) {
                return;
            }

            // With showLastOnly, playback starts three below the final count, e.g. comboCount 10
            // gives startCount 7; otherwise from 0.
            if (!bottomHelper.addTask(comboGiftData, comboGiftData.showLastOnly ? comboGiftData.comboCount - 3 : 0)) {
                if (!topHelper.addTask(comboGiftData, comboGiftData.showLastOnly ? comboGiftData.comboCount - 3 : 0)) {
                    // stopTasks yields the evicted gift's slice through clearCurrent before the
                    // lane is reused.
                    bottomHelper.stopTasks();
                    bottomHelper.addDefaultTask(comboGiftData);
                }
            }

        }

        @Override
        public int getMaxSlots() {
            return 2;
        }
    };


    /**
     * 判别两个连击礼物数据是否代表相同的礼物动画
     */
    public final boolean isSameGift(ComboGiftData first, ComboGiftData second) {
        // Two nulls count as the same gift and one null as different; otherwise identity is
        // consumer uin, gift id, gift type and combo sequence together.
        if (first == null && second == null) {
            return true;
        }

        if (first == null && second != null) {
            return false;
        }

        if (first != null && second == null) {
            return false;
        }

        if (first == second) {
            return true;
        }

        return first.consumerUin == second.consumerUin && first.giftId == second.giftId && first.giftType == second.giftType && first.comboSeq == second.comboSeq;
    }

    public void handlePresentOverGift(OnPresentGiftOverData data) {
        if (timeSliceController != null) {
            timeSliceController.handleOverGiftData(data);
        }
    }

    /**
     * 封装一路动画播放的助手类
     */
    public class AnimaTaskHelper {
        public ComboGiftData currentGift;

        public ComboGiftAnimater animater;
        /**
         * Next combo number showTask will display; once counting ends it is one past the final
         * count.
         */
        public int shownCount = 0;
        /**
         * Set by addTask and cleared only by clearCurrent; a running lane refuses any different
         * gift.
         */
        public boolean running;
        public String tag;

        /**
         * Each run shows combo number shownCount, increments it and reposts itself, 30 apart for
         * the user's own gift or 300 otherwise. Once shownCount passes comboCount it arms
         * timeoutTask instead, so a later higher count from addTask can still resume the count.
         */
        public Runnable showTask = new Runnable() {
            @Override
            public void run() {
                if (currentGift == null || componentImpl.getAdapter() == null){
                    return;
                }

                // showMode 1 jumps to the final count, e.g. comboCount 10 shows only 10 and then
                // waits for the timeout.
                if (currentGift.showMode == 1 && shownCount <= currentGift.comboCount) {
                    shownCount = currentGift.comboCount;    //直接显示最终连击数
                }
                if (shownCount <= currentGift.comboCount) {
                    componentImpl.getAdapter().getLogger().i(ComboGiftController.this.tag, "animation(%s, id=%d, count=%d,cur_count=%d, seq=%d, uName=%s)", tag, currentGift.giftId, currentGift.comboCount, shownCount, currentGift.comboSeq, currentGift.senderName);
                    if (autoPlay || currentGift.consumerUin == componentImpl.getAdapter().getSelfUin()) {
                        animater.playAnimation(currentGift, shownCount);
                    }
                    ++shownCount;
                    ThreadCenter.postDelayedUITask(ComboGiftController.this, showTask, componentImpl.getAdapter().getSelfUin() == currentGift.consumerUin ? 30 : 300);
                    // Each shown step cancels any armed timeout, so the lane does not fade while
                    // still counting.
                    ThreadCenter.removeUITask(ComboGiftController.this, timeoutTask);
                } else {
                    ThreadCenter.removeUITask(ComboGiftController.this, timeoutTask);
                    ThreadCenter.postDelayedUITask(ComboGiftController.this, timeoutTask, currentGift.comboTimeout > 0 ? currentGift.comboTimeout : 3000);//接口返回的超时时间，默认3000ms
                }
            }
        };

        public Runnable timeoutTask = new Runnable() {
            @Override
            public void run() {
                // The lane stays running during the fade and is cleared only when it ends.
                animater.fadeOut(new CGAnimaListener() {
                    @Override
                    public void onAnimationEnd() {
                        ThreadCenter.removeUITask(ComboGiftController.this, showTask);
                        if(currentGift != null){
                            componentImpl.getAdapter().getLogger().i(ComboGiftController.this.tag, "timeout(id=%d, count=%d,cur_count=%d, seq=%d)", currentGift.giftId, currentGift.comboCount, shownCount, currentGift.comboSeq);
                        }else {
                            componentImpl.getAdapter().getLogger().i(ComboGiftController.this.tag, "timeout(mGiftInfo = null)");
                        }
                        clearCurrent();//清空当前的Task
                    }
                });
            }
        };

        public int getRemainingCount() {
            // The last count shown: after showing 10, shownCount is 11, so this gives 10.
            return shownCount - 1;
        }

        public boolean isRunning() {
            return running;
        }

        public void stopTasks() {
            // Cancels both pending runnables before clearing, so neither fires on the idle lane.
            ThreadCenter.removeUITask(ComboGiftController.this, showTask);
            ThreadCenter.removeUITask(ComboGiftController.this, timeoutTask);
            this.clearCurrent();
        }


        public void dispose() {
            this.stopTasks();
            if (animater != null) {
                animater.setVisibility(View.GONE);
            }
            animater = null;
        }

        public void bind(ComboGiftAnimater anima, String tag) {
            this.animater = anima;
            this.tag = tag;
        }


        public boolean addDefaultTask(ComboGiftData comboGiftData) {
            return addTask(comboGiftData, comboGiftData.showLastOnly ? comboGiftData.comboCount - 3 : 0);
        }


        /**
         * 如果与当前正在执行的动画是同一个礼物的，直接把连击数累计即可。
         */
        public boolean mergeIntoRunning(ComboGiftData comboGiftData) {
            if (animater == null || comboGiftData == null) {
                return false;
            }

            if (!isRunning()) {
                return false;
            }

            if (!isSameGift(comboGiftData, currentGift)) {
                return false;
            }

            // A running lane ignores startCount in addTask, so 0 here only raises the count.
            return addTask(comboGiftData, 0);
        }

        /**
         * @param comboGiftData 连击数据
         * @param startCount    连击起始，如果是0, 就是从头开始
         * @return true, 表示尝试播放这路了。如果false，表示这路还忙。
         */
        public boolean addTask(ComboGiftData comboGiftData, int startCount) {
            if (animater == null || comboGiftData == null) {
                return false;
            }
            // A zero consumerUin is rejected, while a missing head key or URL is only logged and
            // playback goes on.
            if (0L == comboGiftData.consumerUin) {
                componentImpl.getAdapter().getLogger().i(ComboGiftController.this.tag, "exception task, sender uin is 0");
                return false;
            }

            if (TextUtils.isEmpty(comboGiftData.headKey)) {
                componentImpl.getAdapter().getLogger().i(ComboGiftController.this.tag, "sender headKey is null");
            }

            if (TextUtils.isEmpty(comboGiftData.headUrl)) {
                componentImpl.getAdapter().getLogger().i(ComboGiftController.this.tag, "sender headUrl is null");
            }

            boolean isSameGift = isSameGift(comboGiftData, this.currentGift);

            // A busy lane only takes updates for its own gift and leaves others for another lane.
            if (isRunning() && !isSameGift) {
                return false;
            }

            if (!isRunning()) {

                this.currentGift = comboGiftData.clone();

                // Own gift counts from startCount + 1, so startCount 0 shows 1, 2 and on. Others
                // replay at most three steps: comboCount 10 with startCount 0 gives playback 3 and
                // shownCount 8, showing 8, 9, 10.
                if (comboGiftData.consumerUin == componentImpl.getAdapter().getSelfUin()) {
                    shownCount = startCount + 1;
                } else {
                    int playback = Math.min(3, comboGiftData.comboCount - startCount);//最多回播
                    shownCount = comboGiftData.comboCount - playback + 1;
                }
                this.running = true;
                // The first step is posted at once; showTask reposts the later ones itself.
                ThreadCenter.postUITask(ComboGiftController.this, showTask);
                componentImpl.getAdapter().getLogger().i(ComboGiftController.this.tag, "add task(%s, id=%d, count=%d, seq=%d, uin=%d, name=%s)", this.tag, currentGift.giftId, currentGift.comboCount, currentGift.comboSeq, currentGift.consumerUin, currentGift.senderName);
            } else {
                componentImpl.getAdapter().getLogger().i("sender", "sender name:%s working", currentGift.senderName);
                // A higher count extends the running animation; an equal or lower one is logged as
                // out of order and ignored, yet still returns true since this lane owns the gift.
                if (currentGift.comboCount < comboGiftData.comboCount) {
                    if (animater != null) {
                        animater.cancelAnimation();
                    }
                    if (currentGift.consumerUin == componentImpl.getAdapter().getSelfUin()) {
                        ThreadCenter.postDelayedUITask(ComboGiftController.this, showTask, 50);
                    } else if (shownCount > currentGift.comboCount) {
                        ThreadCenter.removeUITask(ComboGiftController.this, showTask);
                        ThreadCenter.postDelayedUITask(ComboGiftController.this, showTask, 500);
                    }
                    currentGift.comboCount = comboGiftData.comboCount;
                    // Cancelled so the lane does not fade before the new counts are shown.
                    ThreadCenter.removeUITask(ComboGiftController.this, timeoutTask);

                    componentImpl.getAdapter().getLogger().i(ComboGiftController.this.tag, "update task(%s, id=%d, count=%d,cur_count=%d, show_count=%d, seq=%d)", this.tag, currentGift.giftId, currentGift.comboCount, shownCount, comboGiftData.comboCount, currentGift.comboSeq);
                } else {
                    componentImpl.getAdapter().getLogger().i(ComboGiftController.this.tag, "包乱序(%s, id=%d, count=%d, cur_count=%d, show_count=%d, seq=%d)", this.tag, currentGift.giftId, currentGift.comboCount, shownCount, comboGiftData.comboCount, currentGift.comboSeq);
                }
            }
            return true;
        }

        public final void clearCurrent() {
            if (currentGift != null) {
                int remainingCount = getRemainingCount();
                // Reports the gift's uin, comboSeq and last shown count to the time-slice
                // controller, then resets the lane to idle.
                timeSliceController.yieldSlice(currentGift.consumerUin, currentGift.comboSeq, remainingCount);
                componentImpl.getAdapter().getLogger().d(ComboGiftController.this.tag, "clear:mComboGiftData.consumerUin = " + currentGift.consumerUin + " mComboGiftData.comboSeq = " + currentGift.comboSeq + " shownCount = " + remainingCount);
            } else {
                componentImpl.getAdapter().getLogger().e(ComboGiftController.this.tag, "clear:mGiftInfo == null");
            }
            this.running = false;
            this.currentGift = null;
            shownCount = 0;
            if (animater != null) {
                animater.reset();
            }
        }
    }

}
