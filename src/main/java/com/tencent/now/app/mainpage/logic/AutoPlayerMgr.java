/*
 * Auto-plays a muted live stream preview inside one visible recommendation item of the home list.
 * parse() picks the first qualifying list child, stores its URL, anchor and container, and posts
 * startPlayRunnable after 800 ms. That runnable moves the single shared playView into the
 * container and starts the render and RtmpPlayer. Each decoded frame reaches videoStreamListener,
 * which draws it, fades the cover image out on the first frame, and samples the player's cache
 * time every 31 frames. timeoutRunnable, judgeStop() and stop() end playback when frames stop
 * arriving or the item scrolls away, and stop() reports the cache statistics.
 */
package com.tencent.now.app.mainpage.logic;

import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import android.animation.Animator;
import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.core.thread.ThreadCenter;
import com.tencent.csc.ConfigNotExistException;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.mediasdk.common.AVMediaFoundation;
import com.tencent.mediasdk.interfaces.IRender;
import com.tencent.mediasdk.nowsdk.video.SystemDictionary;
import com.tencent.mediasdk.opensdkrtmp.RtmpPlayer;
import com.tencent.mediasdk.opensdkrtmp.VideoFrame;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.common.utils.NetworkUtil;
import com.tencent.now.app.mainpage.widget.homepage.BaseHomepageListItem;
import com.tencent.now.app.mainpage.widget.homepage.PublicRoomView;
import com.tencent.now.app.mainpage.widget.homepage.RecommendAnchorDoubleView;
import com.tencent.now.app.mainpage.widget.homepage.RecommendAnchorView;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.ReportTask;
import com.tencent.now.framework.report.dcReportTask;
import com.tencent.now.mainpage.activity.LiveMainActivity;

import java.nio.ByteBuffer;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class AutoPlayerMgr implements RuntimeComponent, ThreadCenter.HandlerKeyable
{
    final String logTag = "autoplayermgr";
    final String configKey = "2100";
    RtmpPlayer player;
    VideoFrame videoFrame;
    protected IRender render;
    /**
     * Frames drawn since the current start. A value of 0 marks the next frame as the first one,
     * which triggers the cover fade, the timeout poll and the auto_play report.
     */
    int frameCount = 0;
    /**
     * True between posting startPlayRunnable and its run, so stop() and parse() know a delayed
     * start must be cancelled.
     */
    boolean startPending = false;
    boolean playing = false;
    /**
     * List position of the item being played or about to start, or -1 when there is none.
     */
    int playingPosition = -1;
    String playUrl;
    /**
     * One FrameLayout reused for every item. It is detached from its previous parent and inserted
     * at index 0 of the current container.
     */
    FrameLayout playView;
    FrameLayout autoPlayContainer;
    int screenWidth;
    int screenHeight;
    /**
     * 50 dp in pixels. An item may be scrolled up to this far above the screen top and still be
     * chosen.
     */
    int topOffset;
    /**
     * Per-item value taken from the list item and sent as res1 in the auto_play report.
     */
    int playConfig = 1;
    String anchorId;
    String label;

    public AutoPlayerMgr()
    {
        this.videoStreamListener = new RtmpPlayer.OnRtmpVideoStreamListener()
        {
            @Override
            public void onVideoStream(ByteBuffer buffer, int length, int width, int height)
            {
                // Post-increment compares the old value, so the sample fires when the counter
                // reads 30, on every 31st frame, before it is reset to 0.
                if (AutoPlayerMgr.this.frameTickCount++ >= 30)
                {
                    AutoPlayerMgr.this.collectCacheStats();
                    AutoPlayerMgr.this.frameTickCount = 0;
                }
                if (AutoPlayerMgr.this.frameCount == 0){
                        // Without a container the frame is dropped before frameCount advances, so
                        // the next frame is again treated as the first.
                        if (AutoPlayerMgr.this.autoPlayContainer == null)
                            return;
                        final View roomImgView = AutoPlayerMgr.this.autoPlayContainer.findViewById(R.id.room_img_container);
                        // Keyed by this, so stop() and clickStop() can cancel this poll with
                        // removeUITask(this, ...).
                        ThreadCenter.postDelayedUITask(AutoPlayerMgr.this, AutoPlayerMgr.this.timeoutRunnable, 2000L);
                        ThreadCenter.postUITask(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (AutoPlayerMgr.this.autoPlayContainer != null)
                                {
                                    // Fade the cover image out once the first frame arrives
                                    YoYo.with(Techniques.FadeOut).duration(500L).onEnd(new YoYo.AnimatorCallback()
                                    {
                                        @Override
                                        public void call(Animator animator)
                                        {
                                            // The cover is hidden only if playback is still
                                            // running when the 500 ms fade ends. The following
                                            // FadeIn restores its alpha, so setting it VISIBLE
                                            // later shows it at full opacity.
                                            if (AutoPlayerMgr.this.playing)
                                                roomImgView.setVisibility(View.INVISIBLE);
                                            YoYo.with(Techniques.FadeIn).duration(100L).playOn(roomImgView);
                                        }
                                    }).playOn(roomImgView);
                                }
                            }
                        });
                    new ReportTask().setModule("hot_tab").setAction("auto_play").addKeyValue("obj1", NewRcmdDataMgr.getRcmdColMode())
                            .addKeyValue("anchor", AutoPlayerMgr.this.anchorId == null ? "null" : AutoPlayerMgr.this.anchorId)
                            .addKeyValue("obj2", RoomContext.parseRoomType(AutoPlayerMgr.this.anchorId))
                            .addKeyValue("obj3", AutoPlayerMgr.this.label == null ? "null" : AutoPlayerMgr.this.label)
                            .addKeyValue("res1", AutoPlayerMgr.this.playConfig).send();
                }
                // Read by timeoutRunnable to detect a stalled stream.
                AutoPlayerMgr.this.lastFrameTime = System.currentTimeMillis();
                AutoPlayerMgr.this.frameCount = (1 + AutoPlayerMgr.this.frameCount);
                AutoPlayerMgr.this.videoFrame.data = buffer;
                AutoPlayerMgr.this.videoFrame.width = width;
                AutoPlayerMgr.this.videoFrame.height = height;
                AutoPlayerMgr.this.render.draw(AutoPlayerMgr.this.videoFrame);
            }
        };
        this.lastFrameTime = 0L;
        this.timeoutRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // When playback is no longer running, the poll is not posted again and the chain
                // ends.
                if (AutoPlayerMgr.this.playing)
                {
                    // Stop when no frame has arrived for more than three seconds
                    if ((System.currentTimeMillis() - AutoPlayerMgr.this.lastFrameTime > 3000L) && (AutoPlayerMgr.this.lastFrameTime > 0L))
                    {
                        LogUtil.error("autoplayermgr", "time out, stop playing");
                        AutoPlayerMgr.this.stop();
                    }
                    else
                    {
                        ThreadCenter.postDelayedUITask(AutoPlayerMgr.this, this, 2000L);
                    }
                }
            }
        };
        this.startPlayRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                // Cleared first, so every exit path below leaves no pending state behind.
                AutoPlayerMgr.this.startPending = false;
                if (AutoPlayerMgr.this.autoPlayContainer == null || AutoPlayerMgr.this.playUrl == null) {
                    LogUtil.error("autoplayermgr", "error, view or url null, " + AutoPlayerMgr.this.playUrl);
                    AutoPlayerMgr.this.stop();
                    return;
                }
                // The item may have scrolled during the 800 ms delay, so visibility is checked
                // again here.
                if (!AutoPlayerMgr.this.isBottomInScreen()) {
                    LogUtil.info("autoplayermgr", "bottom out of screen, do not play");
                    AutoPlayerMgr.this.stop();
                    return;
                }
                AutoPlayerMgr.this.playing = true;
                // A container with two children still holds an earlier play view at index 0 in
                // front of the cover views, and it is removed before the new one is added.
                if (AutoPlayerMgr.this.autoPlayContainer.getChildCount() == 2)
                    AutoPlayerMgr.this.autoPlayContainer.removeViewAt(0);
                // addView would throw if the shared playView still had a parent, so it is detached
                // first.
                if (AutoPlayerMgr.this.playView.getParent() != null)
                {
                    ViewGroup viewGroup = (ViewGroup)AutoPlayerMgr.this.playView.getParent();
                    viewGroup.removeView(AutoPlayerMgr.this.playView);
                    LogUtil.debug("autoplayermgr", "real play view's parent remove self");
                }
                AutoPlayerMgr.this.autoPlayContainer.addView(AutoPlayerMgr.this.playView, 0);
                AutoPlayerMgr.this.render.create(AutoPlayerMgr.this.playView);
                AutoPlayerMgr.this.render.start();
                try
                {
                    // Stopping before play() resets any previous stream. Audio is paused and
                    // closed right after, so the preview is silent.
                    AutoPlayerMgr.this.player.stop();
                    AutoPlayerMgr.this.player.play("", AutoPlayerMgr.this.playUrl);
                    AutoPlayerMgr.this.player.pauseAudio(true);
                    AutoPlayerMgr.this.player.audioClose();
                }
                catch (RtmpPlayer.RtmpPlayerException exception)
                {
                    LogUtil.error("autoplayermgr", "play error! " + exception.getLocalizedMessage());
                    AutoPlayerMgr.this.stop();
                }
            }
        };
        this.itemHeight = 0;
        this.cscFlag = 0;
    }
    /**
     * Bucket i counts samples whose video cache time was in [i*1000, (i+1)*1000) ms. Larger values
     * are tracked only through gap10Max.
     */
    private int[] gapHistogram = new int[10];
    private int gapSampleCount = 0;
    private int gapSum = 0;
    private int gap10Max = 0;

    // Counts the player's video cache time into one-second buckets
    private void collectCacheStats()
    {
        // Stays 0 when the debug text does not match or a number fails to parse, so such samples
        // land in bucket 0.
        int time_gap = 0;
        String debugInfo = this.player.getDebugInfo();
        // Group 1 captures the audio cache time and group 2 the digits of the video cache time,
        // both in milliseconds.
        String regex =".*audio cache time:(.*)ms.+video cache time:(\\d*)ms";
        // With DOTALL, ".*" may span line breaks. lookingAt() anchors the match
        // at the start of the text.
        Pattern mPerf = Pattern.compile(regex, Pattern.DOTALL);
        Matcher perfMatcher = mPerf.matcher(debugInfo);
        if (perfMatcher.lookingAt()) {
            try {
                int this_gap = Integer.valueOf(perfMatcher.group(2)).intValue();
                // Only the video cache time feeds gapSum and the histogram. The audio value is
                // parsed but not used further.
                this.gapSum += this_gap;
                int audioCacheTime = Integer.valueOf(perfMatcher.group(1)).intValue();
                int v = Integer.valueOf(perfMatcher.group(2));
                time_gap = v;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Example: a 2350 ms cache satisfies 2000 <= 2350 < 3000 and increments gapHistogram[2].
        // Values of 10000 ms or more match no bucket.
        for (int i = 0; i < gapHistogram.length; i++) {
            if(time_gap >= i*1000 && time_gap < (i+1)*1000) {
                gapHistogram[i]++;
                break;
            }
        }
        // Only a new maximum above 10 s is written to SystemDictionary, where reportCacheStats()
        // reads it back.
        if (time_gap > 10000 && time_gap > gap10Max) { //缓存超过10秒
            gap10Max = time_gap;
            SystemDictionary.instance().set("gap10_max", time_gap);
        }
        // Counted for every sample, including ones that did not parse, so the average divides by
        // all samples.
        gapSampleCount++;
    }

    /**
     * Sends the histogram, the 10 s maximum and the mean cache time, then resets everything for
     * the next playback.
     */
    private void reportCacheStats() {
        try {
            // Integer average. Example: gapSum 4500 over 3 samples gives 1500, and zero samples
            // give 0 instead of a division error.
            int gap_average = gapSampleCount > 0 ? gapSum/gapSampleCount : 0;
            int gap10_max = Integer.valueOf(SystemDictionary.instance().load("gap10_max"));
            new dcReportTask().setTid("b_sng_im_personal_live").setBid("dc02823")
                    .putString("clientVersion", BasicUtils.getVersionName())
                    .putInt("gap0_1", gapHistogram[0])
                    .putInt("gap1_2", gapHistogram[1])
                    .putInt("gap2_3", gapHistogram[2])
                    .putInt("gap3_4", gapHistogram[3])
                    .putInt("gap4_5", gapHistogram[4])
                    .putInt("gap5_6", gapHistogram[5])
                    .putInt("gap6_7", gapHistogram[6])
                    .putInt("gap7_8", gapHistogram[7])
                    .putInt("gap8_9", gapHistogram[8])
                    .putInt("gap9_10", gapHistogram[9])
                    .putInt("gap10_max", gap10_max)
                    .putInt("gap_average", gap_average)
                    .report();
            SystemDictionary.instance().set("gap10_max", 0);
            SystemDictionary.instance().set("gap_average", 0);
            for (int i = 0; i < gapHistogram.length; i++) {
                gapHistogram[i] = 0;
            }
            gapSampleCount = 0;
            gapSum = 0;
            gap10Max = 0;
        } catch (Exception e) {
           LogUtil.printStackTrace(e);
        }
    }

    @Override
    public void onCreate(Context context)
    {
        this.videoFrame = new VideoFrame();
        this.render = AVMediaFoundation.getInstance(2).getDeviceManager().getRender();
        this.player = new RtmpPlayer();
        try
        {
            this.player.setVideoDecodeMode(1);
        }
        catch (RtmpPlayer.RtmpPlayerException exception)
        {
            LogUtil.error("autoplayermgr", "set video mode error " + exception.getLocalizedMessage());
        }
        this.player.setVideoStreamListener(this.videoStreamListener);
        this.screenWidth = DeviceManager.getScreenWidth(context);
        this.screenHeight = DeviceManager.getScreenHeight(context);
        this.topOffset = DeviceManager.dip2px(context, 50.0F);
        this.playView = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        this.playView.setLayoutParams(layoutParams);
        // Posted without a key, so this first poll is not among the tasks removed by
        // removeUITask(this, ...).
        ThreadCenter.postDelayedUITask(null, this.timeoutRunnable, 2000L);
    }

    @Override
    public void onDestroy()
    {
    }

    /**
     * Tears down a running preview: the cover is shown right away, while the play view is removed
     * and the render destroyed 100 ms later. Afterwards it cancels any pending start and resets
     * all per-item state, so it is also called when nothing is playing.
     */
    public void stop()
    {
        if (this.playing)
        {
            this.player.stop();
            this.render.stop();
            if (this.autoPlayContainer != null)
            {
                LogUtil.info("autoplayermgr", "stop playing");
                this.autoPlayContainer.findViewById(R.id.room_img_container).setVisibility(View.VISIBLE);
                // Captured locally because autoPlayContainer is set to null below, before the
                // delayed task runs.
                final ViewGroup container = this.autoPlayContainer;
                ThreadCenter.postDelayedUITask(null, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        if (container.getChildCount() == 2)
                            container.removeViewAt(0);
                        AutoPlayerMgr.this.render.destroy();
                    }
                }
                , 100L);
            }
            this.autoPlayContainer = null;
            this.anchorId = null;
            this.label = null;
            ThreadCenter.removeUITask(this, this.timeoutRunnable);
            reportCacheStats();
        }
        if (this.startPending)
            ThreadCenter.removeUITask(this.startPlayRunnable);
        this.startPending = false;
        this.playing = false;
        this.frameCount = 0;
        this.playUrl = null;
        this.playingPosition = -1;
        this.lastFrameTime = 0L;
    }

    /**
     * Requires autoPlayContainer to be non-null. Example: top at y=1700 with height 300 ends at
     * 2000, which exceeds a 1920 screen height, so it returns false.
     */
    boolean isBottomInScreen()
    {
        int[] location = new int[2];
        this.autoPlayContainer.getLocationOnScreen(location);
        return location[1] + this.autoPlayContainer.getHeight() <= this.screenHeight;
    }

    /**
     * Runs only on Wi-Fi and while LiveMainActivity is the top activity. It keeps a running
     * preview when its item is still mostly visible, otherwise stops it and schedules a start for
     * the first suitable item.
     */
    public void parse(ListView listView)
    {
        if (!NetworkUtil.isWifi())
        {
            LogUtil.error("autoplayermgr", "not wifi, don't play");
            return;
        }
        if ((AppRuntime.getActivityMgr().getTopActivity() == null) || (!(AppRuntime.getActivityMgr().getTopActivity() instanceof LiveMainActivity)))
        {
            return;
        }
        int firstVisiblePosition = listView.getFirstVisiblePosition();
        int childCount = listView.getChildCount();
        if (this.playing)
        {
            // Keep playing while the item is still mostly visible
            if ((this.playingPosition > firstVisiblePosition && this.playingPosition < firstVisiblePosition + childCount - 1)
                    || (this.playingPosition == firstVisiblePosition && Math.abs(listView.getChildAt(0).getTop()) < this.itemHeight / 2))
                return;
            if (this.playingPosition == firstVisiblePosition + childCount - 1)
            {
                // For the last visible child, it continues while its bottom overshoots the list
                // height by less than half an item.
                if (Math.abs(listView.getChildAt(childCount - 1).getBottom()) - listView.getHeight() < this.itemHeight / 2)
                    return;
            }
            stop();
        }
        int position = -1;
        for (int index = 0; index < listView.getChildCount(); index++)
        {
            View child = listView.getChildAt(index);
            if ((child instanceof RecommendAnchorDoubleView) || (child instanceof RecommendAnchorView) || (child instanceof PublicRoomView))
            {
                // itemHeight is refreshed from every matching child seen, giving the half-height
                // thresholds a current value.
                this.itemHeight = child.getHeight();
                // The item must start no more than topOffset above the top, end above the screen
                // bottom, and provide an auto-play container.
                if ((child.getTop() > this.topOffset * -1) && (child.getBottom() < this.screenHeight) && (((BaseHomepageListItem) child).getAutoPlayView() != null))
                {
                    position = firstVisiblePosition + index;
                    break;
                }
            }
        }
        if (position == -1)
        {
            LogUtil.error("autoplayermgr", "no valid playing");
            return;
        }
        // Reached with an equal position only while a start for that same item is pending, and
        // that start is left to run.
        if ((position == this.playingPosition && this.startPending) || position == this.playingPosition)
            return;
        if (this.startPending)
            ThreadCenter.removeUITask(this.startPlayRunnable);
        if (this.playing)
            stop();
        if ((listView.getChildAt(position - firstVisiblePosition) instanceof BaseHomepageListItem))
        {
            BaseHomepageListItem listItem = (BaseHomepageListItem)listView.getChildAt(position - firstVisiblePosition);
            if (listItem != null)
            {
                this.playUrl = listItem.getAutoPlayUrl();
                this.anchorId = listItem.getAnchorId();
                this.label = listItem.getLabel();
                // An empty label is replaced with "NULL", while a null label is reported as "null"
                // in the auto_play report.
                if ("".equals(this.label))
                    this.label = "NULL";
                this.playConfig = listItem.getPlayConfig();
                this.autoPlayContainer = listItem.getAutoPlayView();
                this.itemHeight = listItem.getHeight();
                this.playingPosition = position;
                this.startPending = true;
                ThreadCenter.postDelayedUITask(null, this.startPlayRunnable, 800L);
            }
        }
    }

    /**
     * Scroll callback. It stops as soon as the tracked position leaves the visible range, then
     * applies the same half-item thresholds as parse() to a running preview at either edge.
     */
    public void judgeStop(AbsListView listView, int firstVisibleItem, int visibleItemCount, int totalItemCount)
    {
        // This also fires while a start is only pending. stop() then cancels the delayed start
        // task.
        if ((this.playingPosition != -1) && ((this.playingPosition < firstVisibleItem) || (this.playingPosition > firstVisibleItem + visibleItemCount - 1)))
        {
            stop();
            return;
        }
        if (!this.playing)
            return;
        if (this.playingPosition == firstVisibleItem + visibleItemCount - 1)
        {
            if (Math.abs(listView.getChildAt(visibleItemCount - 1).getBottom()) - listView.getHeight() >= this.itemHeight / 2)
                stop();
        }
        else if (this.playingPosition == firstVisibleItem && Math.abs(listView.getChildAt(0).getTop()) > this.itemHeight / 2)
        {
            stop();
        }
    }

    /**
     * Height of the recommendation items in pixels. Halved, it is the scroll threshold in parse()
     * and judgeStop().
     */
    int itemHeight = 0;
    private int frameTickCount = 0;

    RtmpPlayer.OnRtmpVideoStreamListener videoStreamListener;
    long lastFrameTime = 0L;
    Runnable timeoutRunnable;
    Runnable startPlayRunnable;
    /**
     * Value read from remote config by readPlayConfig(). -1 disables auto play through
     * playIsAvaiable().
     */
    private int cscFlag = 0;

    public String getAnchorId()
    {
        return this.anchorId;
    }

    public boolean playIsAvaiable()
    {
        // Requires an API level above KITKAT (19) and a config flag other than -1.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT) && (getCscFlag() != -1))
            return true;
        return false;
    }

    public int getCscFlag()
    {
        return this.cscFlag;
    }

    public void readPlayConfig()
    {
        try
        {
            String str = AppRuntime.getCscMgr().getConfig("2100", "");
            if (str != null)
            {
                try
                {
                    // Text that is not an integer is logged and leaves cscFlag at its previous
                    // value, 0 at first.
                    this.cscFlag = Integer.valueOf(str).intValue();
                }
                catch (Exception exception)
                {
                    LogUtil.error("autoplayermgr", "convert csc error " + exception.getLocalizedMessage());
                }
                LogUtil.info("autoplayermgr", "get csc config " + this.cscFlag);
            }
        }
        catch (ConfigNotExistException exception)
        {
            LogUtil.error("autoplayermgr", "get csc error" + exception.getLocalizedMessage());
        }
        LogUtil.info("autoplayermgr", "final csc config " + this.cscFlag);
    }

    /**
     * Like stop(), but the cover is restored inside the 10 ms delayed task, no cache statistics
     * are reported, and a pending start task is not removed from the queue.
     */
    public void clickStop()
    {
        if (this.playing)
        {
            this.player.stop();
            this.render.stop();
            if (this.autoPlayContainer != null)
            {
                final ViewGroup container = this.autoPlayContainer;
                ThreadCenter.postDelayedUITask(null, new Runnable()
                {
                    @Override
                    public void run()
                    {
                        container.findViewById(R.id.room_img_container).setVisibility(View.VISIBLE);
                        if (container.getChildCount() == 2)
                            container.removeViewAt(0);
                        AutoPlayerMgr.this.render.destroy();
                    }
                }
                , 10L);
            }
            this.autoPlayContainer = null;
            this.anchorId = null;
            this.label = null;
            ThreadCenter.removeUITask(this, this.timeoutRunnable);
        }
        this.startPending = false;
        this.playing = false;
        this.frameCount = 0;
        this.playUrl = null;
        this.playingPosition = -1;
        this.lastFrameTime = 0L;
    }
}
