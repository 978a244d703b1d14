/*
 * Checks what a LiveEngine built from a LiveConfig exposes. Its ActivityLifeService tracks
 * activities created after it and also the one already in front when it starts. Its
 * AppGeneralInfoService reports the values copied from the config. Each test builds its own engine
 * on the Robolectric application.
 */
package com.tencent.livesdk.liveengine;

import android.app.Activity;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.ilive.LiveConfig;
import com.tencent.ilive.util.ConfigUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LiveEngineTest {

    @Test
    public void theEngineFollowsTheActivitiesStartedAfterIt() {
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(new LiveConfig()));
        // The service is fetched once; the assertions below read that same instance as activities
        // come and go.
        ActivityLifeService life = engine.getService(ActivityLifeService.class);

        ActivityController<Activity> first = Robolectric.buildActivity(Activity.class).create();
        ActivityController<Activity> second = Robolectric.buildActivity(Activity.class).create();
        // Only create is run, yet both activities are counted and the later one is on top.
        assertEquals(2, life.getActivityRefs().size());
        assertSame(second.get(), life.getTopActivity());

        // Destroying the top activity drops it from the refs and makes the earlier one the top
        // again.
        second.destroy();
        assertEquals(1, life.getActivityRefs().size());
        assertSame(first.get(), life.getTopActivity());
    }

    @Test
    public void anEngineStartedLaterKnowsThePageInFront() {
        // setup runs this activity through resume before the engine exists.
        Activity shown = Robolectric.buildActivity(Activity.class).setup().get();
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(new LiveConfig()));

        assertSame(shown, engine.getService(ActivityLifeService.class).getTopActivity());
    }

    @Test
    public void theGeneralInfoComesFromTheApplicationsConfig() {
        LiveConfig config = new LiveConfig();
        config.appId = "1001";
        config.versionName = "1.2.3";
        config.appVersion = 123;
        config.channelId = "store";
        LiveEngine engine = new LiveEngine(RuntimeEnvironment.getApplication(), ConfigUtil.toLiveEngineConfig(config));

        AppGeneralInfoService info = engine.getService(AppGeneralInfoService.class);
        assertEquals("1001", info.getAppId());
        assertEquals("1.2.3", info.getVersionName());
        assertEquals(123, info.getVersionCode());
        assertEquals("store", info.getChannelId());
        // The test runs in a single process, which the service reports as the main one.
        assertTrue(info.isMainProcess());
    }
}
