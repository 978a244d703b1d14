/*
 * Checks how LinkMicBizService works out its linking state from its linkMicUsers list and the two
 * uids its adapter and login report. The test fills the list directly and calls refreshState, and
 * the channel and push receiver are null, so nothing goes to the network. The expectations are:
 * the anchor's own service is linking only when the list holds the anchor and a peer; a viewer's
 * service is linking whenever two users are listed.
 */
package com.tencent.ilivesdk.linkmicbizservice;

import android.content.Context;

import com.tencent.falco.base.libapi.channel.ChannelInterface;
import com.tencent.falco.base.libapi.channel.helper.PushReceiver;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.falco.base.log.LogComponent;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicBizServiceAdapter;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicLinkingState;
import com.tencent.ilivesdk.linkmicbizserviceinterface.LinkMicUserNative;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class LinkMicBizServiceTest {

    /**
     * getAppId returns anchorUid and the login reports selfUid. The tests use equal uids for the
     * anchor's own service and different ones for a viewer's.
     */
    public static LinkMicBizService serviceOf(final long anchorUid, final long selfUid) {
        final LoginInfo self = new LoginInfo();
        self.uid = selfUid;
        // Only getLoginInfo and isGuest give answers; the other login methods do nothing.
        final LoginServiceInterface login = new LoginServiceInterface() {
            public LoginInfo getLoginInfo() {
                return self;
            }

            public boolean isGuest() {
                return false;
            }

            public void notifyNoLogin(NoLoginObserver.NoLoginReason reason) {
            }

            public void addLoginObserver(LoginObserver observer) {
            }

            public void removeLoginObserver(LoginObserver observer) {
            }

            public void login(LoginRequest request, LoginCallback callback) {
            }

            public void attachContext(Context c) {
            }

            public void onDestroy() {
            }
        };
        LinkMicBizService service = new LinkMicBizService();
        service.setAdapter(new LinkMicBizServiceAdapter() {
            // No channel or push receiver is given, so the test can only drive the list and
            // refreshState directly.
            public ChannelInterface getChannel() {
                return null;
            }

            public PushReceiver getPushReceiver() {
                return null;
            }

            public long getAppId() {
                return anchorUid;
            }

            public LoginServiceInterface getLoginService() {
                return login;
            }

            public LogInterface getLogger() {
                return new LogComponent();
            }
        });
        return service;
    }

    /**
     * Builds a list entry with only its uid set.
     */
    public static LinkMicUserNative user(long uid) {
        LinkMicUserNative user = new LinkMicUserNative();
        user.uid = uid;
        return user;
    }

    @Test
    public void theAnchorIsLinkingWhileTheLastListHoldsItAndAPeer() {
        LinkMicBizService anchor = serviceOf(1, 1);
        // Anchor 1 listed together with peer 2.
        anchor.linkMicUsers.add(user(1));
        anchor.linkMicUsers.add(user(2));
        anchor.refreshState();
        assertEquals(LinkMicLinkingState.LINGKING, anchor.getLinkingState());
        // The kept list still names the anchor itself.
        assertEquals(2, anchor.linkMicUsers.size());

        // remove(int) removes by index, so this drops user 2 and leaves only the anchor (uid 1),
        // which is expected to end the link.
        anchor.linkMicUsers.remove(1);
        anchor.refreshState();
        assertEquals(LinkMicLinkingState.UNLINKING, anchor.getLinkingState());

        // A list without the anchor is no link of this anchor's.
        anchor.linkMicUsers.clear();
        // Users 2 and 3 are listed, but the anchor (uid 1) is not.
        anchor.linkMicUsers.add(user(2));
        anchor.linkMicUsers.add(user(3));
        anchor.refreshState();
        assertEquals(LinkMicLinkingState.UNLINKING, anchor.getLinkingState());

        // A viewer sees a link whenever two are listed.
        LinkMicBizService viewer = serviceOf(1, 5);
        // Viewer 5 sees anchor 1 and user 2 listed, and neither entry is the viewer itself.
        viewer.linkMicUsers.add(user(1));
        viewer.linkMicUsers.add(user(2));
        viewer.refreshState();
        assertEquals(LinkMicLinkingState.LINGKING, viewer.getLinkingState());
    }
}
