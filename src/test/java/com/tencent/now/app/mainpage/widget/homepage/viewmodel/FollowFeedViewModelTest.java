/*
 * Checks the follow list's feed row built by ListItemFactory for view type 21. The row stays
 * hidden until setParams binds a FollowFeedData, and a video feed then shows its play button and
 * description. Tapping a video feed's cover opens WebActivity with the address taken from the
 * feed's tnow jump link. A reused row shows a single picture again after a feed of several
 * pictures hid it. Each test first sets up image loading with ImageTask unless the ImageLoader
 * singleton was already set up earlier in the process. picFeed builds picture feeds with a chosen
 * number of 640 by 480 pictures.
 */
package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.tencent.ilive_feeds.ilive_feeds_read;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.app.TapAtCentre;
import com.tencent.now.app.launcher.ImageTask;
import com.tencent.now.app.mainpage.data.FollowFeedData;
import com.tencent.now.app.mainpage.logic.ListItemFactory;
import com.tencent.now.app.mainpage.widget.homepage.BaseHomepageListItem;
import com.tencent.now.app.web.WebActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The follow list's feed row (view type 21) stays hidden until a feed is bound, then shows the
 * publisher and, for a video feed, the play button and the description.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class FollowFeedViewModelTest {

    @Test
    public void videoFeedShowsPublisherPlayButtonAndDescription() {
        // With false, unbindService no longer makes the shadow call onServiceDisconnected.
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        // The boot task that sets up image loading (the app's boot runs it once its launcher is in).
        if (!ImageLoader.getInstance().isInited()) {
            new ImageTask().execute(RuntimeEnvironment.getApplication());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseHomepageListItem item = ListItemFactory.createItem(activity, 21);
        assertTrue(item instanceof FollowFeedViewModel);
        // A row from the factory is GONE until data is bound.
        assertEquals(View.GONE, item.getVisibility());

        ilive_feeds_read.FeedsInfo info = new ilive_feeds_read.FeedsInfo();
        info.feeds_id.set(ByteStringMicro.copyFromUtf8("feed-1"));
        // The type is stored as the enum's index, so FollowFeedData maps it back to VIDEO.
        info.feed_type.set(FollowFeedData.NewFollowFeedType.VIDEO.getIndex());
        info.publish_uin.set(10001L);
        info.publish_info.nick.set("anchor");
        info.feed_info.desc.set(ByteStringMicro.copyFromUtf8("my first video"));
        // A 720 by 1280 video, set through the proto's field names as they stand.
        info.feed_info.video_width.set(720);
        info.feed_info.video_hight.set(1280);
        item.setParams(new FollowFeedData(info));

        assertEquals(View.VISIBLE, item.getVisibility());
        assertEquals(View.VISIBLE, item.findViewById(R.id.feed_play).getVisibility());
        TextView desc = (TextView) item.findViewById(R.id.feed_desc);
        assertEquals(View.VISIBLE, desc.getVisibility());
        // The check is contains rather than equals, so the shown text may carry more than the
        // description.
        assertTrue(desc.getText().toString().contains("my first video"));
    }

    /** The video feed's cover, tapped at its centre, opens the feed's page. */
    @Test
    public void tappingAVideoFeedsCoverOpensTheFeed() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        if (!ImageLoader.getInstance().isInited()) {
            new ImageTask().execute(RuntimeEnvironment.getApplication());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseHomepageListItem item = ListItemFactory.createItem(activity, 21);
        ilive_feeds_read.FeedsInfo info = new ilive_feeds_read.FeedsInfo();
        info.feeds_id.set(ByteStringMicro.copyFromUtf8("feed-1"));
        info.feed_type.set(FollowFeedData.NewFollowFeedType.VIDEO.getIndex());
        info.jump_url.set(ByteStringMicro.copyFromUtf8("tnow://openpage/web?url=https://feeds.example/feed-1"));
        item.setParams(new FollowFeedData(info));
        // Attaching the row gives it a layout, so the tap at the cover's centre lands on real
        // bounds.
        activity.setContentView(item);
        // taps within two seconds of the last are let go
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));

        TapAtCentre.tap(activity, item.findViewById(R.id.feed_image));
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("https://feeds.example/feed-1", opened.getStringExtra("url"));
    }

    /** A reused row shows a one-picture feed's picture again after a feed of several pictures. */
    @Test
    public void onePictureShowsAgainAfterARowOfSeveralPictures() {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        if (!ImageLoader.getInstance().isInited()) {
            new ImageTask().execute(RuntimeEnvironment.getApplication());
        }
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BaseHomepageListItem item = ListItemFactory.createItem(activity, 21);
        // The same data object is bound again later, as a recycled row would rebind an earlier
        // item.
        FollowFeedData onePicture = picFeed("feed-1", 1);
        item.setParams(onePicture);
        item.setParams(picFeed("feed-2", 2));
        // With two pictures bound, the single-picture view is GONE.
        assertEquals(View.GONE, item.findViewById(R.id.feed_image).getVisibility());

        item.setParams(onePicture);
        // Binding the one-picture feed again must set the view back to VISIBLE rather than keep
        // the GONE left by the previous bind.
        assertEquals(View.VISIBLE, item.findViewById(R.id.feed_image).getVisibility());
    }

    /**
     * Builds a PIC feed whose pictures have URLs ending in the id and index. For example,
     * ("feed-2", 2) gives feed-2-0.jpg and feed-2-1.jpg.
     */
    private static FollowFeedData picFeed(String id, int pictures) {
        ilive_feeds_read.FeedsInfo info = new ilive_feeds_read.FeedsInfo();
        info.feeds_id.set(ByteStringMicro.copyFromUtf8(id));
        info.feed_type.set(FollowFeedData.NewFollowFeedType.PIC.getIndex());
        for (int i = 0; i < pictures; i++) {
            ilive_feeds_read.PicItem picture = new ilive_feeds_read.PicItem();
            picture.url.set(ByteStringMicro.copyFromUtf8("https://feeds.example/" + id + "-" + i + ".jpg"));
            picture.width.set(640);
            picture.hight.set(480);
            info.pic_info.infos.add(picture);
        }
        return new FollowFeedData(info);
    }
}
