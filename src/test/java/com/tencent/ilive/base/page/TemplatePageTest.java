/*
 * Starts the about activity under Robolectric and looks up the template fragment placed in its
 * fragment container. It checks that the fragment holds the about page type and the about page's
 * modules, and that those modules use the fragment's own view as their root. That root should have
 * exactly one child, and the activity should request portrait orientation. The page type must be
 * registered with PageFactory before the activity is built.
 */
package com.tencent.ilive.base.page;

import android.app.Application;
import android.content.pm.ActivityInfo;

import com.tencent.ilive.R;
import com.tencent.ilive.base.page.fragment.LiveTemplateFragment;
import com.tencent.tencentlive.pages.PageType;
import com.tencent.tencentlive.pages.about.ObsAboutActivity;
import com.tencent.tencentlive.pages.about.ObsAboutBizModules;
import com.tencent.tencentlive.pages.about.ObsAboutFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TemplatePageTest {

    @Test
    public void thePageBuildsItsModulesIntoItsFragmentsView() {
        // As LiveToolApplication registers the page.
        PageFactory.getInstance().registerFragment(PageType.OBS_ABOUT.value, ObsAboutFragment.class);

        // setup() takes the activity through create, start and resume, so the fragment is attached
        // and its view exists before the lookups below.
        ObsAboutActivity activity = Robolectric.buildActivity(ObsAboutActivity.class).setup().get();

        LiveTemplateFragment fragment = (LiveTemplateFragment) activity.getSupportFragmentManager()
                .findFragmentById(R.id.fragment_container);
        assertEquals(PageType.OBS_ABOUT.value, fragment.pageType);
        assertTrue(fragment.pageBootModules instanceof ObsAboutBizModules);
        assertSame(fragment.pageBootModules.getRootView(), fragment.getView());
        assertEquals(1, fragment.pageBootModules.getRootView().getChildCount());
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, activity.getRequestedOrientation());
    }
}
