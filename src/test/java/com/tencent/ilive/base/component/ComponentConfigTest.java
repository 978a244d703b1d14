/*
 * Checks that when an application's component config is merged into the SDK's, the application's
 * builder is used for an interface both configs register. An interface the application does not
 * register keeps the SDK's builder. The nested interfaces give two UI slots, each with its own
 * small component, and each builder's build returns a new instance of one component. The test
 * merges the two configs and hands the merged one to a factory that has no room engine. It then
 * builds both interfaces through the factory and checks which component came back, and that the
 * root view reached it.
 */
package com.tencent.ilive.base.component;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.UIOuter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ComponentConfigTest {

    public interface Badge extends UIOuter {
    }

    public interface Banner extends UIOuter {
    }

    public static class SdkBadge extends UIBaseComponent implements Badge {
    }

    public static class AppBadge extends UIBaseComponent implements Badge {
    }

    public static class SdkBanner extends UIBaseComponent implements Banner {
    }

    public static class SdkBadgeBuilder extends BaseComponentBuilder {
        @Override
        public Object build() {
            return new SdkBadge();
        }
    }

    /**
     * AppBadgeBuilder is registered below by class through CustomComponentConfig. The two SDK
     * builders are passed to ComponentConfig as instances.
     */
    public static class AppBadgeBuilder extends BaseComponentBuilder {
        @Override
        public Object build() {
            return new AppBadge();
        }
    }

    public static class SdkBannerBuilder extends BaseComponentBuilder {
        @Override
        public Object build() {
            return new SdkBanner();
        }
    }

    @Test
    public void theApplicationsComponentReplacesTheSdksAndIsCreatedInItsView() {
        ComponentConfig sdkConfig = new ComponentConfig();
        sdkConfig.addComponent(Badge.class, new SdkBadgeBuilder());
        sdkConfig.addComponent(Banner.class, new SdkBannerBuilder());
        CustomComponentConfig appConfig = new CustomComponentConfig();
        appConfig.addComponent(Badge.class, AppBadgeBuilder.class);
        // The merge happens before the factory gets the config. After it, Badge maps to
        // AppBadgeBuilder and Banner still maps to SdkBannerBuilder.
        sdkConfig.merge(appConfig.getComponentConfig());

        ComponentFactory factory = new ComponentFactory();
        factory.setComponentConfig(sdkConfig, null);
        View slot = new FrameLayout(RuntimeEnvironment.getApplication());
        // setRootView is chained before build, so the slot passed in is the view the assertion
        // below finds on the built AppBadge.
        Badge badge = factory.getComponent(Badge.class).setRootView(slot).build();
        // No root view is set for Banner; the test checks only which class is built.
        Banner banner = factory.getComponent(Banner.class).build();

        assertTrue(badge instanceof AppBadge);
        assertSame(slot, ((AppBadge) badge).rootView);
        assertTrue(banner instanceof SdkBanner);
    }
}
