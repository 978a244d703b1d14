/*
 * Plays luxury gifts strictly one at a time from a FIFO queue. playGift enqueues a gift and calls
 * playNext only when nothing is playing. playNext polls a gift and gets its info from the
 * adapter's cache or an async query; show then displays the image and schedules finishTask.
 * onGiftOver reports to the over listener and calls playNext again, so each finished gift pulls in
 * the next. playingGift marks the gift in progress, and cancelAnimation clears it together with
 * the queue and the scheduled finish.
 */
package com.tencent.ilive.uicomponent.luxurygiftcomponent;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.LuxuryGiftAdapter;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.LuxuryGiftComponent;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.LuxuryGiftData;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.LuxuryGiftInfo;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnPresentLuxuryGiftOverData;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnPresentLuxuryGiftOverListener;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnQueryLGInfoListener;

import java.util.LinkedList;

/**
 * Plays luxury gifts one at a time, in arrival order: each shows the gift's big image over the
 * room for the length of its effect, then the over listener hears of it and the next one starts.
 */
public class LuxuryGiftComponentImpl extends UIBaseComponent implements LuxuryGiftComponent, ThreadCenter.HandlerKeyable {
    /**
     * How long a gift shows when its effect has no length.
     */
    public static final long DEFAULT_DURATION_MS = 3000;

    public LuxuryGiftAdapter adapter;
    public OnPresentLuxuryGiftOverListener overListener;
    public FrameLayout container;
    public ImageView giftView;
    public LinkedList<LuxuryGiftData> pendingGifts = new LinkedList<>();
    /**
     * Non-null from the poll until the finish or a cancel; playGift relies on it to avoid starting
     * a second gift.
     */
    public LuxuryGiftData playingGift;

    public Runnable finishTask = new Runnable() {
        @Override
        public void run() {
            onGiftOver();
        }
    };

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);
        // Only a FrameLayout root gets a gift view; with any other root giftView stays null, and
        // gifts still run their timers, just without an image.
        if (rootView instanceof FrameLayout) {
            container = (FrameLayout) rootView;
            giftView = new ImageView(container.getContext());
            giftView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            giftView.setVisibility(View.GONE);
            container.addView(giftView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT, Gravity.CENTER));
        }
    }

    @Override
    public void setAdapter(LuxuryGiftAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setOnPresentOverListener(OnPresentLuxuryGiftOverListener listener) {
        this.overListener = listener;
    }

    @Override
    public void playGift(LuxuryGiftData data) {
        if (data == null) {
            return;
        }
        pendingGifts.add(data);
        if (playingGift == null) {
            playNext();
        }
    }

    public final void playNext() {
        playingGift = pendingGifts.poll();
        // Without an adapter the polled gift is dropped, and playingGift returns to null so a
        // later playGift polls the queue again.
        if (playingGift == null || adapter == null) {
            playingGift = null;
            return;
        }
        // Kept final so the query callback can compare it by identity with playingGift.
        final LuxuryGiftData gift = playingGift;
        LuxuryGiftInfo info = adapter.getLuxuryGiftInfo(gift.giftType, gift.giftId, false);
        if (info != null) {
            show(gift, info);
            return;
        }
        adapter.queryLuxuryGiftInfo(gift.giftId, new OnQueryLGInfoListener() {
            @Override
            public void onGetInfo(LuxuryGiftInfo info) {
                // The answer may come after a cancel, or for a gift no longer playing.
                if (playingGift == gift) {
                    show(gift, info);
                }
            }
        });
    }

    public final void show(LuxuryGiftData gift, LuxuryGiftInfo info) {
        adapter.getLogger().i("LuxuryGiftComponentImpl", "play luxury gift " + gift.giftId);
        // The duration comes from the effect length when positive: an h264Duration of 5000 plays
        // 5000 ms, while 0 or a null info keeps 3000 ms.
        long duration = DEFAULT_DURATION_MS;
        if (info != null) {
            // The big icon wins; an empty big icon falls back to the small one, and with neither
            // the view stays hidden.
            String image = TextUtils.isEmpty(info.bigIcon) ? info.smallIcon : info.bigIcon;
            if (giftView != null && !TextUtils.isEmpty(image)) {
                giftView.setVisibility(View.VISIBLE);
                adapter.getImageLoader().displayImage(adapter.getGiftLogoUrl(image, gift.sendTime), giftView);
            }
            if (info.h264Duration > 0) {
                duration = info.h264Duration;
            }
        }
        // Posted under this component's key so cancelAnimation can remove the same task.
        ThreadCenter.postDelayedUITask(this, finishTask, duration);
    }

    public final void onGiftOver() {
        LuxuryGiftData gift = playingGift;
        playingGift = null;
        if (giftView != null) {
            giftView.setVisibility(View.GONE);
        }
        // A gift cleared by cancelAnimation never reaches here, since its finishTask is removed;
        // only gifts that ran their full duration are reported.
        if (gift != null && overListener != null) {
            OnPresentLuxuryGiftOverData data = new OnPresentLuxuryGiftOverData();
            data.giftId = gift.giftId;
            data.giftType = gift.giftType;
            data.giftCount = gift.giftCount;
            data.comboSeq = gift.comboSeq;
            data.senderUin = gift.senderUin;
            data.senderNick = gift.senderNick;
            data.senderHeadUrl = gift.senderHeadUrl;
            data.receiverUin = gift.receiverUin;
            data.receiverNick = gift.receiverNick;
            data.anchorUin = gift.anchorUin;
            data.roomId = gift.roomId;
            overListener.onPresentOver(data);
        }
        // Starts the next queued gift, or leaves the component idle when the queue is empty.
        playNext();
    }

    @Override
    public void cancelAnimation() {
        // Clearing playingGift also makes any pending query answer for the dropped gift fail the
        // identity check, so that answer shows nothing.
        pendingGifts.clear();
        playingGift = null;
        ThreadCenter.removeUITask(this, finishTask);
        if (giftView != null) {
            giftView.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        cancelAnimation();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelAnimation();
    }
}
