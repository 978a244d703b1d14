/*
 * Builds an anchor room page around AnchorInfoModule using fakes that record what they receive,
 * then checks the module's flow step by step. On entering the room, the header shows the nick
 * already in the room's live info. A click on the header opens no user card until the profile
 * request succeeds. Once the profile arrives, the header shows the new nick and head image, and a
 * click posts a card event carrying the anchor's uid and business uid. A like count from the float
 * heart service also reaches the header. The fakes keep the callbacks and listeners the module
 * hands them so the test can answer them directly. The live engine is installed process-wide and
 * is cleared after the test.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.base.event.ModuleEvent;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.events.ClickUserHeadEvent;
import com.tencent.ilive.pages.room.events.EnterRoomEvent;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoAdapter;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoCallback;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.AnchorInfoComponent;
import com.tencent.ilive.uicomponent.anchorinfocomponentinterface.CoreDataItem;
import com.tencent.ilive.util.ConfigUtil;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceAdapter;
import com.tencent.ilivesdk.coredataserviceinterface.CoreDataServiceInterface;
import com.tencent.ilivesdk.coredataserviceinterface.OnGetCoreDataListener;
import com.tencent.ilivesdk.domain.LiveUseCaseTest;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceAdapter;
import com.tencent.ilivesdk.floatheartservice_interface.FloatHeartServiceInterface;
import com.tencent.ilivesdk.roomservice_interface.RoomServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.UserInfoServiceInterface;
import com.tencent.ilivesdk.userinfoservice_interface.model.UserInfo;
import com.tencent.livesdk.liveengine.LiveEngine;
import com.tencent.livesdk.roomengine.RoomEngine;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AnchorInfoModuleTest {

    /** The anchor header of the room: keeps what it shows. */
    public static class TheHeader implements AnchorInfoComponent {
        /**
         * Kept so the test can fire the header click that the module would otherwise get from a
         * user tap.
         */
        public AnchorInfoCallback callback;
        /**
         * Every nick passed in, in order. The test reads the first entry and the last.
         */
        public List<String> names = new ArrayList<>();
        /**
         * Every head image URL passed in, in order. The test reads the last one.
         */
        public List<String> heads = new ArrayList<>();
        /**
         * Like counts in the order they arrived, boxed as Long.
         */
        public List<Long> likes = new ArrayList<>();

        /**
         * Setters the test does not inspect are left empty.
         */
        public void setAdapter(AnchorInfoAdapter adapter) {
        }

        public void setCoreDataVisibility(int visibility) {
        }

        public void setCallback(AnchorInfoCallback callback) {
            this.callback = callback;
        }

        public void setNickName(String name) {
            names.add(name);
        }

        public void loadHeadImage(String url) {
            heads.add(url);
        }

        public void updateCoreData(ArrayList<CoreDataItem> coreDataView) {
        }

        public void setRoomLikeCount(long roomLikeCount) {
            likes.add(roomLikeCount);
        }

        public void setNameVisibility(int visibility) {
        }
    }

    public static class TheLikes implements FloatHeartServiceInterface {
        /**
         * Listeners the module adds. The test fires the first one to deliver a like count.
         */
        public List<OnReceiveFloatHeartListener> listeners = new ArrayList<>();

        public void setAdapter(FloatHeartServiceAdapter adapter) {
        }

        public void fetchFloatHeartInfo(FetchFloatHeartInfoCallback callback) {
        }

        public String getUrl(int type) {
            return null;
        }

        public void addReceiveFloatHeartListener(OnReceiveFloatHeartListener listener) {
            listeners.add(listener);
        }

        public void removeListener(OnReceiveFloatHeartListener listener) {
        }

        public void attachContext(Context c) {
        }

        public void onDestroy() {
        }
    }

    /**
     * A core data service whose methods all do nothing.
     */
    public static class TheCoreData implements CoreDataServiceInterface {
        public void setAdapter(CoreDataServiceAdapter adapter) {
        }

        public void setOnGetCoreDataListener(OnGetCoreDataListener listener) {
        }

        public void fetchInitialData() {
        }

        public void attachContext(Context c) {
        }

        public void onDestroy() {
        }
    }

    /** The live engine is process-wide: later tests (the program's start) set up their own. */
    @After
    public void dropTheLiveEngine() {
        BizEngineMgr.getInstance().setLiveEngine(null);
    }

    @Test
    public void theHeaderShowsTheAnchorAndOpensItsCardOnceTheProfileIsIn() {
        LiveConfig config = new LiveConfig();
        LiveUseCaseTest.TheRoom room = new LiveUseCaseTest.TheRoom();
        LiveUseCaseTest.TheProfiles profiles = new LiveUseCaseTest.TheProfiles();
        TheLikes likes = new TheLikes();
        // The fakes go into the config before the engine is built from it.
        LiveUseCaseTest.register(config, RoomServiceInterface.class, room);
        LiveUseCaseTest.register(config, UserInfoServiceInterface.class, profiles);
        LiveUseCaseTest.register(config, FloatHeartServiceInterface.class, likes);
        LiveUseCaseTest.register(config, CoreDataServiceInterface.class, new TheCoreData());
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(config));
        // Installed process-wide. dropTheLiveEngine clears it after the test so later tests start
        // without it.
        BizEngineMgr.getInstance().setLiveEngine(engine);
        RoomEngine roomEngine = new RoomEngine(engine.getUserEngine());

        FragmentActivity page = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout root = new FrameLayout(page);
        View slot = new View(page);
        // The slot is given anchor_info_slot and placed inside the root view the module receives
        // below.
        slot.setId(R.id.anchor_info_slot);
        root.addView(slot);

        final TheHeader header = new TheHeader();
        ComponentConfig components = new ComponentConfig();
        // The builder always returns the single TheHeader instance, so everything the module shows
        // lands in its lists.
        components.addComponent(AnchorInfoComponent.class, new BaseComponentBuilder() {
            @Override
            public Object build() {
                return header;
            }
        });
        ComponentFactory factory = new ComponentFactory();
        // The factory gets the room engine and the page as its lifecycle owner, the same ones the
        // module receives.
        factory.setComponentConfig(components, roomEngine);
        factory.lifecycleOwner = page;

        // As the anchor room's boot modules set a module up.
        AnchorInfoModule module = new AnchorInfoModule();
        module.roomEngine = roomEngine;
        module.componentFactory = factory;
        module.moduleEvent = new ModuleEvent();
        module.lifecycleOwner = page;
        module.setRootView(root);
        RoomBizContext roomContext = new RoomBizContext();
        roomContext.liveInfo = room.liveInfo;
        module.setBizModuleContext(roomContext);
        // onCreate comes last, once the engine, factory, event bus, root view and room context are
        // all in place.
        module.onCreate(page);

        final List<ClickUserHeadEvent> cards = new ArrayList<>();
        // Collects every card-open event the module posts, so the test can count them after each
        // click.
        module.getEvent().observe(ClickUserHeadEvent.class, new Observer<ClickUserHeadEvent>() {
            @Override
            public void onChanged(ClickUserHeadEvent event) {
                cards.add(event);
            }
        });
        // Entering the room should make the header show the nick from the room's live info first.
        module.getEvent().post(new EnterRoomEvent(true));
        assertEquals("old nick", header.names.get(0));

        // No card before the profile is in.
        header.callback.onAnchorInfoClick();
        assertEquals(0, cards.size());

        UserInfo profile = new UserInfo();
        profile.nick = "new nick";
        profile.headUrl = "http://head.example/42";
        // Completes the profile request the module made by calling success on the first kept
        // callback. Idling the main looper then runs any work the module posted to it.
        profiles.callbacks.get(0).onSuccess(profile);
        shadowOf(Looper.getMainLooper()).idle();
        // The header only ever gains entries, so the last nick and head are the ones just
        // delivered.
        assertEquals("new nick", header.names.get(header.names.size() - 1));
        assertEquals("http://head.example/42", header.heads.get(header.heads.size() - 1));

        header.callback.onAnchorInfoClick();
        assertEquals(1, cards.size());
        // The card identifies the anchor both by uid and by business uid.
        assertEquals(42, cards.get(0).getUidInfo().uid);
        assertEquals("b42", cards.get(0).getUidInfo().businessUid);

        // A like count of 7 from the first heart listener should reach the header as a long.
        likes.listeners.get(0).onReceiveLikeCount(7);
        assertEquals(Long.valueOf(7), header.likes.get(0));
    }
}
