package com.tencent.now.app.freeflow.kingcard;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.now.app.common.utils.NetworkUtil;

import io.reactivex.ObservableEmitter;

import java.util.ArrayList;
import java.util.List;

/**
 * Whether the phone's SIM is a king card (a card whose data the app does not count). The check
 * runs on the mobile network; those who asked before it ended get its answer then. The answer
 * comes from the carrier's service, which can't be reached here, so the check answers no.
 */
public class KingCardMgr implements RuntimeComponent {
    private static final String TAG = "FreeFlow_KingCard";

    private boolean kingCard;
    private boolean checkedIn4G;
    private final List<ObservableEmitter<Boolean>> emitters = new ArrayList<>();

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
        emitters.clear();
    }

    public void init() {
        if (!NetworkUtil.isWifi()) {
            check();
        }
    }

    public boolean isKingCard() {
        return kingCard;
    }

    public boolean hasCheckIn4G() {
        return checkedIn4G;
    }

    public void addEmitter(ObservableEmitter<Boolean> emitter) {
        emitters.add(emitter);
    }

    public void onNetWorkChanged(boolean isWifi) {
        if (!isWifi) {
            check();
        }
    }

    private void check() {
        kingCard = false;
        checkedIn4G = true;
        LogUtil.info(TAG, "king card checked: " + kingCard);
        List<ObservableEmitter<Boolean>> waiting = new ArrayList<>(emitters);
        emitters.clear();
        for (ObservableEmitter<Boolean> emitter : waiting) {
            if (!emitter.isDisposed()) {
                emitter.onNext(kingCard);
                emitter.onComplete();
            }
        }
    }
}
