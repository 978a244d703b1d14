/*
 * Tracks combo gift broadcasts per sender and seq, decides which gifts get a display time slice,
 * fires threshold-based effects and announces when each gift's display is over. Broadcasts enter
 * through onGiftBroadcast: the local user's gifts go to pendingPlayInfoMap and are echoed to the
 * listener, while other senders' gifts go to playInfoMap, the pool from which
 * scheduleNextTimeSlice picks one key at random and, if the listener agrees, records it in
 * timeSliceKeys. yieldGift reports that a slice ended, and a gift whose shown combo has caught up
 * with its send count moves to the pending map to wait out its combo window. A one-second
 * repeating expireTask and clearExpiredGifts drop stale entries, and they and the present-over
 * subscriber all end in notifyGiftTaskOver, which posts at most one OnShowGiftEvent per entry.
 * release must be called to unsubscribe and stop the repeating task.
 */
package com.tencent.now.app.videoroom.logic;

import com.tencent.av.utils.ArrayUtils;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.OnShowEffectEvent;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.room.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 礼物播放时间分片队列
 *
 */
public class TimeSliceSetController implements ThreadCenter.HandlerKeyable {
    private String logTag = "TimeSliceSetController|combo_gift";
    /**
     * Active gifts from other senders that compete for slices; an entry moves to
     * pendingPlayInfoMap when yieldGift finds its combo fully shown.
     */
    private HashMap<PlayKey, GiftPlayInfo> playInfoMap = new HashMap<PlayKey, GiftPlayInfo>();
    /**
     * Keys currently holding a slice; scheduleNextTimeSlice excludes them when picking, and
     * yieldGift and removeKey drop them.
     */
    private List<PlayKey> timeSliceKeys = new ArrayList<PlayKey>();
    /**
     * Gifts waiting for their combo to end: the local user's own gifts from the start, and other
     * senders' gifts after they finished showing.
     */
    private HashMap<PlayKey, GiftPlayInfo> pendingPlayInfoMap = new HashMap<PlayKey, GiftPlayInfo>();
    /**
     * Set on the first broadcast and never reset, because expireTask re-posts itself after that.
     */
    private boolean timerStarted = false;

    private OnTimeSliceSetControllerListener listener;
    private GiftDataProxy giftDataProxy;
    /**
     * Static and overwritten by every constructor from the special_gift_number resource; a send
     * count found here marks the event isSpecialNumber.
     */
    public static int[] specialGiftNumbers;

    /**
     * canShowGift decides whether a picked gift gets a slice; scheduling runs only while
     * getSliceCount is positive, and getMaxSliceCount bounds how many keys may be tracked as
     * holding slices.
     */
    public static interface OnTimeSliceSetControllerListener{
        boolean canShowGift(GiftPlayInfo info);
        int getSliceCount();
        int getMaxSliceCount();
        void onSelfSendEvent(GiftBroadcastEvent event);
    }


    /**
     * Per-key play state; event holds the broadcast with the highest sendCount seen so far for
     * that key, which the effect, expiry and task-over code all read.
     */
    public class GiftPlayInfo {
        GiftBroadcastEvent event;
        // 当前时间片展示的连击数
        int comboCount;
        // lastEffectValue记录上次展示特效的num值
        int lastEffectValue;
        // 是否正在占用时间片
        boolean yielded;
        // 上次更新的时间
        long lastUpdateTime;

        // 礼物是否已播完
        boolean taskOverShown;
    }


    /**
     * Identifies one combo by sender uin and seq; equals and hashCode use both fields so a freshly
     * built key finds an existing map entry.
     */
    public class PlayKey {
        public long uin;
        public long seq;

        @Override
        public boolean equals(Object o) {
            if (o == null)
                return false;

            PlayKey playKey = (PlayKey) o;
            return this.seq == playKey.seq && this.uin == playKey.uin;
        }

        @Override
        public int hashCode() {
            // Folds each 64-bit field to an int the same way Long.hashCode does, then combines
            // them, so keys equal under equals hash alike.
            return (int)(seq ^ (seq >>> 32)) * 31 + (int)(uin ^ (uin >>> 32));
        }
    }


    /**
     * The subscription made here stays active until release is called.
     */
    public TimeSliceSetController(OnTimeSliceSetControllerListener listener, GiftDataProxy giftDataProxy) {
        specialGiftNumbers = AppRuntime.getContext().getResources().getIntArray(R.array.special_gift_number);
        this.listener = listener;
        this.giftDataProxy = giftDataProxy;
        NotificationCenter.getInstance().subscribe(OnPresentGiftOverEvent.class, presentOverSubscriber);
    }

    public void release() {
        NotificationCenter.getInstance().unsubscribe(OnPresentGiftOverEvent.class, presentOverSubscriber);
        // Clears tasks posted with this controller as key, which includes the self-reposting
        // expireTask and queued scheduling runs.
        ThreadCenter.clear(this);
    }

    /**
     * Routes by comparing the sender uin with the logged-in account, then checks effects; that
     * check looks up the entry the add step just created or updated, so the order matters.
     */
    public void onGiftBroadcast(GiftBroadcastEvent event) {
        if(event.uin == AppRuntime.getAccount().getUin()) {
            addSelfGift(event);
        } else {
            addOtherGift(event);
        }

        if (!timerStarted){
            // First expiry pass runs one second after the first broadcast.
            ThreadCenter.postDelayedUITask(this, expireTask, 1*1000);
            timerStarted = true;
        }
        checkNeedShowEffect(event);
    }

    /**
     * Posts OnShowEffectEvent for effect thresholds this broadcast's sendCount has newly crossed.
     * lastEffectValue remembers the highest threshold already fired, so a later broadcast of the
     * same combo only fires thresholds above it. Non-special counts post at most one effect per
     * call; special counts collect every newly crossed threshold into one batched event.
     */
    private void checkNeedShowEffect(GiftBroadcastEvent event){
        GiftInfo info = queryGiftInfo(event.giftType, event.giftId);
        if(info == null) {
            LogUtil.error(logTag,  " checkNeedShowEffect info ==null");
            return;
        }

        if (info.effects == null || info.effects.size() == 0){
            LogUtil.error(logTag,  " checkNeedShowEffect effectList ==null");
            return ;
        }

        PlayKey key = new PlayKey();
        key.uin = event.uin;
        key.seq = event.seq;
        GiftPlayInfo playInfo = playInfoMap.get(key);

        // The local user's own gifts live only in the pending map, so fall back to it.
        if (playInfo == null){
            LogUtil.error(logTag, "mGiftBroadcastEventHashMap  playInfo is null");
            playInfo = pendingPlayInfoMap.get(key);
        }
        if(playInfo == null){
            LogUtil.error(logTag,  " playInfo is null");
            return;
        }

        ArrayList<OnShowEffectEvent> showEffectEvents = new ArrayList<>();
        GiftInfo.Effect tempEffect;

        // Several thresholds are walked in list order, and the walk stops at the first num above
        // sendCount, so only entries before that point are considered.
        if (info.effects.size()  > 1 ){

            int effNum = 0;

            // 类型106只展示不超过送礼数量且最接近的特效
            if (info.effectType == 106){
                // Example: nums 10, 66, 188 with sendCount 100 start mindiff at 90 with effNum 10,
                // then 66 gives diff 34 and wins, and 188 is negative and skipped, so effNum is
                // 66. If the first num is above sendCount, mindiff starts negative, no later diff
                // can beat it and effNum stays 0.
                int mindiff = event.sendCount - info.effects.get(0).num;
                if(mindiff >= 0){
                    effNum = info.effects.get(0).num;
                }
                for (GiftInfo.Effect effect : info.effects) {
                    int diff = event.sendCount - effect.num;
                    if (diff < mindiff && diff >= 0){
                        mindiff = diff;
                        effNum = effect.num;
                    }
                }
                LogUtil.info(logTag, "get effnum " + effNum);
            }

            for (GiftInfo.Effect effect:info.effects) {
                if (effect.num > event.sendCount) {
                    break;
                }
                // For type 106 every threshold but the one chosen above is skipped.
                if (info.effectType == 106 && effNum != effect.num){
                    continue;
                }
                // lastEffectValue is raised before posting, so a repeat broadcast with the same
                // count fires nothing again.
                if(playInfo.lastEffectValue < effect.num && effect.num <= event.sendCount){
                    playInfo.lastEffectValue = effect.num;
                    OnShowEffectEvent showEffectEvent = new OnShowEffectEvent();
                    showEffectEvent.giftId = info.giftId;
                    showEffectEvent.effectType = info.effectType;
                    showEffectEvent.senderNick = playInfo.event.senderNick;
                    showEffectEvent.receiverUin = playInfo.event.anchorUin;
                    showEffectEvent.roomId = playInfo.event.roomId;

                    showEffectEvent.effectId = effect.effectId;
                    showEffectEvent.effectUrl = effect.effectUrl;
                    showEffectEvent.senderUin = playInfo.event.uin;
                    showEffectEvent.senderHeadUrl = playInfo.event.senderHeadUrl;
                    showEffectEvent.senderHeadTimestamp = playInfo.event.senderHeadTimestamp ;
                    showEffectEvent.effectNum = effect.num;
                    showEffectEvent.effectName = effect.effectName;
                    LogUtil.debug(logTag, "onshoweffect:giftid:" + info.giftId);
                    // Non-special counts post this single effect and stop; special counts keep
                    // collecting so every newly crossed threshold is sent in one batch below.
                    if(!event.isSpecialNumber){
                        NotificationCenter.getInstance().post(showEffectEvent);
                        break;
                    }else{
                        showEffectEvents.add(showEffectEvent);
                    }
                }
            }

        } else{
            LogUtil.error(logTag,  " effectList size  < 1");
            // One effect repeats at every multiple of its num. Example: num 10, lastEffectValue
            // 20, sendCount 47 skips 10 and 20, fires 30, and for a special count also 40, ending
            // once i*num passes 47.
            tempEffect =  info.effects.get(0);
            for(int i=1; i*tempEffect.num <= event.sendCount; i++){
                if(playInfo.lastEffectValue < i*tempEffect.num && i*tempEffect.num <= event.sendCount){
                    playInfo.lastEffectValue = i*tempEffect.num;

                    OnShowEffectEvent showEffectEvent = new OnShowEffectEvent();
                    showEffectEvent.giftId = info.giftId;
                    showEffectEvent.effectType = info.effectType;
                    showEffectEvent.senderNick = playInfo.event.senderNick;
                    showEffectEvent.effectId = tempEffect.effectId;
                    showEffectEvent.effectUrl = tempEffect.effectUrl;
                    showEffectEvent.senderUin = playInfo.event.uin;
                    showEffectEvent.receiverUin = playInfo.event.anchorUin;
                    showEffectEvent.roomId = playInfo.event.roomId;
                    showEffectEvent.effectNum = tempEffect.num;
                    showEffectEvent.effectName = tempEffect.effectName;

                    // Only this single-effect path passes the broadcast's extData along as
                    // businessData.
                    showEffectEvent.businessData = playInfo.event.extData;
                    showEffectEvent.senderHeadTimestamp = playInfo.event.senderHeadTimestamp ;
                    showEffectEvent.senderHeadUrl = playInfo.event.senderHeadUrl;

                    LogUtil.debug(logTag,  "on show effect: gift id =" + info.giftId);

                    if(!event.isSpecialNumber){
                        LogUtil.error(logTag,  " no special ");
                        NotificationCenter.getInstance().post(showEffectEvent);
                        break;
                    }else{
                        showEffectEvents.add(showEffectEvent);
                    }
                }
            }
        }

        // The batched event carries only subEvents; its other fields stay unset.
        if(showEffectEvents.size() != 0){
            OnShowEffectEvent onShowEffectEvent = new OnShowEffectEvent();
            onShowEffectEvent.subEvents = showEffectEvents;
            NotificationCenter.getInstance().post(onShowEffectEvent);
        }
        LogUtil.error(logTag,  " effect finish");
    }

    /**
     * Own gifts are stored only in the pending map, so they never compete for a slice here; the
     * listener receives every such broadcast. Refreshing lastUpdateTime on each broadcast holds
     * off expiry while the combo continues.
     */
    private void addSelfGift(GiftBroadcastEvent event){
        PlayKey key = new PlayKey();
        key.uin = event.uin;
        key.seq = event.seq;
        LogUtil.info(logTag, "addFromSelf seq:%d, uin:%d", key.seq, key.uin);

        GiftPlayInfo info = pendingPlayInfoMap.get(key);
        // 特殊数字
        if(ArrayUtils.contains(specialGiftNumbers, event.sendCount) && (info == null || info.event.seq != event.seq)){
            if(info == null){
                info = new GiftPlayInfo();
                pendingPlayInfoMap.put(key, info);
            }
            event.isSpecialNumber = true;
            info.comboCount = event.sendCount - 3;
        }
        // 非特殊数字
        if(info == null){
            info = new GiftPlayInfo();
            pendingPlayInfoMap.put(key, info);
            LogUtil.info(logTag, "addFromSelf info == null");
        }

        // 存取最高的点
        if(info.event == null || info.event.sendCount <= event.sendCount){
            info.event = event;
        }

        info.lastUpdateTime = System.currentTimeMillis();

        listener.onSelfSendEvent(event);
    }

    /**
     * Puts another sender's gift into playInfoMap, pulling an existing pending entry back so its
     * lastEffectValue is kept, then queues a slice pick. Special-number marking happens only for
     * keys not already active.
     */
    private void addOtherGift(GiftBroadcastEvent event){
        PlayKey key = new PlayKey();
        key.uin = event.uin;
        key.seq = event.seq;

        GiftPlayInfo info = playInfoMap.get(key);

        if(info == null && ArrayUtils.contains(specialGiftNumbers, event.sendCount)){
            info = pendingPlayInfoMap.get(key);
            if(info!= null && info.event.seq != event.seq){
                event.isSpecialNumber = true;
            }else if(info == null){
                event.isSpecialNumber = true;
            }
        }

        if(info == null){
            info = pendingPlayInfoMap.get(key);
            if(info == null){
                info = new GiftPlayInfo();
                // A new entry starts just below this batch so only thresholds reached by the batch
                // fire. Example: sendCount 30, batchCount 10 gives 19, so 20 to 30 can fire but 10
                // cannot; the floor at 0 covers a batch larger than the total.
                info.lastEffectValue = Math.max(0, event.sendCount - event.batchCount - 1);
            }else {
                // The entry leaves the pending map while it competes for slices again.
                pendingPlayInfoMap.remove(key);
            }

            playInfoMap.put(key, info);
        }
        LogUtil.info(logTag, "addFromOther seq:%d, uin:%d", key.seq, key.uin);
        // 存取最高的点
        if(info.event == null || info.event.sendCount <= event.sendCount){
            info.event = event;
            // Zero makes expireTask skip the entry; active entries expire through
            // clearExpiredGifts instead.
            info.lastUpdateTime = 0;
        }
        scheduleNextTimeSlice();
    }



    /**
     * Reports that the slice for a key ended, with the combo count actually shown. A known key
     * frees its slice; once the shown count reaches sendCount the entry moves to pending, stamped
     * now so expireTask retires it after the combo wait, otherwise it stays active and can be
     * picked again. A new pick is queued in every case, unknown keys included.
     */
    public void yieldGift(long uin, long seq, int comboCount) {
        PlayKey key = new PlayKey();
        key.uin = uin;
        key.seq = seq;
        GiftPlayInfo info = playInfoMap.get(key);
        if (info != null) {
            timeSliceKeys.remove(key);
            info.yielded = false;
            info.comboCount = comboCount;
            if(info.comboCount >= info.event.sendCount){
                info.lastUpdateTime =System.currentTimeMillis();
                pendingPlayInfoMap.put(key, info);
                LogUtil.info(logTag, "yield seq:%d, uin:%d,shownComboCount:%d", key.seq, key.uin, comboCount);
                removeKey(key);
            }
        }

        scheduleNextTimeSlice();
    }

    private long getExpireDuration(GiftBroadcastEvent event){
        // Example: comboWaitTime 3000 gives 5000 ms before an idle pending entry is retired.
        return event.comboWaitTime + 2*1000;
    }

    private void removeKey(PlayKey key){
        playInfoMap.remove(key);
        timeSliceKeys.remove(key);
    }

    /**
     * Retires pending entries idle longer than their expire duration and posts their task-over
     * notice; removal goes through the iterator so the map can change during the walk.
     */
    private Runnable expireTask = new Runnable() {
        @Override
        public void run() {
            long now = System.currentTimeMillis();
            Iterator<GiftPlayInfo> iterator = pendingPlayInfoMap.values().iterator();
            while(iterator.hasNext()){
                GiftPlayInfo info = iterator.next();
                if(info.lastUpdateTime == 0 ) {
                    continue;
                }
                if(now - info.lastUpdateTime >= getExpireDuration(info.event)){
                    iterator.remove();
                    notifyGiftTaskOver(info, null);
                    LogUtil.info(logTag, "clear seq:%d, uin:%d,exp:%d", info.event.seq, info.event.uin,  now - info.lastUpdateTime);
                }
            }
            // Re-posts itself every second; release clears it.
            ThreadCenter.postDelayedUITask(TimeSliceSetController.this, this, 1000);
        }
    };

    /**
     * Each call grants at most one new slice, on the UI queue, and only while the listener reports
     * a positive slice count.
     */
    private void scheduleNextTimeSlice() {
        ThreadCenter.postUITask(this, new Runnable() {
            @Override
            public void run() {
                int sliceCount = listener.getSliceCount();
                if(sliceCount > 0){
                    // Example: max 3 and current 1 clears the tracked set once it holds more than
                    // 2 keys.
                    if(timeSliceKeys.size() > listener.getMaxSliceCount() - sliceCount) {
                        timeSliceKeys.clear();
                        LogUtil.error(logTag ,"nextTimeSlice:err");
                    }
                    ArrayList<PlayKey> keys = new ArrayList<PlayKey>(playInfoMap.keySet());
                    keys.removeAll(timeSliceKeys);
                    if(keys.size() > 0) {
                        // Rounds (size-1) times a random fraction half up; with 3 candidates a
                        // fraction below 0.25 picks 0, up to 0.75 picks 1, and the rest picks 2.
                        int index = (int)(Math.random() * (keys.size() - 1) + 0.5);
                        PlayKey key = keys.get(index);
                        GiftPlayInfo info = playInfoMap.get(key);
                        // A refused key is not marked and stays a candidate for the next call.
                        if(listener.canShowGift(info)) {
                            info.yielded = true;
                            timeSliceKeys.add(key);
                        }
                    }
                    // Active entries are aged on each scheduling pass, not on a timer.
                    clearExpiredGifts();
                }
            }
        });
    }

         /**
          * Drops active entries whose latest broadcast arrived over 10 seconds ago, except ones
          * marked yielded with a positive comboCount, and posts their task-over notice.
          */
         private void clearExpiredGifts(){
            long now = System.currentTimeMillis();
            Iterator<Map.Entry<PlayKey, GiftPlayInfo> > iterator = playInfoMap.entrySet().iterator();
            while(iterator.hasNext()){
                GiftPlayInfo info = iterator.next().getValue();
                if(info.yielded && info.comboCount > 0 ) {
                    continue;
                }
                if(now - info.event.receiveTime > 10*1000){
                    iterator.remove();
                    notifyGiftTaskOver(info, null);
                    LogUtil.info(logTag, "clear seq:%d, uin:%d", info.event.seq, info.event.uin);
                }
            }
        }

    private GiftInfo queryGiftInfo(int giftType, long giftId) {
        // Without a data proxy no gift is found, so checkNeedShowEffect returns early.
        if(giftDataProxy == null) {
            return null;
        }
        GiftInfo giftInfo = giftDataProxy.getGiftInfo(giftType, giftId, true);
        return giftInfo;
    }

    /**
     * 通知礼物任务结束
     */
    private void notifyGiftTaskOver(GiftPlayInfo info, OnPresentGiftOverEvent presentOverEvent) {

        // 自己送的礼物只在 action 为 4 时通知
        if (info.event.uin == AppRuntime.getAccount().getUin()
                && info.event.action != 4){
            // Returning here leaves taskOverShown unset, so a later call can still post once.
            return;
        }
        // Makes the notice one-shot per entry, so whichever of expiry and present-over comes
        // second only logs.
        if (!info.taskOverShown) {
            info.taskOverShown = true;
            OnShowGiftEvent event = new OnShowGiftEvent();
            event.giftId = info.event.giftId;
            event.giftType = info.event.giftType;
            // A present-over event's own sendCount and extInfo take precedence; expiry paths pass
            // null and fall back to the stored broadcast.
            event.sendCount = (presentOverEvent != null) ? presentOverEvent.sendCount : info.event.sendCount;
            event.senderNick = info.event.senderNick;
            event.uin = info.event.uin;
            event.extInfo = (presentOverEvent == null) ? null :presentOverEvent.extInfo;
            event.action = info.event.action;
            event.senderHeadUrl = info.event.senderHeadUrl;
            event.senderHeadTimestamp = info.event.senderHeadTimestamp;
            LogUtil.info(logTag, "task over giftid = %d,sendcount = %d", info.event.giftId, info.event.sendCount);
            NotificationCenter.getInstance().post(event);
        } else {
            if (presentOverEvent != null) {
                LogUtil.info(logTag, "present over but shownOver giftid = %d seq = %d,sendcount = %d", presentOverEvent.giftId, presentOverEvent.seq, presentOverEvent.sendCount);
            } else {
                LogUtil.info(logTag, "present over but shownOver giftid = %d seq = %d,sendcount = %d", info.event.giftId, info.event.seq, info.event.sendCount);
            }
        }
    }

    /**
     * Entries are not removed here, so a later expiry still runs but finds taskOverShown set and
     * only logs.
     */
    Subscriber<OnPresentGiftOverEvent> presentOverSubscriber = new Subscriber<OnPresentGiftOverEvent>() {
        @Override
        public void onEvent(OnPresentGiftOverEvent event) {
            LogUtil.info(logTag, "present over giftid = %d seq = %d,sendcount = %d", event.giftId, event.seq, event.sendCount);

            GiftPlayInfo giftPlayInfo = TimeSliceSetController.this.findPlayInfo(event.uin, event.seq);
            if (giftPlayInfo == null) {
                LogUtil.info(logTag, "present over but giftPlayInfo == null giftid = %d seq = %d,sendcount = %d", event.giftId, event.seq, event.sendCount);
                return;
            }
            notifyGiftTaskOver(giftPlayInfo, event);
        }
    };

    /**
     * Checks the active map first, then the pending map; the int seq widens to long for the key.
     */
    private GiftPlayInfo findPlayInfo(long uin, int seq) {
        PlayKey key = new PlayKey();
        key.uin = uin;
        key.seq = seq;
        GiftPlayInfo info = playInfoMap.get(key);
        if (info == null) {
            info = pendingPlayInfoMap.get(key);
        }
        return info;
    }
}
