/*
 * Turns incoming float-heart messages into a paced stream of floating heart animations. On room
 * entry, startHeartLoop registers this module as the heart service's listener and schedules
 * heartRunnable. Each received batch is added into heartCounts on the module's named thread. Every
 * 100 ms the runnable picks one pending type, shows it through showHeart and decrements that
 * type's count. showHeart loads the type's image URL through the image loader, but every 21st call
 * shows a local smile bitmap instead; stopHeartLoop, called from onDestroy, unregisters the
 * listener and cancels the pending tick.
 */
package com.tencent.ilive.commonpages.room.basemodule;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.view.View;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoadingListener;
import com.tencent.falco.utils.ThreadCenter;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.bizmodule.RoomBizModule;
import com.tencent.ilive.uicomponent.floatheartcomponent_interface.FloatHeartComponent;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;
import com.tencent.ilivesdk.floatheartservice_interface.model.FloatHeartMessage;

import java.util.ArrayList;
import java.util.List;

/**
 * 点赞动画业务模块
 */

public class BaseFloatHeartModule extends RoomBizModule
        implements FloatHeartServiceInterface.OnReceiveFloatHeartListener {
    private static final String TAG = "FloatHeartModule";
    // UI
    public FloatHeartComponent heartComponent;
    /**
     * After this many network hearts in a row, the next showHeart call shows a smile bitmap and
     * resets smileCount to 0.
     */
    public final int maxSmileCount = 20;
    public int smileCount = 0;
    public boolean stopped = false;
    /**
     * These are only defaults; onCreate replaces both sizes with the pixel values of 32dp and
     * 28dp.
     */
    public int heartWidth = 32;
    public int heartHeight = 28;
    public Bitmap[] smileBitmaps = new Bitmap[4];

    // data
    public FloatHeartServiceInterface heartService;
    public ImageLoaderInterface imageLoader;
    public DisplayImageOptions heartDisplayOptions;
    /**
     * Pending heart counts keyed by heart type: onReceiveFloatHeart writes them, and heartRunnable
     * reads and drains them, both posted under the name from getThreadName.
     */
    public ConcurrentSparseArray<Integer> heartCounts = new ConcurrentSparseArray<>();
    public List<Integer> heartIds;


    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        getLog().d(TAG, "===onCreate===");
        heartComponent =
                getComponentFactory().getComponent(FloatHeartComponent.class).setRootView(
                        getRootView().findViewById(R.id.float_heart_slot)).build();
        heartHeight = UIUtil.dpToPx(context, 28.0F);
        heartWidth = UIUtil.dpToPx(context, 32.0F);
        heartService = getRoomEngine().getService(FloatHeartServiceInterface.class);
        imageLoader = getRoomEngine().getService(ImageLoaderInterface.class);
    }

    @Override
    public void onEnterRoom(boolean source) {
        super.onEnterRoom(source);
        // Hearts start only once the room is entered; startHeartLoop ignores repeat calls while
        // started is true.
        startHeartLoop();
        Log.d(TAG, "===onEnterRoot===");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopHeartLoop();
    }

    @Override
    public void onReceiveFloatHeart(ArrayList<FloatHeartMessage> list) {
        ThreadCenter.runOnThread(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < list.size(); i++) {
                    int heartIndex = list.get(i).type;
                    int heartCount = list.get(i).num;
                    // Adds the new num to what is still pending for this type, treating a missing
                    // entry as 0; e.g. 3 pending plus a message with num 5 stores 8.
                    int lastTotalCount = heartCounts.get(heartIndex, 0) == null ? 0 : heartCounts.get(heartIndex, 0);
                    heartCounts.put(heartIndex, heartCount + lastTotalCount);
                }
            }
        }, getThreadName());
    }

    @Override
    public void onReceiveLikeCount(long errCode) {

    }

    // 每 100ms 展示一个收到的点赞
    public Runnable heartRunnable = new Runnable() {
        @Override
        public void run() {
            // 自循环
            if (!stopped) {
                // The tick reschedules itself before doing any work, so the early return on an
                // empty map does not end the loop; only stopped ends it.
                ThreadCenter.runOnThreadDelayed(this, 100L, getThreadName());
            }

            if (heartCounts.size() == 0) {
                return;
            }

            for (int i = 0; i < 1 && heartCounts.size() > 0; i++) {
                // The body above runs at most once per tick, so one heart is shown every 100 ms.
                // Here a random value in [0, size-1) plus 0.5 is truncated to an index from 0 to
                // size-1. With 3 types, the range [0.5, 2.5) gives index 0 a quarter of the time,
                // 1 half and 2 a quarter; with 1 type the index is always 0.
                int randomArrayIndex = (int) (Math.random() * (heartCounts.size() - 1) + 0.5);
                int heartIndex = heartCounts.keyAt(randomArrayIndex);
                final int heartCount = heartCounts.get(heartIndex) == null ? 0 : heartCounts.get(heartIndex);
                showHeart(heartIndex);
                int leftCount = heartCount - 1;
                // A type whose count reaches 0 is removed, so size() counts only types that still
                // have hearts to show; e.g. a count of 2 is shown on two ticks, stored as 1 and
                // then removed.
                if (leftCount <= 0) {
                    heartCounts.remove(heartIndex);
                } else {
                    heartCounts.put(heartIndex, leftCount);
                }
            }
        }
    };

    public final Bitmap getRandomSmileBitmap() {
        // All four drawables are decoded once, as RGB_565, which uses 2 bytes per pixel instead of
        // 4 for ARGB_8888. If context is null nothing is decoded, and a later call tries again.
        if (smileBitmaps[0] == null) {
            getLog().d(TAG, "decode smile icon");
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            if (context != null) {
                smileBitmaps[0] = BitmapFactory.decodeResource(context.getResources(), R.drawable.heart_smile_1, options);
                smileBitmaps[1] = BitmapFactory.decodeResource(context.getResources(), R.drawable.heart_smile_2, options);
                smileBitmaps[2] = BitmapFactory.decodeResource(context.getResources(), R.drawable.heart_smile_3, options);
                smileBitmaps[3] = BitmapFactory.decodeResource(context.getResources(), R.drawable.heart_simle_4, options);
            }
        }
        // With 4 bitmaps the value lies in [0.5, 3.5), so indexes 0 to 3 can come out, with 0 and
        // 3 drawn from half-width ranges.
        int randomIndex = (int) (Math.random() * (smileBitmaps.length - 1) + 0.5);
        return smileBitmaps[randomIndex];
    }

    public final String getThreadName() {
        return "thread-float-heart" + hashCode();
    }

    public boolean started = false;

    public final void startHeartLoop() {
        if (started) {
            return;
        }
        started = true;
        stopped = false;
        heartService.addReceiveFloatHeartListener(this);
        fetchHeartIds();
        ThreadCenter.runOnThreadDelayed(heartRunnable, 100L, getThreadName());
    }

    public final void stopHeartLoop() {
        started = false;
        stopped = true;
        heartService.removeListener(this);//关闭点赞动画后，不接收点赞评论
        // Cancels the tick that is still queued, while stopped keeps a tick that is running now
        // from queuing another.
        ThreadCenter.removeFromThread(heartRunnable, getThreadName());
    }

    public final void fetchHeartIds() {
        heartService.fetchFloatHeartInfo(new FloatHeartServiceInterface.FetchFloatHeartInfoCallback() {
            @Override
            public void onFetchResult(List<Integer> ids) {
                heartIds = ids;
            }
        });
    }

    public final DisplayImageOptions getDisplayOptions() {
        if (heartDisplayOptions == null) {
            heartDisplayOptions = new DisplayImageOptions.Builder()
                    .setCacheInMemory(true)
                    .setImageFailResId(R.drawable.default_heart)
                    .setImageLoadingResId(R.drawable.default_heart)
                    .setCacheOnDisk(true)
                    .setResetViewBeforeLoading(false)
                    .setBitmapConfig(Bitmap.Config.RGB_565)
                    .build();
        }
        return heartDisplayOptions;
    }

    public final void showHeart(int heartIndex) {
        smileCount++;
        // Calls 1 to 20 load a network heart; call 21 shows a smile and resets the counter, and
        // the cycle starts again.
        if (smileCount > maxSmileCount) {
            Log.d(TAG, "animal one smile...");
            smileCount = 0;
            heartComponent.showFloatHeart(getRandomSmileBitmap(), heartWidth, heartWidth);
            return;
        }
        try {
            // The heart service supplies the URL for each heart type. Any exception thrown while
            // getting it or starting the load is caught, and that heart is skipped.
            String url = heartService.getUrl(heartIndex);
            Log.d(TAG, "fetch heart url=" + url);
            imageLoader.loadImage(url, getDisplayOptions(), new ImageLoadingListener() {
                @Override
                public void onLoadingStarted(String s, View view) {

                }

                @Override
                public void onLoadingFailed(String s, View view, String s1) {
                    Log.d(TAG, "loading fail, reason=" + s1);
                }

                @Override
                public void onLoadingComplete(String s, View view, Bitmap bitmap) {
                    Log.d(TAG, "animal one heart");
                    heartComponent.showFloatHeart(bitmap, heartHeight, heartHeight);
                }

                @Override
                public void onLoadingCancelled(String s, View view) {

                }
            });
        } catch (Exception e) {

        }
    }
}
