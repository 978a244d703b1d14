/*
 * Tests that the link-mic component built through a ComponentFactory subscribes to the room's
 * link-mic service, shows an icon for each state, and unsubscribes on destroy. A recording fake of
 * the service is registered in room scope in a LiveEngine that is set as BizEngineMgr's engine.
 * The factory gets a RoomEngine over the user engine and the activity as its lifecycle owner, and
 * builds into a ViewStub. The test fires state changes through the recorded listener and checks
 * statusIcon's drawable resource and animation.
 */
package com.tencent.tencentlive.uicomponents.linkmic;

import android.content.Context;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.roomengine.RoomEngine;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.ServiceEnginScope;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.services.linkmic.EcLinkMicServiceInterface;
import com.tencent.tencentlive.services.linkmic.model.EcLinkMicState;
import com.tencent.tencentlive.services.linkmic.model.LinkMicAnchorInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class EcLinkMicComponentTest {

    @Test
    public void theLinkMicIconFollowsTheRoomsLinkMicState() {
        LiveConfig liveConfig = new LiveConfig();
        final LinkMicOfTheRoom linkMic = new LinkMicOfTheRoom();
        liveConfig.serviceConfig.addService(EcLinkMicServiceInterface.class, new BaseServiceBuilder() {
            @Override
            public ServiceBaseInterface build(ServiceAccessor accessor) {
                return linkMic;
            }
        }, ServiceEnginScope.Room);
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(liveConfig));
        BizEngineMgr.getInstance().setLiveEngine(engine);

        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(activity);
        // The component is built with this stub as its root view. The stub sits in a parent that
        // is attached as the activity's content.
        ViewStub slot = new ViewStub(activity);
        root.addView(slot);
        activity.setContentView(root);

        // As ECRoomConfig registers it; the room page's factory holds the room engine.
        ComponentConfig config = new ComponentConfig();
        config.addComponent(EcLinkMicComponent.class, new EcLinkMicComponentBuilder());
        ComponentFactory factory = new ComponentFactory();
        factory.setComponentConfig(config, new RoomEngine(engine.getUserEngine()));
        // The owner is set before getComponent, so the build sees the activity.
        factory.lifecycleOwner = activity;
        EcLinkMicComponentImpl component = (EcLinkMicComponentImpl) factory.getComponent(EcLinkMicComponent.class)
                .setRootView(slot).build();

        // The component listens for state and replies, its accept manager for invitations.
        assertEquals(1, linkMic.stateListeners.size());
        assertEquals(2, linkMic.inviteListeners.size());

        // WAITING_REPLY is expected to show the linking icon and start an animation on it.
        linkMic.stateListeners.get(0).onStateChanged(EcLinkMicState.WAITING_REPLY);
        assertEquals(R.drawable.ec_link_mic_linking_icon,
                shadowOf(component.statusIcon.getDrawable()).getCreatedFromResId());
        assertNotNull(component.statusIcon.getAnimation());

        // Going back to UN_LINK_MIC is expected to show the idle icon and clear the animation to
        // null, not merely stop it.
        linkMic.stateListeners.get(0).onStateChanged(EcLinkMicState.UN_LINK_MIC);
        assertEquals(R.drawable.ec_link_mic_idle_icon,
                shadowOf(component.statusIcon.getDrawable()).getCreatedFromResId());
        assertNull(component.statusIcon.getAnimation());

        // onDestroy must remove the state listener. Invite listeners are not checked after
        // destroy.
        component.onDestroy();
        assertEquals(0, linkMic.stateListeners.size());
    }

    /** The room's link-mic service, as far as the component uses it. */
    private static class LinkMicOfTheRoom implements EcLinkMicServiceInterface {
        /**
         * Plain lists record each add and remove, so the test can count listeners and call them
         * directly. A remove drops the first equal entry.
         */
        final List<EcLinkMicStateListener> stateListeners = new ArrayList<>();
        final List<LinkMicInviteListener> inviteListeners = new ArrayList<>();

        @Override
        public void addStateListener(EcLinkMicStateListener listener) {
            stateListeners.add(listener);
        }

        @Override
        public void removeStateListener(EcLinkMicStateListener listener) {
            stateListeners.remove(listener);
        }

        @Override
        public void addInviteListener(LinkMicInviteListener listener) {
            inviteListeners.add(listener);
        }

        @Override
        public void removeInviteListener(LinkMicInviteListener listener) {
            inviteListeners.remove(listener);
        }

        /**
         * Reports that invites are not accepted. getState gives UN_LINK_MIC, getAnchorInfo gives
         * null, and every action is a no-op.
         */
        @Override
        public boolean isAcceptLinkMicInvite() {
            return false;
        }

        @Override
        public void applyLinkMic(ApplyLinkMicCallback callback) {
        }

        @Override
        public void closeLinkMic(CloseLinkMicCallback callback) {
        }

        @Override
        public void setAcceptLinkMicInvite(boolean accept, SetAcceptLinkMicInviteCallback callback) {
        }

        @Override
        public void release() {
        }

        @Override
        public void cancelApplyLinkMic(ApplyLinkMicCallback callback) {
        }

        @Override
        public void cancelLinkMic(ApplyLinkMicCallback callback) {
        }

        @Override
        public void acceptLinkMic(long linkMicUid, ApplyLinkMicCallback callback) {
        }

        @Override
        public EcLinkMicState getState() {
            return EcLinkMicState.UN_LINK_MIC;
        }

        @Override
        public LinkMicAnchorInfo getAnchorInfo() {
            return null;
        }

        @Override
        public void attachContext(Context c) {
        }

        @Override
        public void onDestroy() {
        }
    }
}
