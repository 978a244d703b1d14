package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.LuxuryGiftData;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnPresentLuxuryGiftOverListener;

/**
 * 豪华礼物: plays the room's luxury gifts one after another.
 */
public interface LuxuryGiftComponent extends UIOuter {

    void setAdapter(LuxuryGiftAdapter adapter);

    void playGift(LuxuryGiftData data);

    /**
     * Stops the gift playing and drops the waiting ones.
     */
    void cancelAnimation();

    void release();

    void setOnPresentOverListener(OnPresentLuxuryGiftOverListener listener);
}
