/*
 * Checks how BaseFeedDataMgr turns a first page of feed results into list rows, and which listener
 * calls it makes and in what order. Feeds is a subclass with feed type 4 that writes every refresh
 * and status callback into one list, in arrival order. It also makes no real request, so results
 * enter only through handleFeedsResult. One test passes a page with a duplicate id and a feed of
 * an unknown type. The other passes an empty page marked complete.
 */
package com.tencent.now.app.mainpage.logic;

import android.app.Application;

import com.tencent.ilive_feeds.ilive_feeds_read;
import com.tencent.mobileqq.pb.ByteStringMicro;
import com.tencent.now.app.mainpage.data.FollowFeedData;
import com.tencent.now.app.mainpage.data.FollowNothingData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BaseFeedDataMgrTest {

    static class Feeds extends BaseFeedDataMgr {
        /**
         * Events from both listeners go into this one list, so a test can assert their exact
         * interleaving.
         */
        final List<String> told = new ArrayList<>();

        Feeds() {
            super(RuntimeEnvironment.getApplication());
            setFeedType(4);
            setListener(new RefreshListener() {
                @Override
                public void onDataChanged() {
                    told.add("changed");
                }

                @Override
                public void onRefreshComplete() {
                    told.add("done");
                }

                @Override
                public void onLoadingChanged(boolean isLoading) {
                }

                @Override
                public void scrollToHeaderOffset() {
                }
            });
            setStatusListener(new FollowDataStatusListener() {
                @Override
                public void onEmptyStateChanged(boolean isEmpty) {
                    told.add("empty " + isEmpty);
                }

                @Override
                public void onLoadCompleteChanged(boolean allLoaded) {
                    told.add("all " + allLoaded);
                }
            });
        }

        /**
         * Empty on purpose: no request is made, and the tests call handleFeedsResult directly.
         */
        @Override
        public void requestPage(int page, int pageSize) {
        }
    }

    /**
     * Builds a feed with only an id and a type set, which is enough for the manager to check for
     * duplicates and map the type.
     */
    static ilive_feeds_read.FeedsInfo feed(String id, int feedType) {
        ilive_feeds_read.FeedsInfo info = new ilive_feeds_read.FeedsInfo();
        info.feeds_id.set(ByteStringMicro.copyFromUtf8(id));
        info.feed_type.set(feedType);
        return info;
    }

    @Test
    public void firstPageKeepsEachKnownFeedOnce() {
        Feeds feeds = new Feeds();
        // the same feed twice, and a feed of a kind this version doesn't know
        feeds.handleFeedsResult(0, 0, "", false,
                Arrays.asList(feed("a", 1), feed("a", 1), feed("b", 99), feed("c", 4)));

        // Four feeds go in and two rows come out: the second "a" is dropped as a duplicate and "b"
        // of type 99 is dropped, leaving "a" then "c".
        assertEquals(2, feeds.getDataList().size());
        assertEquals("a", feeds.getDataList().get(0).uniqueId);
        assertEquals(FollowFeedData.NewFollowFeedType.PIC,
                ((FollowFeedData) feeds.getDataList().get(1)).feedType);
        // The expected order is refresh complete, then the empty state false, then all-loaded
        // false (the fourth argument was false), then data changed.
        assertEquals(Arrays.asList("done", "empty false", "all false", "changed"), feeds.told);
    }

    @Test
    public void emptyPageShowsTheNothingRow() {
        Feeds feeds = new Feeds();
        // An empty page with the all-loaded flag true yields one FollowNothingData row, not an
        // empty list.
        feeds.handleFeedsResult(0, 0, "", true, new ArrayList<ilive_feeds_read.FeedsInfo>());

        assertEquals(1, feeds.getDataList().size());
        assertTrue(feeds.getDataList().get(0) instanceof FollowNothingData);
        assertTrue(feeds.told.contains("empty true"));
    }
}
