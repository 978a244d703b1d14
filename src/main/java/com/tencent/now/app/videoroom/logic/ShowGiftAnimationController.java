/*
 * Routes the room's incoming gift events to the matching on-screen animation: the combo strip, the
 * customized view, or the honorable, car and nobility controllers drawn over a shared container.
 * Subscriptions are registered in init and removed in release, and init needs
 * bindCustomizedGiftView to have run first, because it calls the customized view without a null
 * check. Combo gifts (types 101 and 106) from broadcasts are filled in from cached gift info and
 * handed to the combo controller. When that info is missing, remote lookups run one at a time, and
 * later events wait in a list behind a timeout. Other gifts go into playQueue, and playNext starts
 * them one by one when no other animation is running. The animation callbacks onAnimViewReady,
 * onAnimationEnd and onNobilityGiftEnd each call playNext again, which keeps the queue moving.
 */
package com.tencent.now.app.videoroom.logic;

import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.component.utils.notification.NotificationCenter;
import com.tencent.component.utils.notification.Subscriber;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.common.utils.UrlConfig;
import com.tencent.hy.kernel.account.UserManager;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.hy.module.room.OnShowEffectEvent;
import com.tencent.hy.module.room.SelfGiftBroadcastEvent;
import com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.IGetGiftInfoListener;
import com.tencent.hy.module.roomlist.GiftInfo;
import com.tencent.hy.module.roomlist.WebGiftInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.LauncherUtil;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.room.serivce.GiftService;
import com.tencent.now.app.videoroom.LinkMicGiftConfigs;
import com.tencent.now.app.videoroom.LinkMicLikeUnlikeEvent10;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;
import com.tencent.now.app.videoroom.widget.CustomizedGiftShowView;
import com.tencent.now.app.videoroom.widget.IGiftAnimation;
import com.tencent.now.framework.report.ReportTask;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * Routes incoming gift events to the combo, customized, honorable, car and nobility gift animations.
 */
public class ShowGiftAnimationController implements ThreadCenter.HandlerKeyable, IGiftAnimation {
    /**
     * Receives the combo gift events after their name, icon, price, display mode and resource URL
     * have been copied in; it is set up in init with the data proxy and the left and right combo
     * controls.
     */
    private ComboGiftAnimationController comboGiftController = new ComboGiftAnimationController();
    /**
     * Set by bindCustomizedGiftView. addToPlayList, isAnimating and init use it without a null
     * check, so it must be bound before init and before any event arrives.
     */
    private CustomizedGiftShowView customizedGiftView;
    /**
     * Holds gift events waiting for a full-screen animation. playNext only peeks at the head and
     * leaves it queued until the needed view is ready.
     */
    private GiftQueue playQueue = new GiftQueue();
    /**
     * May be null when init gets no context; the reporting code, the gift list refresh and the
     * hasGiftBroadcast flag all check it before use.
     */
    private RoomContext roomContext;
    /**
     * Stays null until init assigns it; buildRichGiftShowView does nothing while it is null, and
     * showRichGiftAnimation refuses to play.
     */
    private FrameLayout container;
    /**
     * Cleared by onHostPause and set by onHostResume; onAnimViewReady reactivates the honorable
     * controller only while this is true.
     */
    private boolean foreground = true;
    private HonorableGiftController honorableGiftController = new HonorableGiftController();
    private NobilityGiftController nobilityGiftController = new NobilityGiftController();
    /**
     * The one combo event whose gift info is being fetched remotely. While it is non-null, further
     * unknown combo gifts queue in waitingGiftEvents instead of starting their own query.
     */
    private GiftBroadcastEvent pendingGiftEvent;
    /**
     * Kept in first-in, first-out order: events are appended with add, and LinkedList.pop takes
     * the oldest from the front.
     */
    private LinkedList<GiftBroadcastEvent> waitingGiftEvents = new LinkedList();
    private boolean pagerOpen;
    /**
     * While false, showAnimation drops any event it is given, and that event has already been
     * removed from playQueue.
     */
    private boolean portrait = true;
    private CarH264PlayViewController carPlayController = new CarH264PlayViewController();
    /**
     * Set in init and may be null; queryGiftInfo then returns null, and unknown gifts cannot be
     * fetched remotely.
     */
    private GiftDataProxy giftDataProxy;

    // Gives up on the pending gift info request and moves on to the next waiting one
    private Runnable giftInfoTimeoutTask = new Runnable()
    {
        @Override
        public void run()
        {
            // The listener removes this task when a reply arrives, so it acts only when no reply
            // came in time and a lookup is still marked pending.
            if (ShowGiftAnimationController.this.pendingGiftEvent != null)
            {
                LogUtil.info("ShowGiftAnimationController|GiftAnimation", "请求礼物信息超时, gift_id=" + ShowGiftAnimationController.this.pendingGiftEvent.giftId, new Object[0]);
                // The timed-out event is discarded, not re-queued, so its combo animation is never
                // shown.
                ShowGiftAnimationController.this.pendingGiftEvent = null;
                if ((ShowGiftAnimationController.this.waitingGiftEvents != null) && (ShowGiftAnimationController.this.waitingGiftEvents.size() > 0))
                {
                    ShowGiftAnimationController.this.pendingGiftEvent = ShowGiftAnimationController.this.waitingGiftEvents.pop();
                    if (ShowGiftAnimationController.this.pendingGiftEvent != null)
                    {
                        // The next waiting event reuses the shared giftInfoListener, so its reply
                        // goes through the same enrich-then-advance path.
                        ShowGiftAnimationController.this.giftDataProxy.queryGiftInfoRemote(ShowGiftAnimationController.this.pendingGiftEvent.giftId, ShowGiftAnimationController.this.giftInfoListener);
                        LogUtil.info("ShowGiftAnimationController|GiftAnimation", "请求下一礼物信息, gift_id=" + ShowGiftAnimationController.this.pendingGiftEvent.giftId, new Object[0]);
                        // Re-arms this same Runnable as the timeout for the new lookup, with 5
                        // seconds here, against the 10 seconds used when the subscriber or the
                        // listener starts a lookup.
                        ThreadCenter.postDelayed(ShowGiftAnimationController.this, this, 5000L);
                    }
                }
            }
        }
    };

    /**
     * The shared callback for the chained single-gift lookups; the gift-list callback is left
     * empty because only queryGiftInfoRemote is called with this listener.
     */
    private GiftService.OnQueryGiftInfoListener giftInfoListener = new GiftService.OnQueryGiftInfoListener()
    {
        @Override
        public void onPersonGiftListQueried(boolean isSuc, Map<Integer, List<GiftInfo>> giftMap, List<GiftService.OnQueryGiftInfoListener.TabInfo> tabList) {}

        @Override
        public void onGiftInfoQueried(final boolean isSuc, final GiftInfo info)
        {
            // The reply is handled in a task posted under this controller's key, the same key as
            // the timeout tasks, which release passes to ThreadCenter.clear.
            ThreadCenter.post(ShowGiftAnimationController.this, new Runnable()
            {
                @Override
                public void run()
                {
                    // Cancels the pending timeout first, so the timeout and this reply cannot both
                    // advance the waiting list for the same lookup.
                    ThreadCenter.removeTask(ShowGiftAnimationController.this, ShowGiftAnimationController.this.giftInfoTimeoutTask);
                    LogUtil.info("ShowGiftAnimationController|GiftAnimation", "礼物信息到达, Suc=%d, gift_id=%d, query_gift_id=%d", isSuc ? 1 : 0, info != null ? info.giftId : 0L, ShowGiftAnimationController.this.pendingGiftEvent != null ? ShowGiftAnimationController.this.pendingGiftEvent.giftId : 0L);
                    // The queue advances only when the reply carries gift info and a lookup is
                    // pending; otherwise every field is left as it was.
                    if ((info != null) && (ShowGiftAnimationController.this.pendingGiftEvent != null))
                    {
                        // A reply for a different gift is not applied. For example, if pending
                        // giftId is 7 and the reply is for 9, event 7 is not enriched; it is still
                        // dropped below, and the next waiting event is fetched.
                        if ((ShowGiftAnimationController.this.pendingGiftEvent != null) && (info.giftId == ShowGiftAnimationController.this.pendingGiftEvent.giftId))
                        {
                            ShowGiftAnimationController.this.pendingGiftEvent.giftName = info.giftName;
                            ShowGiftAnimationController.this.pendingGiftEvent.giftIcon = info.smallIcon;
                            ShowGiftAnimationController.this.pendingGiftEvent.price = info.price;
                            ShowGiftAnimationController.this.pendingGiftEvent.displayMode = info.displayMode;
                            ShowGiftAnimationController.this.pendingGiftEvent.resourceUrl = info.resourceUrl;
                            // Copies the same five fields as the cached-info path in
                            // giftBroadcastSubscriber, so the combo controller gets the same data
                            // either way.
                            ShowGiftAnimationController.this.comboGiftController.addComboGift(ShowGiftAnimationController.this.pendingGiftEvent);
                        }
                        // Cleared whether or not the ids matched, so a mismatched reply still
                        // frees the slot for the next waiting event.
                        ShowGiftAnimationController.this.pendingGiftEvent = null;
                        if ((ShowGiftAnimationController.this.waitingGiftEvents != null) && (ShowGiftAnimationController.this.waitingGiftEvents.size() > 0))
                        {
                            ShowGiftAnimationController.this.pendingGiftEvent = ShowGiftAnimationController.this.waitingGiftEvents.pop();
                            if (ShowGiftAnimationController.this.pendingGiftEvent != null)
                            {
                                ShowGiftAnimationController.this.giftDataProxy.queryGiftInfoRemote(ShowGiftAnimationController.this.pendingGiftEvent.giftId, ShowGiftAnimationController.this.giftInfoListener);
                                LogUtil.info("ShowGiftAnimationController|GiftAnimation", "请求下一礼物信息, gift_id=" + ShowGiftAnimationController.this.pendingGiftEvent.giftId, new Object[0]);
                                // Every chained lookup gets its own 10-second timeout, which the
                                // next reply cancels at the top of this task.
                                ThreadCenter.postDelayed(ShowGiftAnimationController.this, ShowGiftAnimationController.this.giftInfoTimeoutTask, 10000L);
                            }
                        }
                    }
                }
            });
        }
    };

    private Subscriber<GiftBroadcastEvent> giftBroadcastSubscriber = new Subscriber<GiftBroadcastEvent>()
    {
        @Override
        public void onEvent(final GiftBroadcastEvent event)
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "end , mGiftBroadcast " + event + ",event.effectId=" + event.effectId, new Object[0]);
            if (event != null)
            {
                // Combo gift types go to the combo controller directly and never enter playQueue
                // from this subscriber.
                if ((event.giftType == 101) || (event.giftType == 106))
                {
                    // Broadcasts sent by the current user are ignored here unless fromType is 4;
                    // the user's own gifts come in through selfGiftSubscriber.
                    if ((event.uin != UserManager.getInstance().getSelfInfo().uin) || (event.fromType == 4))
                    {
                        // A cache miss also starts the throttled full gift list refresh in
                        // queryGiftInfo, but this event still takes the remote single-gift path
                        // below.
                        GiftInfo giftInfo = ShowGiftAnimationController.this.queryGiftInfo(event.giftType, event.giftId);
                        if (giftInfo != null)
                        {
                            event.giftName = giftInfo.giftName;
                            event.giftIcon = giftInfo.smallIcon;
                            event.price = giftInfo.price;
                            event.displayMode = giftInfo.displayMode;
                            event.resourceUrl = giftInfo.resourceUrl;
                            ShowGiftAnimationController.this.comboGiftController.addComboGift(event);
                        }
                        else
                        {
                            LogUtil.info("ShowGiftAnimationController|GiftAnimation", "该礼物不在列表中, gift_id=" + event.giftId, new Object[0]);
                            // Only one remote lookup runs at a time; the event waits behind the
                            // pending one and is fetched when that lookup ends or times out.
                            if (ShowGiftAnimationController.this.pendingGiftEvent != null)
                            {
                                LogUtil.info("ShowGiftAnimationController|GiftAnimation", "已有其他礼物信息请求，该礼物先入队列, gift_id=" + event.giftId, new Object[0]);
                                ShowGiftAnimationController.this.waitingGiftEvents.add(event);
                                return;
                            }
                            // With no data proxy, the unknown combo gift is dropped without being
                            // queued.
                            if (ShowGiftAnimationController.this.giftDataProxy == null) {
                                return;
                            }
                            LogUtil.info("ShowGiftAnimationController|GiftAnimation", "请求礼物信息, gift_id=" + event.giftId, new Object[0]);
                            // Marks this event as pending before the call, so events arriving
                            // meanwhile are queued behind it and the listener can match the reply
                            // by giftId.
                            ShowGiftAnimationController.this.pendingGiftEvent = event;
                            ShowGiftAnimationController.this.giftDataProxy.queryGiftInfoRemote(ShowGiftAnimationController.this.pendingGiftEvent.giftId, ShowGiftAnimationController.this.giftInfoListener);
                            ThreadCenter.postDelayed(ShowGiftAnimationController.this, ShowGiftAnimationController.this.giftInfoTimeoutTask, 10000L);
                        }
                    }
                }
                else if (event.giftType == 104)
                {
                    // Type 104 gifts from other senders, or from the current user with fromType 4,
                    // go straight to the play queue.
                    if ((event.uin != AppRuntime.getAccountInfo().getUin()) || (event.fromType == 4))
                    {
                        ShowGiftAnimationController.this.addToPlayList(event);
                    }
                }
                else if (event.giftType == 102)
                {
                    // A type 102 gift with no cached info is dropped, as is one sent by the
                    // current user without fromType 4.
                    final GiftInfo info = ShowGiftAnimationController.this.queryGiftInfo(event.giftType, event.giftId);
                    if ((info == null) || ((event.uin == UserManager.getInstance().getSelfInfo().uin) && (event.fromType != 4)))
                    {
                        return;
                    }
                    event.resourceUrl = info.resourceUrl;
                    // The event is queued only after the image loader reports the small icon as
                    // loaded. If loading fails, onLoadingComplete is not called, and the event
                    // never reaches the queue.
                    ImageLoader.getInstance().loadImage(UrlConfig.getImageUrl(info.smallIcon, 0L), ShowGiftAnimationController.this.getImageOptions(), new SimpleImageLoadingListener()
                    {
                        @Override
                        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                        {
                            ShowGiftAnimationController.this.addToPlayList(event);
                        }
                    });
                }
                else if (event.giftType == 105)
                {
                    if ((event.uin != AppRuntime.getAccountInfo().getUin()) || (event.fromType == 4))
                    {
                        ShowGiftAnimationController.this.addToPlayList(event);
                    }
                }
                // Set for any non-null broadcast that reaches this point, including events that
                // were filtered out above.
                if (ShowGiftAnimationController.this.roomContext != null) {
                    ShowGiftAnimationController.this.roomContext.hasGiftBroadcast = true;
                }
            }
        }
    };
    /**
     * Routes the current user's own gifts with no sender filter. Unknown combo gifts are dropped
     * here, with no remote lookup.
     */
    private Subscriber<SelfGiftBroadcastEvent> selfGiftSubscriber = new Subscriber<SelfGiftBroadcastEvent>()
    {
        @Override
        public void onEvent(final SelfGiftBroadcastEvent event)
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "self,  mGiftBroadcast " + event + ",event.effectId=" + event.giftEvent.effectId, new Object[0]);
            if (event != null)
            {
                if ((event.giftEvent.giftType == 101) || (event.giftEvent.giftType == 106))
                {
                    GiftInfo giftInfo = ShowGiftAnimationController.this.queryGiftInfo(event.giftEvent.giftType, event.giftEvent.giftId);
                    if (giftInfo != null)
                    {
                        event.giftEvent.giftName = giftInfo.giftName;
                        event.giftEvent.giftIcon = giftInfo.smallIcon;
                        event.giftEvent.price = giftInfo.price;
                        event.giftEvent.displayMode = giftInfo.displayMode;
                        event.giftEvent.resourceUrl = giftInfo.resourceUrl;
                        ShowGiftAnimationController.this.comboGiftController.addComboGift(event.giftEvent);
                    }
                }
                else if (event.giftEvent.giftType == 104)
                {
                    // Own type 104 gifts are queued directly; addToPlayList lets them interrupt
                    // the running animations when their playMode is not 1.
                    ShowGiftAnimationController.this.addToPlayList(event.giftEvent);
                }
                else if (event.giftEvent.giftType == 102)
                {
                    GiftInfo info = ShowGiftAnimationController.this.queryGiftInfo(event.giftEvent.giftType, event.giftEvent.giftId);
                    if (info != null)
                    {
                        // Own type 102 gifts also wait for the icon to load before being queued,
                        // and without cached info they are dropped.
                        event.giftEvent.resourceUrl = info.resourceUrl;
                        ImageLoader.getInstance().loadImage(UrlConfig.getImageUrl(info.smallIcon, 0L), ShowGiftAnimationController.this.getImageOptions(), new SimpleImageLoadingListener()
                        {
                            @Override
                            public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
                            {
                                ShowGiftAnimationController.this.addToPlayList(event.giftEvent);
                            }
                        });
                    }
                }
                else if (event.giftEvent.giftType == 105)
                {
                    ShowGiftAnimationController.this.addToPlayList(event.giftEvent);
                }
            }
        }
    };
    private Subscriber<OnShowEffectEvent> showEffectSubscriber = new Subscriber<OnShowEffectEvent>()
    {
        @Override
        public void onEvent(OnShowEffectEvent effectEvent)
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " get  mEffectEvent " + effectEvent + " t=" + System.currentTimeMillis(), new Object[0]);
            // An effect with no sub-events is converted and queued on its own. An effect whose
            // sub-event list is empty does nothing.
            if ((effectEvent != null) && (effectEvent.subEvents == null)) {
                ShowGiftAnimationController.this.addToPlayList(ShowGiftAnimationController.this.convertEffectEvent(effectEvent));
            } else if ((effectEvent != null) && (effectEvent.subEvents != null) && (effectEvent.subEvents.size() > 0)) {
                // All sub-events are added first; then the head of the queue is polled and passed
                // to addToPlayList, which adds it back and may start playback.
                for (int i = 0; i < effectEvent.subEvents.size(); i++)
                {
                    GiftBroadcastEvent giftEvent = ShowGiftAnimationController.this.convertEffectEvent(effectEvent.subEvents.get(i));
                    ShowGiftAnimationController.this.playQueue.add(giftEvent);
                }
                GiftBroadcastEvent nextEvent = ShowGiftAnimationController.this.playQueue.poll();
                if (nextEvent != null) {
                    ShowGiftAnimationController.this.addToPlayList(nextEvent);
                }
            }
        }
    };
    private Subscriber<OnSelectRichGiftPager> richGiftPagerSubscriber = new Subscriber<OnSelectRichGiftPager>()
    {
        @Override
        public void onEvent(OnSelectRichGiftPager pager)
        {
            LogUtil.info("ShowGiftAnimationController|GiftAnimation", "mSelectGiftPager,onEvent:", new Object[0]);
            if (pager != null)
            {
                if (pager.isSelected)
                {
                    // Opening the pager builds the overlay views early if the honorable controller
                    // has not been initialized yet.
                    if (!ShowGiftAnimationController.this.honorableGiftController.isInitialized()) {
                        ShowGiftAnimationController.this.buildRichGiftShowView();
                    }
                    ShowGiftAnimationController.this.pagerOpen = true;
                    return;
                }
                // Closing the pager tears down the overlay views only when no honorable,
                // customized or car animation is running, so a playing animation is not cut off.
                if ((ShowGiftAnimationController.this.honorableGiftController.isInitialized()) && (!ShowGiftAnimationController.this.honorableGiftController.isWorking()) && (!ShowGiftAnimationController.this.customizedGiftView.isShowing()) && (!ShowGiftAnimationController.this.carPlayController.isWorking())) {
                    LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " ###################################  removeRichGiftShowView ##", new Object[0]);
                    ShowGiftAnimationController.this.removeRichGiftShowView();
                }
                ShowGiftAnimationController.this.pagerOpen = false;
            }
        }
    };
    /**
     * Throttles the full gift list refresh in queryGiftInfo; a delayed task clears it 10 seconds
     * after it was set.
     */
    private boolean giftQueryInFlight = false;
    /**
     * Built once by getImageOptions and reused for every icon load.
     */
    private DisplayImageOptions imageOptions = null;

    /**
     * Builds a broadcast event from an effect event so that effects share the queue and the
     * animation paths. The sender's comment fills both effectWording and comment, while giftName,
     * price and fromType keep their default values.
     */
    private GiftBroadcastEvent convertEffectEvent(OnShowEffectEvent effectEvent)
    {
        GiftBroadcastEvent giftEvent = new GiftBroadcastEvent();
        giftEvent.giftType = effectEvent.giftType;
        giftEvent.giftId = effectEvent.giftId;
        giftEvent.uName = effectEvent.senderNick;
        giftEvent.headUrl = effectEvent.senderHeadUrl;
        giftEvent.headTimestamp = effectEvent.senderHeadTimestamp;
        giftEvent.effectId = effectEvent.effectId;
        giftEvent.playMode = effectEvent.playMode;
        giftEvent.comboCount = effectEvent.comboCount;
        giftEvent.uin = effectEvent.senderUin;
        giftEvent.effectWording = effectEvent.comment;
        giftEvent.comment = effectEvent.comment;
        giftEvent.businessData = effectEvent.businessData;
        giftEvent.auin = effectEvent.receiverUin;
        giftEvent.aName = effectEvent.receiverNick;
        return giftEvent;
    }

    /**
     * Always adds the event to the queue. Whether playback starts at once depends on the sender
     * and on what is already playing, and playNext takes the head of the queue, which need not be
     * this event.
     */
    private void addToPlayList(GiftBroadcastEvent giftEvent)
    {
        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " addToPlayList  size=" + this.playQueue.size(), new Object[0]);
        this.playQueue.add(giftEvent);
        // The current user's own gift preempts the other animations unless its playMode is 1 or a
        // nobility animation is running. The customized, honorable and car animations are stopped
        // before playNext.
        if ((giftEvent.uin == AppRuntime.getAccountInfo().getUin()) && (giftEvent.playMode != 1) && (!this.nobilityGiftController.isAnimating()))
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " add To PlayList mySelf:" + giftEvent.uin, new Object[0]);
            this.customizedGiftView.stopAnimation();
            if (this.honorableGiftController != null) {
                this.honorableGiftController.stopAnimation();
            }
            if (this.carPlayController != null) {
                this.carPlayController.stopAnimation();
            }
            playNext();
            return;
        }
        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "t=" + System.currentTimeMillis() + ",uin=" + giftEvent.uin + ",custom =" + this.customizedGiftView.isShowing() + ",hornorable=" + this.honorableGiftController.isWorking() + ",isCarWorking=" + this.carPlayController.isWorking() + ",isNobilityWorking=" + this.nobilityGiftController.isAnimating(), new Object[0]);
        // Other events start only when all four animation paths are idle; otherwise they wait for
        // an end or ready callback to call playNext.
        if ((!this.customizedGiftView.isShowing()) && (!this.honorableGiftController.isWorking()) && (!this.carPlayController.isWorking()) && (!this.nobilityGiftController.isAnimating()))
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "  isWorking= " + this.honorableGiftController.isWorking() + ",mcgift=" + this.customizedGiftView.isShowing() + ",t =" + System.currentTimeMillis() + ",addToPlayList " + giftEvent, new Object[0]);
            playNext();
        }
    }

    /**
     * Gifts held back while the nobility animation played start now.
     */
    @Override
    public void onNobilityGiftEnd()
    {
        // Starts the next queued gift without checking whether the other controllers are still
        // busy.
        playNext();
    }

    private void playNext()
    {
        // An empty queue is a no-op, so callbacks can call this freely.
        if (this.playQueue.size() != 0)
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "playNext  size=" + this.playQueue.size(), new Object[0]);
            GiftBroadcastEvent nextEvent = this.playQueue.peek();
            // The honorable and car types need the overlay views; they are built lazily here if
            // either controller is uninitialized.
            if ((nextEvent.giftType == 104) || (nextEvent.giftType == 101) || (nextEvent.giftType == 106) || (nextEvent.giftType == 105))
            {
                if ((!this.honorableGiftController.isInitialized()) || (!this.carPlayController.isInitialized())) {
                    buildRichGiftShowView();
                }
                // Until the honorable animation view reports ready, the event stays at the head of
                // the queue, and onAnimViewReady retries through playNext.
                if (!this.honorableGiftController.isAnimViewReady())
                {
                    LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "false  mHonorableGiftController.isAnimViewReady()", new Object[0]);
                    return;
                }
            }
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " playNext poll", new Object[0]);
            // Only here does the event leave the queue; showAnimation may still drop it for
            // orientation or missing gift info.
            showAnimation(this.playQueue.poll());
        }
    }

    private void showAnimation(GiftBroadcastEvent giftEvent)
    {
        // In landscape the polled event is discarded, not returned to the queue.
        if (!this.portrait)
        {
            LogUtil.info("ShowGiftAnimationController|GiftAnimation", " showAnimation isPortrait= " + this.portrait, new Object[0]);
            return;
        }
        if (giftEvent == null)
        {
            LogUtil.info("ShowGiftAnimationController|GiftAnimation", "showAnimation: info = null.", new Object[0]);
            return;
        }
        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "showAnimation，info.effectId=" + giftEvent.effectId + " info=" + giftEvent.uin, new Object[0]);
        // Car gifts return right after starting, so they are neither logged as played nor reported
        // below.
        if (giftEvent.giftType == 105)
        {
            this.carPlayController.playGift(giftEvent, this.roomContext);
            return;
        }
        if ((giftEvent.giftType == 104) || (giftEvent.giftType == 101) || (giftEvent.giftType == 106))
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "showAnimation  type=" + giftEvent.giftType, new Object[0]);
            showRichGiftAnimation(giftEvent);
        }
        else if (giftEvent.giftType == 102)
        {
            // A customized gift whose info is no longer cached returns without showing anything or
            // being reported.
            GiftInfo giftInfo = queryGiftInfo(giftEvent.giftType, giftEvent.giftId);
            if (giftInfo == null) {
                return;
            }
            // The show message and the like/unlike event go out before the view starts; both
            // depend only on the event and the cached info.
            sendShowGiftMsg(giftEvent);
            sendLikeUnlikeEvent(giftInfo, giftEvent.uin);
            this.customizedGiftView.showGift(giftEvent, giftInfo, this.roomContext);
        }
        if (giftEvent.uin == UserManager.getInstance().getSelfInfo().uin) {
            LogUtil.info("RichGiftLog", "Self Gift Play, Type=%d, Id=%d, Name=%s", new Object[] { Integer.valueOf(giftEvent.giftType), Long.valueOf(giftEvent.giftId), giftEvent.giftName });
        } else {
            LogUtil.info("RichGiftLog", "Broadcast Gift Play, Type=%d, Id=%d, Name=%s", new Object[] { Integer.valueOf(giftEvent.giftType), Long.valueOf(giftEvent.giftId), giftEvent.giftName });
        }
        // Plugin mode reports the gift type and launcher channel. Otherwise the report carries the
        // gift type, gift id, sender uin and a room owner id.
        if (BasicUtils.isPluginMode()) {
            new ReportTask().setModule(BasicUtils.getReportModule()).setAction("gift_combo_effect_send").addKeyValue("obj1", giftEvent.giftType).addKeyValue("source", LauncherUtil.channelName).send();
        } else {
            // The report id stays "0" without a room context. Room type 9001 reports the owner's
            // uin, and any other room reports the anchor id.
            String reportId = "0";
            if (this.roomContext != null) {
                if (this.roomContext.roomType == 9001)
                {
                    reportId = String.valueOf(this.roomContext.ownerInfo.uin);
                }
                else {
                    reportId = String.valueOf(this.roomContext.getAnchorId());
                }
            }
            new ReportTask().setModule("gift_combo_effect").setAction("send").addKeyValue("obj1", giftEvent.giftType).addKeyValue("obj2", giftEvent.giftId).addKeyValue("obj3", giftEvent.uin).addKeyValue("res6", reportId).send();
        }
    }

    private void sendShowGiftMsg(GiftBroadcastEvent giftEvent)
    {
        // Combo types return early, so only non-combo gifts post an OnShowGiftEvent.
        if ((giftEvent.giftType == 101) || (giftEvent.giftType == 106)) {
            return;
        }
        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "sendShowGiftMsg e=" + giftEvent, new Object[0]);
        OnShowGiftEvent showGiftEvent = new OnShowGiftEvent();
        showGiftEvent.sendCount = giftEvent.giftNum;
        showGiftEvent.sendNickName = giftEvent.uName;
        showGiftEvent.giftId = giftEvent.giftId;
        showGiftEvent.giftType = giftEvent.giftType;
        showGiftEvent.uin = giftEvent.uin;
        showGiftEvent.comboCount = giftEvent.comboCount;
        showGiftEvent.effectWording = giftEvent.effectWording;
        showGiftEvent.isComboGift = (giftEvent.giftType == 101) || (giftEvent.giftType == 106);
        showGiftEvent.businessData = giftEvent.businessData;
        showGiftEvent.anchorName = giftEvent.aName;
        showGiftEvent.anchorUin = giftEvent.auin;
        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "sendShowGiftMsg event=" + showGiftEvent, new Object[0]);
        // Other subscribers of NotificationCenter receive this event.
        NotificationCenter.getInstance().post(showGiftEvent);
    }

    /**
     * Registers this controller as the view's animation listener, so the view's end and ready
     * callbacks drive playNext. Call this before init.
     */
    public void bindCustomizedGiftView(CustomizedGiftShowView giftShowView)
    {
        this.customizedGiftView = giftShowView;
        this.customizedGiftView.setAnimationListener(this);
    }

    /**
     * Attaches the honorable, car and nobility controllers to the shared container and points
     * their callbacks at this controller; it does nothing before init has set the container.
     */
    public void buildRichGiftShowView()
    {
        LogUtil.info("ShowGiftAnimationController|GiftAnimation", "buildRichGiftShowView", new Object[0]);
        if (this.container != null)
        {
            this.honorableGiftController.attachGiftView(this.container);
            this.honorableGiftController.setGiftAnimation(this);
            this.carPlayController.attachGiftView(this.container);
            this.carPlayController.setGiftAnimation(this);
            this.nobilityGiftController.attachGiftView(this.container);
            this.nobilityGiftController.setGiftAnimation(this);
        }
    }

    /**
     * Lazily builds image options that cache in memory and on disk and ignore EXIF data; these
     * options are reused for every icon load.
     */
    public DisplayImageOptions getImageOptions()
    {
        if (this.imageOptions == null) {
            this.imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).considerExifParams(false).build();
        }
        return this.imageOptions;
    }

    /**
     * Must be called after bindCustomizedGiftView. It subscribes to the four event types, asks for
     * the room's gift list to preload effects, then sets up the combo controller, the container
     * and the three overlay controllers.
     */
    public void init(FrameLayout container, ComboGiftAimationCtrl leftCtrl, ComboGiftAimationCtrl rightCtrl, GiftDataProxy dataProxy, RoomContext context)
    {
        NotificationCenter.getInstance().subscribe(GiftBroadcastEvent.class, this.giftBroadcastSubscriber);
        NotificationCenter.getInstance().subscribe(SelfGiftBroadcastEvent.class, this.selfGiftSubscriber);
        NotificationCenter.getInstance().subscribe(OnShowEffectEvent.class, this.showEffectSubscriber);
        NotificationCenter.getInstance().subscribe(OnSelectRichGiftPager.class, this.richGiftPagerSubscriber);
        this.giftDataProxy = dataProxy;
        if ((this.giftDataProxy != null) && (context != null))
        {
            // Runs asynchronously. The reply sorts every gift's effect ids into those preloaded by
            // the honorable controller and those passed to the nobility controller.
            this.giftDataProxy.queryGiftInfo(context.getMainRoomId(), new GiftService.OnQueryGiftInfoListener()
            {
                @Override
                public void onPersonGiftListQueried(boolean isSuc, Map<Integer, List<GiftInfo>> giftMap, List<GiftService.OnQueryGiftInfoListener.TabInfo> tabList)
                {
                    if (!isSuc)
                    {
                        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "query gifts failed", new Object[0]);
                        return;
                    }
                    if (giftMap == null)
                    {
                        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "query gifts list is null", new Object[0]);
                        return;
                    }
                    // effect ids of gifts with effect type 1 go to the nobility controller, the rest to the honorable one
                    List<String> effectIds = new ArrayList<>();
                    List<String> nobilityEffectIds = new ArrayList<>();
                    for (Map.Entry<Integer, List<GiftInfo>> entry : giftMap.entrySet())
                    {
                        if (entry != null)
                        {
                            List<GiftInfo> gifts = entry.getValue();
                            if (gifts != null)
                            {
                                for (int i = 0; i < gifts.size(); i++)
                                {
                                    GiftInfo gift = gifts.get(i);
                                    if (gift == null) {
                                        continue;
                                    }
                                    // A gift without its own effectId contributes each entry of
                                    // its effectList instead. Example: gift A has effectId "e1"
                                    // with effectType 1, and gift B has effects {"e1", type 0} and
                                    // {"e2", type 0}; the nobility list becomes [e1] and the other
                                    // list [e1, e2].
                                    if (TextUtils.isEmpty(gift.effectId))
                                    {
                                        if (gift.effectList != null)
                                        {
                                            for (GiftInfo.Effect effect : gift.effectList)
                                            {
                                                if ((effect != null) && (!TextUtils.isEmpty(effect.effectId))) {
                                                    if (effect.effectType == 1)
                                                    {
                                                        // The contains checks keep each list free of
                                                        // duplicates, though one id may appear in both
                                                        // lists.
                                                        if (!nobilityEffectIds.contains(effect.effectId)) {
                                                            nobilityEffectIds.add(effect.effectId);
                                                        }
                                                    }
                                                    else if (!effectIds.contains(effect.effectId)) {
                                                        effectIds.add(effect.effectId);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                    else if (gift.effectType == 1)
                                    {
                                        if (!nobilityEffectIds.contains(gift.effectId)) {
                                            nobilityEffectIds.add(gift.effectId);
                                        }
                                    }
                                    else if (!effectIds.contains(gift.effectId)) {
                                        effectIds.add(gift.effectId);
                                    }
                                }
                            }
                        }
                    }
                    // Copied into an array because preloadEffects takes a String[].
                    String[] effectIdArray = new String[effectIds.size()];
                    for (int i = 0; i < effectIds.size(); i++)
                    {
                        effectIdArray[i] = effectIds.get(i);
                        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " query gift=" + effectIds.get(i), new Object[0]);
                    }
                    ShowGiftAnimationController.this.honorableGiftController.preloadEffects(effectIdArray);
                    ShowGiftAnimationController.this.nobilityGiftController.queryGiftInfo(nobilityEffectIds);
                }

                @Override
                public void onGiftInfoQueried(boolean isSuc, GiftInfo info) {}
            });
            // Also requests the repository gifts with no listener, so any reply is not handled
            // here.
            this.giftDataProxy.queryRepositoryGifts(context.getMainRoomId(), null);
        }
        this.roomContext = context;
        this.comboGiftController.init(this.giftDataProxy, leftCtrl, rightCtrl, context);
        // Room mode falls back to 0 when no context is given.
        int roomMode;
        if (context != null) {
            roomMode = context.roomMode;
        } else {
            roomMode = 0;
        }
        this.customizedGiftView.setRoomMode(roomMode);
        // The container is assigned before the overlay controllers are initialized and built
        // below, since buildRichGiftShowView does nothing without it.
        this.container = container;
        this.honorableGiftController.init();
        this.carPlayController.init();
        this.nobilityGiftController.bindRoomContext(this.roomContext);
        if (!this.honorableGiftController.isInitialized()) {
            buildRichGiftShowView();
        }
    }

    private boolean isAnimating()
    {
        // The honorable controller counts as busy only after it has been initialized, while the
        // car, customized and nobility paths are always checked.
        return (this.carPlayController.isWorking()) || (this.customizedGiftView.isShowing()) || ((this.honorableGiftController != null) && (this.honorableGiftController.isInitialized()) && (this.honorableGiftController.isWorking())) || (this.nobilityGiftController.isAnimating());
    }

    @Override
    public void onAnimViewReady()
    {
        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "======================animViewReady-----------------", new Object[0]);
        // Reactivates the honorable controller only while the host is in the foreground, matching
        // the deactivation in onHostPause.
        if ((this.foreground) && (this.honorableGiftController != null) && (this.honorableGiftController.isInitialized())) {
            this.honorableGiftController.setActive(true);
        }
        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "sgac - animViewReady PlayNext", new Object[0]);
        // Queued self gifts take priority once the view is ready: when none is already playing,
        // the customized animation is stopped and the next gift starts.
        if ((this.playQueue.getSelfGiftCount() > 0) && (!this.playQueue.isSelfGiftPlaying()))
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " play Self", new Object[0]);
            this.customizedGiftView.stopAnimation();
            playNext();
            return;
        }
        // Otherwise the queue resumes only when every animation path is idle.
        if (!isAnimating())
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " play Next ", new Object[0]);
            playNext();
        }
    }

    @Override
    public void onAnimationCancel()
    {
        LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "======================animationCancel-----------------", new Object[0]);
    }

    @Override
    public void onAnimationEnd()
    {
        // Waits 300 ms before checking; the delayed task is posted under this controller's key, so
        // ThreadCenter.clear in release drops it.
        ThreadCenter.postDelayed(this, new Runnable()
        {
            @Override
            public void run()
            {
                LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "======================animationEnd-----------------", new Object[0]);
                if (ShowGiftAnimationController.this.isAnimating()) {
                    LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " is still  showing ", new Object[0]);
                } else {
                    LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " animationEnd  playNext", new Object[0]);
                    ShowGiftAnimationController.this.playNext();
                }
            }
        }, 300L);
    }

    public void onHostPause()
    {
        // Pausing deactivates the honorable and car controllers if they are initialized and
        // forwards the pause to the customized view.
        this.foreground = false;
        if (this.customizedGiftView != null) {
            this.customizedGiftView.onPause();
        }
        if ((this.honorableGiftController != null) && (this.honorableGiftController.isInitialized())) {
            this.honorableGiftController.setActive(false);
        }
        if ((this.carPlayController != null) && (this.carPlayController.isInitialized())) {
            this.carPlayController.setActive(false);
        }
    }

    public void onHostResume()
    {
        // Resuming reactivates only the honorable controller and the customized view.
        this.foreground = true;
        if (this.customizedGiftView != null) {
            this.customizedGiftView.onResume();
        }
        if ((this.honorableGiftController != null) && (this.honorableGiftController.isInitialized())) {
            this.honorableGiftController.setActive(true);
        }
    }

    public void release()
    {
        // Unsubscribes first, so no new event can start work while the controllers are being
        // released.
        NotificationCenter.getInstance().unsubscribe(GiftBroadcastEvent.class, this.giftBroadcastSubscriber);
        NotificationCenter.getInstance().unsubscribe(SelfGiftBroadcastEvent.class, this.selfGiftSubscriber);
        NotificationCenter.getInstance().unsubscribe(OnShowEffectEvent.class, this.showEffectSubscriber);
        NotificationCenter.getInstance().unsubscribe(OnSelectRichGiftPager.class, this.richGiftPagerSubscriber);
        this.comboGiftController.release();
        if (this.customizedGiftView != null) {
            this.customizedGiftView.setAnimationListener(null);
        }
        if (this.honorableGiftController != null)
        {
            this.honorableGiftController.release();
            this.honorableGiftController.setGiftAnimation(null);
        }
        if (this.nobilityGiftController != null)
        {
            this.nobilityGiftController.release();
            this.nobilityGiftController.setGiftAnimation(null);
        }
        if (this.carPlayController != null)
        {
            this.carPlayController.release();
            this.carPlayController.setGiftAnimation(null);
        }
        // Dropping the pending event and clearing this key's tasks stops timeouts, reply handlers
        // and delayed playNext calls from running after release.
        this.pendingGiftEvent = null;
        ThreadCenter.clear(this);
        removeRichGiftShowView();
    }

    /**
     * Detaches the overlay views of all three controllers; the pager subscriber and release call
     * it.
     */
    public void removeRichGiftShowView()
    {
        LogUtil.info("ShowGiftAnimationController|GiftAnimation", "removeRichGiftShowView", new Object[0]);
        if (this.honorableGiftController != null) {
            this.honorableGiftController.removeGiftView();
        }
        if (this.carPlayController != null) {
            this.carPlayController.removeGiftView();
        }
        if (this.nobilityGiftController != null) {
            this.nobilityGiftController.removeGiftView();
        }
    }

    /**
     * Builds the payload for the honorable controller. The event's effectId and comment take
     * precedence when non-empty; otherwise the gift info's values are used. Example: empty
     * event.effectId with info.effectId "e9" gives "e9". extInfo always comes from the gift info.
     */
    private WebGiftInfo buildWebGiftInfo(GiftBroadcastEvent event, GiftInfo info)
    {
        WebGiftInfo webGiftInfo = new WebGiftInfo();
        webGiftInfo.senderUin = event.uin;
        if (!TextUtils.isEmpty(event.effectId))
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " effectId e= " + event.effectId, new Object[0]);
            webGiftInfo.effectId = event.effectId;
        }
        else
        {
            webGiftInfo.effectId = info.effectId;
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " effectId g= " + info.effectId, new Object[0]);
        }
        if (!TextUtils.isEmpty(event.comment))
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " comment  e= " + event.comment, new Object[0]);
            webGiftInfo.comment = event.comment;
        }
        else
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " comment  g= " + info.comment, new Object[0]);
            webGiftInfo.comment = info.comment;
        }
        webGiftInfo.giftName = event.giftName;
        webGiftInfo.senderNick = event.uName;
        webGiftInfo.senderHeadUrl = event.headUrl;
        webGiftInfo.senderHeadTime = event.headTimestamp;
        webGiftInfo.receiverNick = event.aName;
        webGiftInfo.receiverUin = event.auin;
        webGiftInfo.extInfo = info.extInfo;
        return webGiftInfo;
    }

    public void setComboPaused(boolean paused)
    {
        if (this.comboGiftController != null) {
            this.comboGiftController.setPaused(paused);
        }
    }

    public void setCustomizedGiftVisibility(int visibility)
    {
        // Visibility changes apply only while a customized gift is showing; when it is idle, the
        // call is ignored.
        if ((this.customizedGiftView != null) && (this.customizedGiftView.isShowing())) {
            this.customizedGiftView.setVisibility(visibility);
        }
    }

    public void setPortrait(boolean portrait)
    {
        // Any orientation change stops running honorable and car animations; while portrait is
        // false, showAnimation drops events.
        this.portrait = portrait;
        if ((this.honorableGiftController != null) && (this.honorableGiftController.isWorking())) {
            this.honorableGiftController.stopAnimation();
        }
        if ((this.carPlayController != null) && (this.carPlayController.isWorking())) {
            this.carPlayController.stopAnimation();
        }
    }

    public void setShowEnabled(boolean enabled)
    {
        if (this.honorableGiftController != null) {
            this.honorableGiftController.setShowEnabled(enabled);
        }
        if (this.carPlayController != null) {
            this.carPlayController.setShowEnabled(enabled);
        }
    }

    /**
     * Plays a type 101, 104 or 106 gift through the nobility or honorable controller, checking
     * first that the event, the container and the honorable controller are ready. Gifts found in
     * the cache play at once; the others are fetched remotely, and every failed lookup calls
     * playNext so the queue keeps moving.
     */
    public void showRichGiftAnimation(final GiftBroadcastEvent event)
    {
        LogUtil.info("ShowGiftAnimationController|GiftAnimation", "showRichGiftAnimation: event:" + event, new Object[0]);
        if (event == null)
        {
            LogUtil.info("ShowGiftAnimationController|GiftAnimation", "exception gift == null", new Object[0]);
            return;
        }
        if (this.container == null)
        {
            LogUtil.info("ShowGiftAnimationController|GiftAnimation", "exceptionShowGiftAnimationController|GiftAnimationnot init", new Object[0]);
            return;
        }
        if ((this.honorableGiftController == null) || (!this.honorableGiftController.isInitialized()))
        {
            LogUtil.info("ShowGiftAnimationController|GiftAnimation", "exceptionmRichGiftShowView not init", new Object[0]);
            return;
        }
        final GiftInfo info = queryGiftInfo(event.giftType, event.giftId);
        if (info == null)
        {
            LogUtil.debug("ShowGiftAnimationController|GiftAnimation", "!!!!!!!!!!!! showRichGiftAnimation, giftInfo is null  id=" + event.giftId, new Object[0]);
            // With no data proxy, the gift is skipped and the next queued one starts.
            if (this.giftDataProxy == null) {
                playNext();
                return;
            }
            // This one-off listener is separate from giftInfoListener, so it neither touches
            // pendingGiftEvent nor the waiting list.
            this.giftDataProxy.queryGiftInfoRemote(event.giftId, new GiftService.OnQueryGiftInfoListener()
            {
                @Override
                public void onPersonGiftListQueried(boolean isSuc, Map<Integer, List<GiftInfo>> giftMap, List<GiftService.OnQueryGiftInfoListener.TabInfo> tabList) {}

                @Override
                public void onGiftInfoQueried(boolean isSuc, final GiftInfo info1)
                {
                    LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " isSuc=" + isSuc + " info=" + info1, new Object[0]);
                    if ((isSuc) && (info1 != null))
                    {
                        // Like the cached-info path, the nobility controller gets the event, with
                        // its effectId filled from the gift info when the event has none.
                        if (ShowGiftAnimationController.this.needsRichAnimation(event, info1))
                        {
                            ShowGiftAnimationController.this.sendLikeUnlikeEvent(info1, event.uin);
                            ShowGiftAnimationController.this.sendShowGiftMsg(event);
                            if (TextUtils.isEmpty(event.effectId)) {
                                event.effectId = info1.effectId;
                            }
                            ShowGiftAnimationController.this.nobilityGiftController.playGiftBroadcast(event);
                            return;
                        }
                        // Non-106 gifts fetch their H264 effect data first and play only if at
                        // least one entry comes back; an empty result skips the gift and calls
                        // playNext.
                        if ((ShowGiftAnimationController.this.honorableGiftController != null) && (info1.giftType != 106)) {
                            ShowGiftAnimationController.this.honorableGiftController.fetchH264GiftInfo(info1.effectId, new IGetGiftInfoListener()
                            {
                                @Override
                                public void onGetGiftInfo(List<com.tencent.hy.module.room.bizplugin.giftplugin.h264gift.data.GiftInfo> giftInfos)
                                {
                                    LogUtil.debug("ShowGiftAnimationController|GiftAnimation", " fetchH264GiftInfo onCompleted 2   giftInfo = " + giftInfos, new Object[0]);
                                    if ((giftInfos == null) || (giftInfos.size() == 0))
                                    {
                                        LogUtil.error("ShowGiftAnimationController|GiftAnimation", "fetch null object !!!!!!!!!!!!!!!", new Object[0]);
                                        ShowGiftAnimationController.this.playNext();
                                        return;
                                    }
                                    ShowGiftAnimationController.this.sendLikeUnlikeEvent(info1, event.uin);
                                    ShowGiftAnimationController.this.sendShowGiftMsg(event);
                                    ShowGiftAnimationController.this.honorableGiftController.playGift(ShowGiftAnimationController.this.buildWebGiftInfo(event, info1), ShowGiftAnimationController.this.roomContext, event);
                                }
                            });
                            return;
                        }
                        // Type 106 plays without the H264 effect, as on the local path.
                        if (ShowGiftAnimationController.this.honorableGiftController != null) {
                            ShowGiftAnimationController.this.sendLikeUnlikeEvent(info1, event.uin);
                            ShowGiftAnimationController.this.sendShowGiftMsg(event);
                            ShowGiftAnimationController.this.honorableGiftController.playGift(ShowGiftAnimationController.this.buildWebGiftInfo(event, info1), ShowGiftAnimationController.this.roomContext, event);
                            return;
                        }
                        // Reached only without an honorable controller; the gift is skipped so the
                        // queue keeps moving.
                        ShowGiftAnimationController.this.playNext();
                    } else {
                        ShowGiftAnimationController.this.playNext();
                    }
                }
            });
            return;
        }
        // On the cached-info path, the like/unlike event and the show message are sent before
        // choosing the controller, whichever one ends up playing.
        sendLikeUnlikeEvent(info, event.uin);
        sendShowGiftMsg(event);
        LogUtil.info("ShowGiftAnimationController|GiftAnimation", "showRichGiftAnimation: giftinfo:" + info, new Object[0]);
        if (needsRichAnimation(event, info))
        {
            if (TextUtils.isEmpty(event.effectId)) {
                event.effectId = info.effectId;
            }
            this.nobilityGiftController.playGiftBroadcast(event);
            return;
        }
        // The honorable controller plays the built payload and is also given the room context and
        // the original event.
        this.honorableGiftController.playGift(buildWebGiftInfo(event, info), this.roomContext, event);
    }

    private boolean needsRichAnimation(GiftBroadcastEvent giftEvent, GiftInfo giftInfo)
    {
        // Gifts with no bizFlags and a non-zero playFlag use the nobility controller when their
        // effectType is 1 or the event's playMode is 1. Example: bizFlags 0, playFlag 1,
        // effectType 0, playMode 1 and type 104 gives true.
        if ((giftInfo.bizFlags == 0L) && (giftInfo.playFlag != 0)) {
            return (giftInfo.effectType == 1) || (giftEvent.playMode == 1);
        }
        // Otherwise nobility needs playMode 1 on a type 101 gift, or effectType 1 on a type 104
        // gift. With the same example but bizFlags 2, the result is false.
        return ((giftEvent.playMode == 1) && (giftInfo.giftType == 101)) || ((giftInfo.effectType == 1) && (giftInfo.giftType == 104));
    }

    private void sendLikeUnlikeEvent(GiftInfo giftInfo, long senderUin)
    {
        // Only gifts sent by the current user can produce a like/unlike event.
        if (senderUin == AppRuntime.getAccountInfo().getUin())
        {
            LogUtil.info("ShowGiftAnimationController|GiftAnimation", "sendLikeUnlikeEvent: type is " + giftInfo.giftType, new Object[0]);
            // Only the low byte of bizFlags is compared. Example: 0x101 has low byte 1 and posts
            // the event, while 0x102 does not.
            if ((giftInfo.bizFlags & 0xFF) == 1L)
            {
                LinkMicLikeUnlikeEvent10 likeUnlikeEvent = new LinkMicLikeUnlikeEvent10();
                LinkMicGiftConfigs.LinkMicGiftConfig linkMicGiftConfig = AppRuntime.getComponent(LinkMicGiftConfigs.class).getLinkMicGiftConfig(giftInfo.giftId);
                // Without a config for this gift id, the event is still posted, with its counts
                // left at their default values.
                if (linkMicGiftConfig != null)
                {
                    likeUnlikeEvent.likeCount = linkMicGiftConfig.supportNum;
                    likeUnlikeEvent.unlikeCount = linkMicGiftConfig.nonsupportNum;
                    LogUtil.info("ShowGiftAnimationController|GiftAnimation", "sendLikeUnlikeEvent: mSupportNum is " + linkMicGiftConfig.supportNum + ", mNonsupportNum is " + linkMicGiftConfig.nonsupportNum, new Object[0]);
                }
                EventCenter.post(likeUnlikeEvent);
            }
        }
    }

    /**
     * Looks the gift up in the proxy's cache. On a miss, it starts a full gift list refresh at
     * most once every 10 seconds and returns null straight away; the refresh helps only later
     * lookups. Example: misses at 0 s and 3 s send one request, and a miss at 11 s sends another.
     */
    private GiftInfo queryGiftInfo(final int giftType, long giftId)
    {
        GiftInfo giftInfo;
        if (this.giftDataProxy != null) {
            giftInfo = this.giftDataProxy.getGiftInfo(giftType, giftId, true);
        } else {
            giftInfo = null;
        }
        if ((giftInfo == null) && (this.giftDataProxy != null) && (this.roomContext != null)) {
            // refresh the gift list at most once every 10 seconds
            if (this.giftQueryInFlight == false)
            {
                this.giftQueryInFlight = true;
                // The refresh passes no listener, so any update only reaches the cache read by
                // later getGiftInfo calls.
                this.giftDataProxy.queryGiftInfo(this.roomContext.getMainRoomId(), (GiftService.OnQueryGiftInfoListener) null);
                ThreadCenter.postDelayed(this, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        ShowGiftAnimationController.this.giftQueryInFlight = false;
                    }
                }, 10000L);
            }
        }
        return giftInfo;
    }
}
