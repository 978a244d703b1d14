/*
 * Builds a PlayOperationViewModel over an in-test IHostModuleProxy that logs subscribe and query
 * requests, opened URIs and share maps, and keeps the subscribe listener the view model registers.
 * An Eventor catches the LikeEvent and UnLikeEvent the view model posts and logs their counts in
 * likeCounts. The tests click follow, like, share and open-room, then check what reached the host
 * and the event log.
 */
package com.tencent.shortvideoplayer.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tencent.component.core.event.Eventor;
import com.tencent.component.core.event.impl.OnEvent;
import com.tencent.shortvideoplayer.data.VideoData;
import com.tencent.shortvideoplayer.logic.IHostModuleProxy;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * The operations over a playing short video: following the anchor, liking and sharing.
 */
@RunWith(RobolectricTestRunner.class)
public class PlayOperationViewModelTest {
    /**
     * Subscribe and query requests and opened URIs are logged in call order, so tests read them by
     * index.
     */
    private final List<String> hostCalls = new ArrayList<>();
    private final List<Map> shares = new ArrayList<>();
    private final List<Integer> likeCounts = new ArrayList<>();
    /**
     * Set by addOnSubscribeListener and cleared by delOnSubscribeListener. It lets a test push
     * follow-state changes as the host would, and shows whether release() unregistered it.
     */
    private IHostModuleProxy.OnSubscribeListener subscribeListener;
    private final Eventor eventor = new Eventor();
    private PlayOperationViewModel viewModel;

    private final IHostModuleProxy host = new IHostModuleProxy() {
        public void showToast(String string) { }
        public void showToast(String string, int yMargin) { }
        public void addOnSubscribeListener(OnSubscribeListener listener) { subscribeListener = listener; }
        public void delOnSubscribeListener(OnSubscribeListener listener) { subscribeListener = null; }
        public void subscribe(long hostUid) { hostCalls.add("subscribe " + hostUid); }
        public void unSubscribe(long hostUid) { }
        public void querySubscribe(long hostUid) { hostCalls.add("query " + hostUid); }
        public void shareShortVideo(Map mapData) { shares.add(mapData); }
        public void openRecordPage(String param, String data) { }
        public void openUri(String param) { hostCalls.add(param); }
        public void openJoinFansGroup(long ownerId, int requestCode) { }
        public void onDestroy() { }
    };

    @Before
    public void setUp() {
        VideoData video = new VideoData();
        video.videoId = "feed-1";
        video.anchorId = 42L;
        // The anchor id 42 from the video is what the host calls below are made with; the other
        // constructor arguments are passed as they are.
        viewModel = new PlayOperationViewModel(host, video, 1, "anchor", "words", null);
        eventor.addOnEvent(new OnEvent<LikeEvent>() {
            @Override
            public void onRecv(LikeEvent event) {
                likeCounts.add(event.likeNumber);
            }
        }).addOnEvent(new OnEvent<UnLikeEvent>() {
            @Override
            public void onRecv(UnLikeEvent event) {
                // Unlike counts are stored as -n - 100 so they cannot be mistaken for like counts:
                // count 0 becomes -100 and count 3 would become -103.
                likeCounts.add(-event.likeNumber - 100);
            }
        });
    }

    @After
    public void tearDown() {
        // Removes both handlers so they do not outlive the test.
        eventor.removeAll();
    }

    @Test
    public void followStateComesFromTheHostAndFollowingAsksOnce() {
        // Only construction has run so far, so the first logged call is the follow-state query the
        // constructor makes.
        assertEquals("query 42", hostCalls.get(0));
        viewModel.onFollowClick(null);
        assertEquals("subscribe 42", hostCalls.get(1));

        // A change reported for uid 7 must be ignored because the anchor is 42.
        subscribeListener.onSubscribeChanged(7L, true);
        assertFalse(viewModel.isFollowed());
        subscribeListener.onSubscribeChanged(42L, true);
        assertTrue(viewModel.isFollowed());
        viewModel.onFollowClick(null);
        // Once followed, a further click makes no new subscribe request; the log still holds only
        // the query and the first subscribe.
        assertEquals(2, hostCalls.size());

        viewModel.release();
        assertEquals(null, subscribeListener);
    }

    @Test
    public void likeTogglesAndShareOpensOnce() {
        viewModel.onClickLike(null);
        viewModel.onClickLike(null);
        // A like with count 1, then the like taken back with count 0 (told as -100).
        assertEquals(2, likeCounts.size());
        assertEquals(Integer.valueOf(1), likeCounts.get(0));
        assertEquals(Integer.valueOf(-100), likeCounts.get(1));

        viewModel.onClickReTransmission(null);
        // isShareShowing blocks the second click while it is true; setting it back to false lets
        // the third click share again.
        viewModel.onClickReTransmission(null);
        assertEquals(1, shares.size());
        // The share map carries the view model itself under the key play_operatro_view_model.
        assertSame(viewModel, shares.get(0).get("play_operatro_view_model"));
        viewModel.isShareShowing = false;
        viewModel.onClickReTransmission(null);
        assertEquals(2, shares.size());
        viewModel.openRoom(null);
        // openRoom builds the room URI from anchorId 42.
        assertEquals("tnow://openpage/anchor?roomid=42", hostCalls.get(hostCalls.size() - 1));
    }
}
