/*
 * Fills combo gift data with name, icon, price, effect and combo timeout, then hands it to a
 * ComboGiftController that plays it on two animator views. Info comes from the adapter's cache
 * when it has it. Otherwise one query runs at a time, tracked by currentGift, and later unknown
 * gifts wait in pendingGifts in arrival order. A matching reply or a 5000 ms timeout ends the
 * current query and starts the next queued one. init must supply the adapter before onCreate wires
 * the two child animators and the controller, and onDestroy releases the controller.
 */
package com.tencent.ilive.uicomponent.combogiftcomponent;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGIftAdapter;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.ComboGiftComponent;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.ComboGiftInfo;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.NeedShowLuxuryAnimationListener;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnPresentGiftOverData;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnPresentOverGiftListener;
import com.tencent.ilive.uicomponent.combogiftcomponent_interface.model.OnQueryCGInfoListener;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.Set;

/**
 * 大礼物模块组件
 */
public class ComboGiftComponentImpl extends UIBaseComponent implements ComboGiftComponent, ThreadCenter.HandlerKeyable {

    public ComboGIftAdapter adapter;
    public ComboGiftController controller = new ComboGiftController();
    /**
     * Non-null while a gift-info query is outstanding; showComboGift queues new unknown gifts
     * instead of querying while it is set.
     */
    public ComboGiftData currentGift;//当前等待服务器数据的礼物
    /**
     * Kept in arrival order: showComboGift appends with add, and both the reply and timeout
     * handlers take the head with pop.
     */
    public LinkedList<ComboGiftData> pendingGifts = new LinkedList<>();
    /**
     * A HashSet, so registering an equal listener twice keeps one entry, and callbacks do not
     * follow registration order.
     */
    public Set<NeedShowLuxuryAnimationListener> luxuryListeners = new HashSet<>();
    public Set<OnPresentOverGiftListener> presentOverListeners = new HashSet<>();
    public View view;

    public ComboGIftAdapter getAdapter() {
        return adapter;
    }

    /**
     * Goes through the adapter, so it throws if init has not yet supplied one.
     */
    public Context getContext() {
        return getAdapter().getAppInfo().getApplication().getApplicationContext();
    }

    /**
     * Runs only if no matching reply cancels it first: the waiting gift is dropped without being
     * pushed to the controller, and the next queued gift, if any, is queried so the queue keeps
     * moving.
     */
    public Runnable timeoutTask = new Runnable() {
        @Override
        public void run() {
            if (currentGift != null) {
                getAdapter().getLogger().i("ComboGiftComponentImpl", "请求礼物信息超时, gift_id=" + currentGift.giftId);
                currentGift = null;
                if (pendingGifts != null && pendingGifts.size() > 0) {
                    currentGift = pendingGifts.pop();
                    if (currentGift == null) {
                        return;
                    }
                    ComboGiftComponentImpl.this.requestGiftInfo(currentGift.giftId);
                }
            }
        }
    };

    /**
     * Handles replies to requestGiftInfo; only a reply whose giftId matches currentGift fills in
     * the waiting data and pushes it to the controller.
     */
    public OnQueryCGInfoListener queryListener = new OnQueryCGInfoListener() {
        @Override
        public void onQueryCGInfo(ComboGiftInfo giftInfo) {
            getAdapter().getLogger().i("ComboGiftComponentImpl", "礼物信息到达, gift_id=%d, query_gift_id=%d", giftInfo != null ? giftInfo.giftId : 0, currentGift != null ? currentGift.giftId : 0);
            if (giftInfo == null || currentGift == null || giftInfo.giftId != currentGift.giftId) {
                return;
            }
            // Cancelled first so the pending timeout cannot later fire and discard whichever gift
            // is waiting by then.
            ThreadCenter.removeUITask(ComboGiftComponentImpl.this, timeoutTask);
            if (currentGift != null && giftInfo.giftId == currentGift.giftId) {
                currentGift.giftName = giftInfo.giftName;
                currentGift.giftIcon = giftInfo.giftIcon;
                currentGift.giftPrice = giftInfo.giftPrice;
                currentGift.giftEffect = giftInfo.giftEffect;
                currentGift.comboTimeout = giftInfo.comboTimeout;
                controller.pushGift(currentGift);
            }

            // The waiting gift is finished here. A reply for a different giftId is ignored, and
            // the waiting gift keeps its timeout.
            currentGift = null;
            if (pendingGifts != null && pendingGifts.size() > 0) {
                currentGift = pendingGifts.pop();
                if (currentGift == null)
                    return;
                ComboGiftComponentImpl.this.requestGiftInfo(currentGift.giftId);
            }
        }
    };

    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
        view = contentView;
        // Expects a FrameLayout whose children 0 and 1 are ComboGiftAnimater views, used as the
        // top and bottom lanes; the casts throw for any other child type.
        if (view instanceof FrameLayout) {
            ComboGiftAnimater giftAnimater_top = (ComboGiftAnimater) ((FrameLayout) view).getChildAt(0);
            // adapter must already be set by init, since it is passed to both animators and to
            // controller.init here.
            giftAnimater_top.setsComboGiftAdapter(adapter);
            giftAnimater_top.applyTextColors();
            ComboGiftAnimater giftAnimater_botton = (ComboGiftAnimater) ((FrameLayout) view).getChildAt(1);
            giftAnimater_botton.setsComboGiftAdapter(adapter);
            giftAnimater_botton.applyTextColors();
            controller.init(getContext(), adapter, giftAnimater_top, giftAnimater_botton, this);
        }

    }

    @Override
    public void init(ComboGIftAdapter adapter) {
        this.adapter = adapter;
    }

    public void notifyLuxuryAnimation(ComboGiftData comboGiftData) {
        for (NeedShowLuxuryAnimationListener luxuryListener : luxuryListeners) {
            luxuryListener.onNeedShowLuxuryAnimation(comboGiftData);
        }
    }

    @Override
    public void setNeedShowLuxuryAnimationListener(NeedShowLuxuryAnimationListener listener) {
        luxuryListeners.add(listener);
    }

    @Override
    public void onPresentGiftOver(OnPresentGiftOverData data) {
        if (controller != null){
            // Passed to the controller, which forwards it to its TimeSliceSetController when one
            // exists.
            controller.handlePresentOverGift(data);
        }
    }

    //给mTimeSliceController消费
    @Override
    public void showComboGift(ComboGiftData comboGiftData) {
        // A cached hit lets the gift be pushed at once with no query and no timeout.
        ComboGiftInfo giftInfo = getAdapter().getComboGiftInfo(comboGiftData.giftType, comboGiftData.giftId, true);
        if (giftInfo != null) {

            comboGiftData.giftName = giftInfo.giftName;
            comboGiftData.giftIcon = giftInfo.giftIcon;
            comboGiftData.giftPrice = giftInfo.giftPrice;
            comboGiftData.giftEffect = giftInfo.giftEffect;

            comboGiftData.comboTimeout = giftInfo.comboTimeout;
            controller.pushGift(comboGiftData);
        } else {//没有礼物信息
            getAdapter().getLogger().i("ComboGiftComponentImpl", "该礼物不在列表中, gift_id=" + comboGiftData.giftId);
            if (this.currentGift != null) {//有在请求的其他礼物
                getAdapter().getLogger().i("ComboGiftComponentImpl", "已有其他礼物信息请求，该礼物先入队列, gift_id=" + comboGiftData.giftId);
                // Each queued gift is queried in turn when the query ahead of it ends by reply or
                // timeout.
                pendingGifts.add(comboGiftData);
            } else {//没有其他礼物信息请求
                getAdapter().getLogger().i("ComboGiftComponentImpl", "请求礼物信息, gift_id=" + comboGiftData.giftId);
                this.currentGift = comboGiftData;
                requestGiftInfo(this.currentGift.giftId);
            }
        }
    }

    /**
     * Callers set currentGift to the gift with this id first, because both queryListener and
     * timeoutTask act on currentGift.
     */
    public final void requestGiftInfo(long id) {
        getAdapter().queryComboGiftInfo(id, queryListener);
        getAdapter().getLogger().i("ComboGiftComponentImpl", "请求下一礼物信息, gift_id=" + id);
        // Posted with this as key, so ThreadCenter.removeUITask(this, timeoutTask) in queryListener
        // cancels it when the reply arrives.
        ThreadCenter.postDelayedUITask(this, timeoutTask, 5000);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // release disposes both lanes and the time-slice controller.
        if (controller != null) controller.release();

    }

    //注册礼物播放完毕的回调
    @Override
    public void setOnPresentOverGiftListener(OnPresentOverGiftListener listener) {
        presentOverListeners.add(listener);
    }

    /**
     * Sends a finished-presentation event to every listener added through
     * setOnPresentOverGiftListener.
     */
    public void notifyPresentOverGift(OnPresentGiftOverData data) {
        for (OnPresentOverGiftListener eachL : presentOverListeners) {
            eachL.onPresentOverGift(data);
        }
    }
}
