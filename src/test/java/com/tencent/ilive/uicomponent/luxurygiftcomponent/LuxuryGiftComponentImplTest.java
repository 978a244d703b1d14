/*
 * Tests that the luxury gift component plays queued gifts one at a time and reports each one that
 * runs to its end. Room is a fixed adapter for room 1 and user 2. Its getLuxuryGiftInfo gives
 * every gift a 1000 ms H.264 duration, so time can be driven on the Robolectric main looper. The
 * test queues gifts 7 and 8, advances time to end the first, and then cancels the second. A
 * cancelled gift must not be reported.
 */
package com.tencent.ilive.uicomponent.luxurygiftcomponent;

import android.app.Application;
import android.content.Context;
import android.os.Looper;
import android.widget.FrameLayout;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.LottieViewInterface;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.LuxuryGiftAdapter;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.LuxuryGiftData;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.LuxuryGiftInfo;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnFetchH264GiftInfoListener;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnFetchH264ResListener;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnPresentLuxuryGiftOverData;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnPresentLuxuryGiftOverListener;
import com.tencent.ilive.uicomponent.luxurygiftcomponent_interface.model.OnQueryLGInfoListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LuxuryGiftComponentImplTest {

    /**
     * A dynamic proxy whose handler returns null for every call, so the component can log without
     * any output.
     */
    static LogInterface silentLog() {
        return (LogInterface) Proxy.newProxyInstance(LogInterface.class.getClassLoader(), new Class[]{LogInterface.class},
                (proxy, method, args) -> null);
    }

    /**
     * Lookups of image loader, activity life service and Lottie view return null, and the fetch
     * and prefetch calls do nothing. Only the gift info below carries data the test needs.
     */
    static class Room implements LuxuryGiftAdapter {
        @Override public long getRoomId() { return 1; }
        @Override public long getSelfUid() { return 2; }
        @Override public Context getContext() { return RuntimeEnvironment.getApplication(); }
        @Override public LogInterface getLogger() { return silentLog(); }
        @Override public ImageLoaderInterface getImageLoader() { return null; }
        @Override public ActivityLifeService getActivityLifeService() { return null; }
        @Override public void prefetchEffectResources(List<LuxuryGiftInfo> infoList) { }
        @Override public void fetchH264Res(LuxuryGiftInfo info, OnFetchH264ResListener listener) { }
        @Override public void fetchH264GiftInfo(ArrayList<String> gids, OnFetchH264GiftInfoListener listener) { }
        @Override public String getGiftLogoUrl(String picIdStr, long randId) { return picIdStr; }
        @Override public LottieViewInterface createLottieView(Context context, LuxuryGiftAdapter adapter) { return null; }

        @Override
        public LuxuryGiftInfo getLuxuryGiftInfo(int giftSceneType, long luxuryGiftId, boolean isNeedEncrypted) {
            // Builds a new info for each call with the asked id and a duration of 1000 ms. That
            // one second matches the idleFor(1, SECONDS) step in the test.
            LuxuryGiftInfo info = new LuxuryGiftInfo();
            info.giftId = (int) luxuryGiftId;
            info.h264Duration = 1000;
            return info;
        }

        @Override
        public void queryLuxuryGiftInfo(long giftId, OnQueryLGInfoListener callback) {
        }
    }

    /**
     * Only giftId is set; the component gets the rest of the gift's data from the adapter's
     * getLuxuryGiftInfo.
     */
    static LuxuryGiftData gift(int id) {
        LuxuryGiftData data = new LuxuryGiftData();
        data.giftId = id;
        return data;
    }

    @Test
    public void playsGiftsOneAfterAnotherAndReportsEachOver() {
        LuxuryGiftComponentImpl component = new LuxuryGiftComponentImpl();
        component.onCreate(new FrameLayout(RuntimeEnvironment.getApplication()));
        component.setAdapter(new Room());
        final List<Integer> over = new ArrayList<>();
        component.setOnPresentOverListener(new OnPresentLuxuryGiftOverListener() {
            @Override
            public void onPresentOver(OnPresentLuxuryGiftOverData data) {
                over.add(data.giftId);
            }
        });

        component.playGift(gift(7));
        // Gift 8 arrives while 7 is playing, so 7 stays the playing gift and 8 waits.
        component.playGift(gift(8));
        assertEquals(7, component.playingGift.giftId);

        // One second on the main looper covers gift 7's 1000 ms, so 7 is reported over and 8
        // starts.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertEquals(1, over.size());
        assertEquals(8, component.playingGift.giftId);

        // Cancelling 8 and then waiting two seconds, twice its duration, produces no new report:
        // the count stays at 1.
        component.cancelAnimation();
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(1, over.size());
    }
}
