/*
 * Queues combo gift events from other users and hands them out in time slices to a limited number
 * of display slots, while the user's own gifts bypass the queue. addGift routes each event, starts
 * the once-per-second delay-clear loop on the first call, and then checks whether a luxury effect
 * is due. Entries live in comboGiftInfoMap while waiting or playing, and move to delayClearMap
 * once fully shown, where they linger for 2000 ms plus the effect duration. Slices run on the UI
 * thread: scheduleNextTimeSlice starts one random waiting entry, and yieldSlice frees it when its
 * slice ends. An entry that expires, times out or is reported over by handleOverGiftData fires one
 * present-over event for other users' gifts.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent;

import android.content.Context;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.uicomponent.combogiftcomponent.util.ArrayUtils;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGIftAdapter;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftInfo;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnPresentGiftOverData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnQueryCGInfoListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 时间分片控制器
 * 有外部事件来了，会调用add接口，来把事件加入到内部或者是从内部管理类添加
 */
public class TimeSliceSetController implements ThreadCenter.HandlerKeyable {

    /**
     * Used for luxury animations and present-over events; release sets it to null, which turns
     * dispatchEffect and notifyPresentOver into no-ops.
     */
    public ComboGiftComponentImpl component;
    /**
     * 用于标识不同的事件
     */
    public class PlayKey {
        /**
         * Together with playUin this identifies one combo, so a new comboSeq from the same sender
         * is a separate entry in both maps.
         */
        public long comboSeq;
        public long playUin;

        @Override
        public boolean equals(Object obj) {

            if (obj == null) {
                return false;
            }
            // Equality compares only the two long fields, so a freshly built key finds the entry
            // stored under another instance with the same values.
            PlayKey bKey = (PlayKey) (obj);
            return comboSeq == bKey.comboSeq && playUin == bKey.playUin;
        }

        @Override
        public int hashCode() {

            // Folds each long into an int the same way Long.hashCode does, then combines them as
            // comboSeq hash * 31 + playUin hash, consistent with equals.
            return (int) (comboSeq ^ (comboSeq >>> 32)) * 31 + (int) (playUin ^ (playUin >>> 32));
        }
    }

    //添加内部类，表示单个景象的对象
    public class GiftPlayInfo {
        /**
         * 对给定对象（ComboGiftData）个数的显示数量
         */
        public int targetCount;

        /**
         * Replaced only by data whose comboCount is not lower, so a late, smaller count never
         * rolls the stored combo back.
         */
        public ComboGiftData comboGiftData;

        /**
         * For others' gifts this is the count reported by yieldSlice; for a special self gift it
         * is set to comboCount - 3.
         */
        public int shownComboCount;
        //目前正在进行显示
        public boolean running;
        //显示完成的时间
        public long shownTime;
        //自己送的礼物
        public boolean self;
        //是否已经派发过结束事件
        public boolean overNotified;
    }

    //事件回调
    public interface OnTimeSliceSetControllerListener {

        /**
         * Called on every self gift, including repeats for the same combo.
         */
        void onSelfSendEvent(ComboGiftData comboVH4StarGiftWrapper);

        /**
         * 获取可用的资源
         */
        int getAvailableSlots();

        /**
         * Together with getAvailableSlots this bounds how many keys runningSliceKeys may hold: max
         * minus available.
         */
        int getMaxSlots();

        /**
         * Returning true marks the entry running and reserves its key until yieldSlice releases
         * it.
         */
        boolean startPlayGift(GiftPlayInfo giftPlayInfo);
    }

    public String logTag = "TimeSliceSetController|combo_gift";

    /**
     * Provides the logger, the self uin, gift info lookups and icon URLs.
     */
    public ComboGIftAdapter adapter;
    //正在管理的礼物数据
    public HashMap<PlayKey, GiftPlayInfo> comboGiftInfoMap = new HashMap<>();

    /**
     * Queried and called from tasks on the UI thread.
     */
    public OnTimeSliceSetControllerListener listener;

    /**
     * Keys whose slice was started and not yet yielded; scheduleNextTimeSlice skips these when it
     * picks the next candidate.
     */
    public List<PlayKey> runningSliceKeys = new ArrayList<>();

    /**
     * Static, so every new controller overwrites the value shared by all instances with the
     * resource array of its own context.
     */
    public static int[] specialGiftNumbers;

    //延迟清除的Map
    public HashMap<PlayKey, GiftPlayInfo> delayClearMap = new HashMap<>();

    public TimeSliceSetController(Context context, ComboGIftAdapter adapter,
                                  OnTimeSliceSetControllerListener listener, ComboGiftComponentImpl component) {

        this.adapter = adapter;
        this.component = component;

        // Combo counts in this array take the special-number path in both add methods and in
        // showGiftEffect.
        specialGiftNumbers = context.getResources().getIntArray(R.array.special_gift_number);

        this.listener = listener;
    }

    /**
     * 添加自己的礼物的 信息
     * @param giftData
     */
    public final void addGiftFromSelf(ComboGiftData giftData) {

        // Self gifts are stored only in delayClearMap, so they never enter the time-slice queue;
        // display is driven by onSelfSendEvent instead.
        PlayKey compareKey = new PlayKey();
        compareKey.playUin = giftData.playUin;
        compareKey.comboSeq = giftData.comboSeq;

        adapter.getLogger().i(logTag, "addFromSelf seq:%d, uin:%d", compareKey.comboSeq, compareKey.playUin);
        GiftPlayInfo currentPlayInfo = delayClearMap.get(compareKey);

        //对特殊的礼物进行处理
        if (ArrayUtils.contains(specialGiftNumbers, giftData.comboCount)) {

            // A special count on a combo with no entry yet creates the entry here and flags the
            // data. Example: comboCount 66 gives shownComboCount 63.
            if (currentPlayInfo == null || currentPlayInfo.comboGiftData.comboSeq != giftData.comboSeq) {
                if(currentPlayInfo == null){
                    currentPlayInfo = new GiftPlayInfo();
                    currentPlayInfo.self = true;
                    delayClearMap.put(compareKey, currentPlayInfo);
                }
                giftData.isSpecialNumber = true;
                currentPlayInfo.shownComboCount = giftData.comboCount - 3;
            }
        }

        // Reached for non-special counts on a new combo, so every self gift ends with an entry.
        if (currentPlayInfo == null) {
            currentPlayInfo = new GiftPlayInfo();
            currentPlayInfo.self = true;
            delayClearMap.put(compareKey, currentPlayInfo);
            adapter.getLogger().i(logTag, "addFromSelf info == null");
        }

        if (currentPlayInfo.comboGiftData == null || currentPlayInfo.comboGiftData.comboCount <= giftData.comboCount) {
            currentPlayInfo.comboGiftData = giftData;
        }

        // Refreshed on each send, so the delay-clear loop counts its getClearDelay wait from the
        // latest tap of the combo.
        currentPlayInfo.shownTime = System.currentTimeMillis();
        listener.onSelfSendEvent(giftData);
    }

    public void addGift(ComboGiftData comboGiftData) {
        //自己送的礼物，需要特殊处理
        if (comboGiftData.playUin == adapter.getSelfUin()) {
            addGiftFromSelf(comboGiftData);
        } else {
            //其他的人送的礼物
            addGiftFromOther(comboGiftData);
        }
        // The flag is never cleared, so the clear loop is posted only once; after that it keeps
        // reposting itself.
        if(!delayClearScheduled){

            ThreadCenter.postDelayedUITask(TimeSliceSetController.this,
                    delayClearRunnable, 1000);
            delayClearScheduled = true;
        }
        // Runs after the entry is stored, because showGiftEffect reads targetCount from the entry
        // found in either map.
        checkNeedShowEffect(comboGiftData);
    }

    /**
     * Called when a display finishes its slice, with the count it reached; the entry stays queued
     * until that count covers comboCount.
     */
    public void yieldSlice(long playUin, long comboSeq, int shownCount) {
        PlayKey fromOtherKey = new PlayKey();
        fromOtherKey.playUin = playUin;
        fromOtherKey.comboSeq = comboSeq;
        //取出对应的数据信息
        final GiftPlayInfo giftPlayInfo = comboGiftInfoMap.get(fromOtherKey);
        adapter.getLogger().d(logTag, "addFromOther debug_gift playKey.uin = " +
                fromOtherKey.playUin + " playKey.seq = " + fromOtherKey.comboSeq);

        this.adapter.getLogger().d(logTag, "yield uin = " + playUin + " comboSeq = " + comboSeq +
         " shownComboCount = " + shownCount);
        // Removed before the null check so that a slot is freed even if the entry has already been
        // dropped by a timeout.
        runningSliceKeys.remove(fromOtherKey);
        if (giftPlayInfo != null) {
            adapter.getLogger().d(logTag, "debug_gift yield mComboGiftInfoHashMap.get(playKey) != null");
            runningSliceKeys.remove(fromOtherKey);
            giftPlayInfo.running = false;
            giftPlayInfo.shownComboCount = shownCount;
            // Fully shown: the entry moves to delayClearMap with shownTime set, so it is cleared
            // after getClearDelay unless more gifts arrive. Otherwise it stays in comboGiftInfoMap
            // with running false and competes for the next slice.
            if (giftPlayInfo.shownComboCount >= giftPlayInfo.comboGiftData.comboCount) {
                giftPlayInfo.shownTime = System.currentTimeMillis();
                adapter.getLogger().d(logTag, "debug_gift after delayClearMap.get info.shownComboCount = "
                        + giftPlayInfo.shownComboCount + " info.comboGiftData.comboCount = "
                        + giftPlayInfo.comboGiftData.comboCount);
                adapter.getLogger().d(logTag,
                        "debug_gift after delayClearMap.get info.comboGiftData.comboSeq = "
                                + giftPlayInfo.comboGiftData.comboSeq);

                delayClearMap.put(fromOtherKey, giftPlayInfo);
                adapter.getLogger().i(logTag, "yield seq:%d, uin:%d,shownComboCount:%d", fromOtherKey.comboSeq,
                        fromOtherKey.playUin, shownCount);
                removeKey(fromOtherKey);
            }

        }
        // Always called, so the freed slot is offered to the next waiting entry.
        scheduleNextTimeSlice();
    }


    /**
     * 将指定的key 移除
     * @param key
     */
    public final void removeKey(PlayKey key) {
        // Drops the key from the active map and the running list but leaves delayClearMap
        // untouched.
        comboGiftInfoMap.remove(key);
        runningSliceKeys.remove(key);
    }

    /**
     * 把其他人的 comboGIfiData
     * 放到 私有的PlayKey中
     * @param giftData
     */
    public final void addGiftFromOther(ComboGiftData giftData) {

        //取出 礼物信息
        PlayKey compareKey = new PlayKey();
        compareKey.playUin = giftData.playUin;
        compareKey.comboSeq = giftData.comboSeq;

        GiftPlayInfo showPlayInfo = comboGiftInfoMap.get(compareKey);

        adapter.getLogger().d(logTag, "addFromOther debug_gift playKey.uin = " +
                compareKey.playUin + " playKey.seq = " + compareKey.comboSeq);

        // For a special count with no active entry, a finished entry in delayClearMap is looked
        // up; the data is flagged special when that entry is absent or has another seq.
        if (showPlayInfo == null) {
            if (ArrayUtils.contains(specialGiftNumbers, giftData.comboCount)) {
                adapter.getLogger().i(logTag, "debug_gift contains special number");
                showPlayInfo = delayClearMap.get(compareKey);
                if(showPlayInfo != null && showPlayInfo.comboGiftData.comboSeq != giftData.comboSeq){
                    giftData.isSpecialNumber = true;
                }else if(showPlayInfo == null){
                    giftData.isSpecialNumber = true;
                }
            }
        }
        //就是查找不到
        if (showPlayInfo == null) {

            adapter.getLogger().d(logTag, "debug_gift info == null");
            // A combo that continues after it was fully shown is taken back from delayClearMap
            // into the active map, keeping its targetCount and overNotified state.
            showPlayInfo = delayClearMap.get(compareKey);


            if(showPlayInfo == null){
                adapter.getLogger().d(logTag, "debug_gift after delayClearMap.get info == null");
                showPlayInfo = new GiftPlayInfo();
                showPlayInfo.self = false;
                showPlayInfo.comboGiftData = giftData;
                //总的对象数量减去增量，然后减 1
                int gapCount = giftData.comboCount - giftData.incrementCount - 1;

                showPlayInfo.targetCount = Math.max(0, gapCount);
            }else {
                adapter.getLogger().d(logTag, "debug_gift after delayClearMap.get info !!= null");
                delayClearMap.remove(compareKey);
            }
            //将上述的 对象放到内存中
            comboGiftInfoMap.put(compareKey, showPlayInfo);
        }
        adapter.getLogger().i(logTag, "addFromOther seq:%d, uin:%d", compareKey.comboSeq, compareKey.playUin);

        // Zeroing shownTime keeps the delay-clear loop from removing an entry that is receiving
        // more gifts, because that loop skips entries whose shownTime is 0.
        if (showPlayInfo.comboGiftData == null || showPlayInfo.comboGiftData.comboCount <= giftData.comboCount) {
            showPlayInfo.comboGiftData = giftData;
            //重置显示完成时间
            showPlayInfo.shownTime = 0;
        }
        // Each incoming gift gives the scheduler a chance to fill a free slot.
        scheduleNextTimeSlice();
    }

    //在特定的时间点来清除这个的Map
    public Runnable delayClearRunnable = new Runnable() {
        @Override
        public void run() {

            // Runs on the UI thread once per second for as long as the controller lives; release
            // stops it by removing the handler key.
            long curTime = System.currentTimeMillis();

            Iterator<GiftPlayInfo> iterator = delayClearMap.values().iterator();

            while (iterator.hasNext()) {

                GiftPlayInfo itemInfo = iterator.next();
                //清除这个显存的一个对象
                if (itemInfo.shownTime != 0 && (curTime - itemInfo.shownTime) >= getClearDelay(itemInfo.comboGiftData)) {
                    iterator.remove();

                    notifyPresentOver(itemInfo);
                    adapter.getLogger().i(logTag, "mDelayClearRunnable clear seq:%d, uin:%d,exp:%d, durattion = %d",
                            itemInfo.comboGiftData.comboSeq, itemInfo.comboGiftData.playUin, curTime - itemInfo.shownTime,
                            getClearDelay(itemInfo.comboGiftData));
                }
            }
            // Reposts itself, so the delay-clear loop runs until release.
            ThreadCenter.postDelayedUITask(TimeSliceSetController.this, this, 1000);
        }
    };

    /**
     * 获取当前某一个进行特效显示的时间
     *
     * @param giftData
     * @return
     */
    public final long getClearDelay(ComboGiftData giftData) {
        // Example: an effectDuration of 3000 gives 5000 ms between a combo finishing and its
        // removal.
        return 2000 + giftData.effectDuration;
    }

    /**
     * Set by addGift once the delay-clear loop has been posted.
     */
    public boolean delayClearScheduled;

    //清理没有运行的礼物
    public final void cancelNotRanGifts() {

        // Called after every scheduling pass, so waiting entries are timed out only while gifts
        // keep arriving or slices keep yielding.
        long curTimeMillis = System.currentTimeMillis();

        Iterator<Map.Entry<PlayKey, GiftPlayInfo>> entryIterator = comboGiftInfoMap.entrySet().iterator();

        while (entryIterator.hasNext()) {

            GiftPlayInfo info = entryIterator.next().getValue();

            // Only a combo that is running is kept. A waiting entry can still time out.
            if (info.running) {
                continue;
            }
            // 如果该元素，尚未开始，并且离最后一个组礼物的时间已经超过10秒，就只能移除这个了
            if (curTimeMillis - info.comboGiftData.receiveTime > 10000L) {
                entryIterator.remove();
                notifyPresentOver(info);
                adapter.getLogger().i(logTag, "cancelNotRan seq:%d, uin:%d, waitTime = %d",
                        info.comboGiftData.comboSeq, info.comboGiftData.playUin, curTimeMillis - info.comboGiftData.receiveTime);
            }
        }
    }

    /**
     * 调度下一个时间分片
     */
    public final void scheduleNextTimeSlice() {

        // Posted with this controller as the handler key, so release cancels any pass that has not
        // run yet.
        ThreadCenter.postUITask(TimeSliceSetController.this, new Runnable() {
            @Override
            public void run() {
                //可用的资源
                int availableCount = listener.getAvailableSlots();
                if (availableCount <= 0) {
                    return;
                }
                //正在运行的个数超过了最大的个数
                if (runningSliceKeys.size() > listener.getMaxSlots() - availableCount) {

                    //清理正在运行的 key值
                    runningSliceKeys.clear();
                    adapter.getLogger().e(logTag, "nextTimeSlice:err, mRunningSliceGiftId.clear()");
                }
                // A copy, so removing the running keys does not change the map.
                List<PlayKey> keySet = new ArrayList<>(comboGiftInfoMap.keySet());
                //把保存正在运行的 key值 移除
                keySet.removeAll(runningSliceKeys);

                adapter.getLogger().d(logTag, "nextTimeSlice mComboGiftInfoHashMap.size() = " +
                        comboGiftInfoMap.size() + " mRunningSliceGiftId = " + runningSliceKeys +
                        " keySet.size() = " + keySet.size());

                if (keySet.size() > 0) {
                    //从待运行的 key 中随机取一个
                    int randomIndex = (int) ((Math.random() * (keySet.size() - 1)) + 0.5);
                    PlayKey playKey = keySet.get(randomIndex);
                    //从总的MapData 中，取出指定的对象
                    GiftPlayInfo info = comboGiftInfoMap.get(playKey);
                    //就放置进行显示
                    boolean isSuc = listener.startPlayGift(info);

                    adapter.getLogger().d(logTag, "nextTimeSlice key.seq = " + playKey.comboSeq + " key.uin = " + playKey.playUin
                            + " isSuc = " + isSuc + " randomIndex = " + randomIndex);

                    //将刚刚运行的  key值，放进去
                    if (isSuc) {
                        // Only a successful start occupies a slot; on failure the entry stays
                        // waiting and can still be timed out below.
                        info.running = true;
                        runningSliceKeys.add(playKey);
                    }
                }

                //清理没有时间分片的 指定数据
                cancelNotRanGifts();
            }
        });

    }

    //检查是否需要显示特效
    public final void checkNeedShowEffect(final ComboGiftData comboGiftData) {

        // When the gift info is not available locally, the effect is shown from the query
        // callback; if the query returns null, no effect is shown.
        ComboGiftInfo info = adapter.getComboGiftInfo(comboGiftData.giftType, comboGiftData.giftId, true);
        //本地没有礼物信息时，查询之后再显示
        if (info == null) {
            adapter.getLogger().e(logTag, " checkNeedShowEffect info ==null");
            adapter.queryComboGiftInfo(comboGiftData.giftId, new OnQueryCGInfoListener() {
                @Override
                public void onQueryCGInfo(ComboGiftInfo mInfo) {
                    if (mInfo != null) {
                        showGiftEffect(comboGiftData, mInfo);
                    } else {
                        adapter.getLogger().e(logTag, " checkNeedShowEffect queryComboGiftInfo info ==null");
                    }
                }
            });
        } else {
            showGiftEffect(comboGiftData, info);
        }
    }

    /**
     * 显示客户的 GIft 特效
     *
     * @param comboGiftData
     * @param info
     */
    public final void showGiftEffect(ComboGiftData comboGiftData, ComboGiftInfo info) {

        ArrayList<ComboGiftInfo.GiftNewEffect> effectList = info.effectList;
        if (effectList == null || effectList.size() == 0) {
            adapter.getLogger().e(logTag, " checkNeedShowEffect effectList ==null");
            return;
        }
        //从当前正在运行的 列表中，查找制定的 giftInfo
        PlayKey key = new PlayKey();
        key.playUin = comboGiftData.playUin;
        key.comboSeq = comboGiftData.comboSeq;


        // Self gifts and fully shown combos are found in delayClearMap; without an entry there is
        // no targetCount to track, so nothing is shown.
        GiftPlayInfo playInfo = comboGiftInfoMap.get(key);
        if (playInfo == null) {
            adapter.getLogger().e(logTag, "mGiftBroadcastEventHashMap  playInfo is null");
            playInfo = delayClearMap.get(key);
        }

        if (playInfo == null) {
            adapter.getLogger().e(logTag, " playInfo is null");
            return;
        }

        // Clones for gift type 101 and matches for special numbers are collected here and sent as
        // one batched event after the loop.
        ArrayList<ComboGiftData> list = new ArrayList<>();

        //有多个特效配置
        if (info.effectList.size() > 1) {
            for (ComboGiftInfo.GiftNewEffect effect : info.effectList) {
                int giftNewEffectCount = effect.effectNum;
                if (giftNewEffectCount > comboGiftData.comboCount)
                    break;
                //已经显示过的数量跳过
                if ((giftNewEffectCount != 1) && playInfo.targetCount >= effect.effectNum) {
                    continue;
                }
                if (giftNewEffectCount > comboGiftData.comboCount) {
                    continue;
                }
                //这个地方的 targetCount 应该是指 礼物的个数
                playInfo.targetCount = effect.effectNum;

                ComboGiftData temp = new ComboGiftData();
                temp.giftId = info.giftId;
                temp.giftType = info.giftType;
                temp.playNick = playInfo.comboGiftData.playNick;
                temp.playLogo = playInfo.comboGiftData.playLogo;
                temp.headKey = playInfo.comboGiftData.headKey;
                temp.effectId = effect.effectId;
                temp.effectUrl = effect.effectUrl;
                temp.playUin = playInfo.comboGiftData.playUin;
                temp.playExtra = playInfo.comboGiftData.playExtra;
                temp.headUrl = playInfo.comboGiftData.headUrl;
                temp.effectNum = giftNewEffectCount;
                temp.effectType = effect.effectType;

                adapter.getLogger().d(logTag, "onshoweffect:giftid:" + info.giftId);
                // Not special: type 101 queues one clone per gift in the batch (at least one) and
                // only for the effectNum 1 tier; other types dispatch directly. Either way the
                // break ends the loop after the first eligible tier.
                if (!comboGiftData.isSpecialNumber) {
                    //如果不是特殊的礼物，就直接派发
                    if (info.giftType != 101) {
                        dispatchEffect(temp);
                    } else {
                        if (giftNewEffectCount == 1) {
                            int addCount = comboGiftData.incrementCount;
                            addCount = addCount <= 0 ? 1 : addCount;
                            for (int i = 0; i < addCount; i++) {
                                list.add(temp.clone());
                            }
                            adapter.getLogger().i(logTag, "Gift handle 1 effect event publish " + list.size());
                        }
                    }
                    break;
                } else {
                    // Special number: only a tier equal to the exact combo count is added; for
                    // type 101 a tier other than 1 ends the loop.
                    if (comboGiftData.comboCount == giftNewEffectCount) {
                        list.add(temp);
                        if ((effect.effectNum != 1) && info.giftType == 101) {
                            break;
                        }
                    }
                }
            }
        } else {
            // Single effect tier: its multiples are walked up to comboCount and at most 100 steps.
            // Example: effectNum 10, comboCount 25, targetCount 10 skips 10, plays 20 and sets
            // targetCount to 20.
            adapter.getLogger().e(logTag, " effectList size  < 1");
            ComboGiftInfo.GiftNewEffect effect = info.effectList.get(0);
            for (int i = 1; i * (effect.effectNum) <= comboGiftData.comboCount && i <= 100; i++) {
                //已经显示过的数量跳过
                if ((effect.effectNum != 1) && playInfo.targetCount >= (effect.effectNum * i)) {
                    continue;
                }
                //不能大于当前的组合个数
                if ((effect.effectNum) * i > comboGiftData.comboCount) {
                    continue;
                }

                playInfo.targetCount = (effect.effectNum) * i;

                ComboGiftData temp = new ComboGiftData();

                temp.giftId = info.giftId;
                temp.giftType = info.giftType;
                temp.playNick = playInfo.comboGiftData.playNick;
                temp.effectId = effect.effectId;
                temp.effectUrl = effect.effectUrl;
                temp.playUin = playInfo.comboGiftData.playUin;
                temp.playLogo = playInfo.comboGiftData.playLogo;
                temp.headKey = playInfo.comboGiftData.headKey;
                temp.effectNum = effect.effectNum;
                temp.effectType = effect.effectType;
                temp.headUrl = playInfo.comboGiftData.headUrl;
                temp.playExtra = playInfo.comboGiftData.playExtra;
                adapter.getLogger().d(logTag, "on show effect: gift id =" + info.giftId);
                // Same rules as the multi-tier branch; the special-number check compares
                // comboCount with effectNum itself, not with its multiples.
                if (!comboGiftData.isSpecialNumber) {
                    if (info.giftType != 101) {
                        adapter.getLogger().e(logTag, " no special ");
                        dispatchEffect(temp);
                    } else {
                        if (effect.effectNum == 1) {
                            int addCount = comboGiftData.incrementCount;
                            addCount = addCount <= 0 ? 1 : addCount;
                            for (int k = 0; k < addCount; k++) {
                                list.add(temp.clone());
                            }
                            adapter.getLogger().i(logTag, "Gift handle 1 effect event publish " + list.size());
                        }
                    }
                    break;
                } else {
                    if (comboGiftData.comboCount == effect.effectNum) {
                        list.add(temp);
                        if ((effect.effectNum != 1) && info.giftType == 101) {
                            break;
                        }
                    }
                }
            }
        }

        // Batched effects travel in comboGiftList of a wrapper that carries no other fields.
        if (list.size() != 0) {
            ComboGiftData mData = new ComboGiftData();
            mData.comboGiftList = list;
            dispatchEffect(mData);
        }
        adapter.getLogger().e(logTag, " effect finish");
    }

    /**
     * 把特效数据交给组件显示
     * @param comboGiftData
     */
    public final void dispatchEffect(ComboGiftData comboGiftData) {
        if (component != null) {
            component.notifyLuxuryAnimation(comboGiftData);
        }
    }

    public void release() {

        // Cancels every task posted with this controller as key, which includes the delay-clear
        // loop and pending scheduling passes.
        ThreadCenter.removeHandlerKey(this);
        component = null;
    }


    public final void notifyPresentOver(GiftPlayInfo info) {

        if (component == null)
            return;

        // Self gifts never produce a present-over event.
        if (info == null || info.self) {
            return;
        }

        // overNotified makes the event fire at most once per entry, even when timeout, clearing
        // and an external over signal all reach it.
        if (!info.overNotified) {
            info.overNotified = true;
            //其他人的礼物才派发
            OnPresentGiftOverData onPresentGiftOverData = new OnPresentGiftOverData();

            onPresentGiftOverData.playNick = info.comboGiftData.playNick;
            onPresentGiftOverData.comboSeq = info.comboGiftData.comboSeq;
            // targetCount here is the highest effect threshold that showGiftEffect recorded, or
            // the initial gap count if no tier has played.
            onPresentGiftOverData.targetCount = info.targetCount;
            onPresentGiftOverData.giftId = info.comboGiftData.giftId;
            onPresentGiftOverData.giftName = info.comboGiftData.giftName;
            onPresentGiftOverData.giftType = info.comboGiftData.giftType;

            onPresentGiftOverData.comboCount = info.comboGiftData.comboCount;
            onPresentGiftOverData.playUin = info.comboGiftData.playUin;
            onPresentGiftOverData.giftIconUrl = adapter.getGiftImageUrl(info.comboGiftData.giftIcon, info.comboGiftData.giftTimestamp);
            onPresentGiftOverData.headKey = info.comboGiftData.headKey;
            onPresentGiftOverData.extData = info.comboGiftData.extData;

            onPresentGiftOverData.headUrl = info.comboGiftData.headUrl;
            onPresentGiftOverData.sourceType = info.comboGiftData.sourceType;
            onPresentGiftOverData.sourceId = info.comboGiftData.sourceId;
            onPresentGiftOverData.sourceExtra = info.comboGiftData.sourceExtra;
            component.onPresentGiftOver(onPresentGiftOverData);
            adapter.getLogger().i(logTag, "task over giftid = %d,sendcount = %d",
                    info.comboGiftData.giftId, info.shownComboCount);
        } else {
            adapter.getLogger().i(logTag, "present over but shownOver giftid = %d seq = %d,sendcount = %d",
                    info.comboGiftData.giftId, info.comboGiftData.comboSeq, info.comboGiftData.comboCount);
        }
    }

    /**
     * The active map is checked first, so an entry is found whether it is queued, playing or
     * waiting to be cleared.
     */
    public final GiftPlayInfo findPlayInfo(long uin, long comboSeq) {

        PlayKey key = new PlayKey();

        key.playUin = uin;
        key.comboSeq = comboSeq;
        GiftPlayInfo info = comboGiftInfoMap.get(key);
        if (info == null) {
            info = delayClearMap.get(key);
        }
        return info;
    }

    /**
     * An external end signal for a combo; it only sends the event and leaves the entry in
     * whichever map holds it.
     */
    public void handleOverGiftData(OnPresentGiftOverData upPresentGiftOverData) {
        adapter.getLogger().d(logTag, "handleOverGiftData onPresentGiftOverData.mPlayUin = "
                +upPresentGiftOverData.playUin + " onPresentGiftOverData.mComboSeq = "
                +upPresentGiftOverData.comboSeq);
        GiftPlayInfo info = findPlayInfo(upPresentGiftOverData.playUin, upPresentGiftOverData.comboSeq);
        notifyPresentOver(info);
    }
}
