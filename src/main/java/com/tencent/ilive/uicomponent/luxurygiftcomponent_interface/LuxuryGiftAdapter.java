/*
 * Host services for the luxury gift component. LuxuryGiftComponentImpl reads cached info with
 * getLuxuryGiftInfo and falls back to queryLuxuryGiftInfo. It logs through getLogger and loads the
 * gift image with getImageLoader and getGiftLogoUrl.
 */
package com.tencent.ilive.uicomponent.luxurygiftcomponent_interface;

import android.content.Context;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.LuxuryGiftInfo;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnFetchH264GiftInfoListener;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnFetchH264ResListener;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnQueryLGInfoListener;

import java.util.ArrayList;
import java.util.List;

/**
 * What the luxury gift component asks of its room.
 */
public interface LuxuryGiftAdapter {
    long getRoomId();

    long getSelfUid();

    Context getContext();

    LogInterface getLogger();

    ImageLoaderInterface getImageLoader();

    ActivityLifeService getActivityLifeService();

    /**
     * The gift's info when it is known already, else null.
     */
    LuxuryGiftInfo getLuxuryGiftInfo(int giftSceneType, long luxuryGiftId, boolean isNeedEncrypted);

    /**
     * The answer may be null; the component then shows no image and waits the default 3000 ms.
     */
    void queryLuxuryGiftInfo(long giftId, OnQueryLGInfoListener callback);

    void prefetchEffectResources(List<LuxuryGiftInfo> infoList);

    void fetchH264Res(LuxuryGiftInfo info, OnFetchH264ResListener listener);

    void fetchH264GiftInfo(ArrayList<String> gids, OnFetchH264GiftInfoListener listener);

    /**
     * The component passes the chosen icon string and the gift's sendTime, then displays the URL
     * returned.
     */
    String getGiftLogoUrl(String picIdStr, long randId);

    /**
     * Null when the host plays no lottie effects.
     */
    LottieViewInterface createLottieView(Context context, LuxuryGiftAdapter adapter);
}
