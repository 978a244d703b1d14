/*
 * Drives the profile-sync link through its pages on a runtime built by hand. setUp places a Kernel
 * into AppRuntime by reflection, holding a signed-in LcsClient and the login and activity
 * managers. It then registers the components the pages ask for and adds an AFChannel that records
 * each request by command and answers it at once from replies. The test stores the own profile and
 * the synced pictures, follows the link through the entry and tip pages, chooses a head on the
 * picture grid, commits, and decodes the change request that was sent. tearDown stops LCS and
 * clears the shared personal data and components so nothing carries over to other tests.
 */
package com.tencent.now.app.userinfomation.userpage;

import static com.tencent.now.app.TapAtCentre.tapFingerSized;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.tencent.component.core.runtime.RuntimeCenter;
import com.tencent.component.interfaces.channel.Channel;
import com.tencent.component.core.storage.StorageCenter;
import com.tencent.component.utils.DeviceUtils;
import com.tencent.hy.module.pseudoproto.SyncQQInfoImpl;
import com.tencent.lcs.client.LcsClient;
import com.tencent.lcs.core.LcsRuntime;
import com.tencent.newuserinfo.NewUserCenterInfo;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;
import com.tencent.now.R;
import com.tencent.now.app.userinfomation.activity.SelectPersonalInfoActivity;
import com.tencent.now.app.userinfomation.activity.SyncProfileTipActivity;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.app.userinfomation.widget.SyncProfilePicGridView;
import com.tencent.now.app.videoroom.logic.PersonalDataManager;
import com.tencent.now.framework.activity.ActivityMgr;
import com.tencent.now.framework.channel.AFChannel;
import com.tencent.now.framework.eventcenter.MultiProcessEvent;
import com.tencent.now.framework.login.LoginManager;
import com.tencent.now.framework.report.RoomReportMgr;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/**
 * A QQ profile sync link: the pictures of the QQ profile are offered as heads beside the present
 * one, and the ones not chosen as head fill the free places of the picture wall.
 */
@RunWith(RobolectricTestRunner.class)
public class SyncQQProfileTest {
    /**
     * A command with no entry is answered with null, since HashMap.get returns null for it.
     */
    private final Map<String, byte[]> replies = new HashMap<>();
    /**
     * A HashMap keeps only the last request sent under each command.
     */
    private final Map<String, byte[]> requests = new HashMap<>();

    /**
     * The field is looked up on Kernel whatever the target's class, so this only serves Kernel
     * objects. setAccessible lets it write private fields.
     */
    private static void set(Object target, String name, Object value) throws Exception {
        Field field = Kernel.class.getDeclaredField(name);
        field.setAccessible(true);
        field.set(target, value);
    }

    @Before
    public void setUp() throws Exception {
        DeviceUtils.init(RuntimeEnvironment.getApplication());
        StorageCenter.init(RuntimeEnvironment.getApplication(), "test");
        Kernel runtime = new Kernel();
        LcsClient lcs = new LcsClient();
        // signed in
        lcs.getAccountProxy().loggedIn = true;
        set(runtime, "lcsClient", lcs);
        // LCS is up, so pages start others at once
        LcsRuntime.getInstance().start(RuntimeEnvironment.getApplication(), false, lcs);
        set(runtime, "context", RuntimeEnvironment.getApplication());
        set(runtime, "loginManager", new LoginManager());
        set(runtime, "activityMgr", new ActivityMgr(RuntimeEnvironment.getApplication()));
        Field kernel = AppRuntime.class.getDeclaredField("kernel");
        kernel.setAccessible(true);
        // A null target sets the static field, so every later AppRuntime caller gets this Kernel.
        kernel.set(null, runtime);
        RuntimeCenter.init(RuntimeEnvironment.getApplication());
        RuntimeCenter.addComponent(new MultiProcessEvent());
        // the report each page sends when it opens
        RuntimeCenter.addComponent(new RoomReportMgr());
        // the ad back button each page asks for when it shows
        com.tencent.base.Global.init(RuntimeEnvironment.getApplication(), null);
        RuntimeCenter.addComponent(new com.tencent.now.app.adback.AdBackBtnHelper());
        // send answers inside the call, so a page's callback runs before send returns and no
        // looper idle is needed for the reply itself.
        RuntimeCenter.addComponent(new AFChannel() {
            @Override
            public void send(String serviceCmd, byte[] data, Channel.OnChannel callback) {
                requests.put(serviceCmd, data);
                callback.onRecv(replies.get(serviceCmd));
            }
        });
    }

    @After
    public void tearDown() {
        LcsRuntime.getInstance().stop();
        // PersonalDataManager is a singleton, so the own profile set by the test is cleared here.
        PersonalDataManager.getInstance().setmMineUserData(null);
        RuntimeCenter.release();
    }

    @Test
    public void theUnchosenQQPicturesFillTheFreePlacesOfTheWall() throws Exception {
        // The user has a head and 9 pictures: 2 of the 12 places are free.
        NewUserCenterInfo.GetPersonalInfoRsp mine = new NewUserCenterInfo.GetPersonalInfoRsp();
        mine.user_basic_info.user_logo_url.set(com.tencent.mobileqq.pb.ByteStringMicro.copyFromUtf8("own-head"));
        List<String> own = new ArrayList<>();
        for (int i = 0; i < 9; i++) {
            own.add("own-" + i);
        }
        mine.user_detail_info.pic_urls.set(own);
        // The own profile is set directly in the shared personal data rather than answered by the
        // backend.
        PersonalDataManager.getInstance().setmMineUserData(mine);
        NewUserCenterInfo.GetPersonalInfoRsp qq = new NewUserCenterInfo.GetPersonalInfoRsp();
        qq.user_detail_info.pic_urls.set(Arrays.asList("qq-1", "qq-2", "qq-3", "qq-4"));
        replies.put("now.newuserinfo.GetPersonalInfo", qq.toByteArray());
        replies.put("now.newuserinfo.ChangePersonalInfo", new NewUserCenterInfo.ChangePersonalInfoRsp().toByteArray());

        new SyncQQInfoImpl().process(new HashMap<String, String>(), null);
        Intent link = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // With 12 places, a head and 9 pictures, the link passes 12 − 1 − 9 = 2.
        assertEquals(2, link.getIntExtra("current_img_count", 0));
        SyncQQProfileActivity entry = Robolectric.buildActivity(SyncQQProfileActivity.class, link).setup().get();
        ShadowLooper.idleMainLooper();
        Intent tipPage = shadowOf(entry).getNextStartedActivity();
        assertEquals(SyncProfileTipActivity.class.getName(), tipPage.getComponent().getClassName());
        // The entry page only forwards: it starts the tip page and finishes itself.
        assertTrue(entry.isFinishing());
        // The tip page's sync button opens the choice of pictures.
        SyncProfileTipActivity tip = Robolectric.buildActivity(SyncProfileTipActivity.class, tipPage).setup().get();
        tapFingerSized(tip, tip.findViewById(R.id.btn_sync));
        assertEquals(SelectPersonalInfoActivity.class.getName(),
                shadowOf(tip).getNextStartedActivity().getComponent().getClassName());

        SyncQQUserInfoMgr mgr = SyncQQUserInfoMgr.getInstance();
        // canShowPage is true before the commit and false after it, as the end of the test checks.
        assertTrue(mgr.canShowPage("page"));
        // Before any tap, the selected head is the present head.
        assertEquals("own-head", mgr.getSelectedHeadPicInfo().url);
        // A page of the grid keeps the full page's cells; tapping a picture chooses it as head.
        SyncProfilePicGridView grid = new SyncProfilePicGridView(entry);
        grid.setPicCount(16);
        grid.setHeadInfoList(mgr.getHeadPicList());
        // The count follows setPicCount, not the length of the head list.
        assertEquals(16, grid.getAdapter().getCount());
        // A cell without a picture gives a null item, as at position 4.
        assertNull(grid.getAdapter().getItem(4));
        grid.performItemClick(null, 1, 1);
        // Tapping position 1 makes qq-2 the head, so qq-2 is left out of the wall.
        assertEquals("qq-2", mgr.getSelectedHeadPicInfo().url);

        final List<Object> heard = new ArrayList<>();
        Observer page = new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                heard.add(data);
            }
        };
        // The observer is attached only around the commit, so it hears just the commit's
        // notification.
        mgr.addObserver(page);
        mgr.commitSelection();
        // Runs the work the commit posted, including the observer's notification, before the
        // observer is removed.
        ShadowLooper.idleMainLooper();
        mgr.deleteObserver(page);

        NewUserCenterInfo.ChangePersonalInfoReq sent = new NewUserCenterInfo.ChangePersonalInfoReq();
        sent.mergeFrom(requests.get("now.newuserinfo.ChangePersonalInfo"));
        // Of the unchosen qq-1, qq-3 and qq-4, only the first two fit the 2 free places. They are
        // appended in order after the 9 own pictures.
        List<String> wall = new ArrayList<>(own);
        wall.add("qq-1");
        wall.add("qq-3");
        assertEquals(wall, sent.user_detail_info.pic_urls.get());
        // The sync is over: its pages close and do not show again.
        assertEquals(Arrays.<Object>asList(true), heard);
        assertFalse(mgr.canShowPage("page"));
    }
}
