package com.tencent.now.app.videoroom.logic;

import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.hy.module.room.GiftBroadcastEvent;
import com.tencent.now.app.room.helper.GiftDataProxy;
import com.tencent.now.app.videoroom.widget.ComboGiftAimationCtrl;

import java.util.Iterator;
import java.util.LinkedList;

/**
 * Shows combo gifts on two banners. A hit of a combo already on a banner (same sender, gift and
 * combo sequence) updates that banner's count at once; a new combo takes a free banner or waits
 * in arrival order. A banner fades out when its combo has had no hit for HIDE_DELAY.
 */
public class ComboGiftAnimationController implements ThreadCenter.HandlerKeyable {
    static final long HIDE_DELAY = 3000L;

    private final LinkedList<GiftBroadcastEvent> waiting = new LinkedList<>();
    private Lane[] lanes = new Lane[0];
    private boolean paused;

    private class Lane implements Runnable, ComboGiftAimationCtrl.ComboGiftAimationListener {
        final ComboGiftAimationCtrl ctrl;
        GiftBroadcastEvent event;

        Lane(ComboGiftAimationCtrl ctrl) {
            this.ctrl = ctrl;
        }

        void show(GiftBroadcastEvent giftEvent) {
            ThreadCenter.removeTask(ComboGiftAnimationController.this, this);
            // A free lane's banner has faded out: reset it, so it shows the new gift as a new entrance.
            if (event == null) {
                ctrl.reset();
            }
            ctrl.cancelCombo();
            event = giftEvent;
            ctrl.showComboGift(giftEvent, giftEvent.comboCount);
            ThreadCenter.postDelayed(ComboGiftAnimationController.this, this, HIDE_DELAY);
        }

        // the combo had no hit for HIDE_DELAY
        @Override
        public void run() {
            ctrl.fadeOutAndNotify(this);
        }

        @Override
        public void onAnimationEnd() {
            event = null;
            showWaiting();
        }
    }

    public void init(GiftDataProxy dataProxy, ComboGiftAimationCtrl leftCtrl, ComboGiftAimationCtrl rightCtrl, RoomContext context) {
        lanes = new Lane[] {new Lane(leftCtrl), new Lane(rightCtrl)};
        for (Lane lane : lanes) {
            lane.ctrl.bindRoomData(context, dataProxy);
            lane.ctrl.reset();
        }
    }

    public void addComboGift(GiftBroadcastEvent event) {
        waiting.add(event);
        showWaiting();
    }

    /**
     * While paused, gifts only wait; resuming shows them.
     */
    public void setPaused(boolean paused) {
        this.paused = paused;
        showWaiting();
    }

    public void release() {
        ThreadCenter.clear(this);
        waiting.clear();
        for (Lane lane : lanes) {
            lane.event = null;
            lane.ctrl.reset();
        }
    }

    /** Shows, in arrival order, each waiting gift that has its combo's banner or a free one. */
    private void showWaiting() {
        if (paused) {
            return;
        }
        Iterator<GiftBroadcastEvent> it = waiting.iterator();
        while (it.hasNext()) {
            GiftBroadcastEvent event = it.next();
            Lane lane = findLane(event);
            if (lane != null) {
                it.remove();
                lane.show(event);
            }
        }
    }

    /** The banner showing the event's combo, else a free one, else null. */
    private Lane findLane(GiftBroadcastEvent event) {
        Lane free = null;
        for (Lane lane : lanes) {
            if (lane.event == null) {
                if (free == null) {
                    free = lane;
                }
            } else if (lane.event.uin == event.uin && lane.event.giftId == event.giftId && lane.event.comboSeq == event.comboSeq) {
                return lane;
            }
        }
        return free;
    }
}
