/*
 * Tests the start-live button component built by a ComponentFactory with no room engine. Building
 * it adds exactly one observer to the activity's lifecycle. Each click reaches the adapter.
 * Destroying the activity removes that observer again.
 */
package com.tencent.tencentlive.uicomponents.startlivebuttoncomponent;

import android.app.Application;
import android.view.ViewStub;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.base.component.ComponentConfig;
import com.tencent.ilive.base.component.ComponentFactory;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponent;
import com.tencent.ilive.startlivebuttoncomponent_interface.StartLiveButtonComponentAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class TLStartLiveBtnComponentTest {

    @Test
    public void theButtonReportsEachTapAndLeavesThePageWithIt() {
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        FragmentActivity activity = controller.get();
        FrameLayout root = new FrameLayout(activity);
        ViewStub slot = new ViewStub(activity);
        root.addView(slot);
        activity.setContentView(root);

        // As ECLiveStartConfig registers it and PrepareLiveModule builds it.
        ComponentConfig config = new ComponentConfig();
        config.addComponent(StartLiveButtonComponent.class, new TLStartLiveBtnComponentBuilder());
        ComponentFactory factory = new ComponentFactory();
        // Passes no room engine; the build is expected to succeed without one.
        factory.setComponentConfig(config, null);
        factory.lifecycleOwner = activity;
        // FragmentActivity's lifecycle is a LifecycleRegistry, which makes the cast valid. The
        // count is taken before the build, so the difference isolates the component's observer.
        int observersBefore = ((androidx.lifecycle.LifecycleRegistry) activity.getLifecycle()).getObserverCount();
        StartLiveButtonComponent button = factory.getComponent(StartLiveButtonComponent.class)
                .setRootView(slot).build();
        assertEquals(observersBefore + 1, ((androidx.lifecycle.LifecycleRegistry) activity.getLifecycle()).getObserverCount());

        final int[] taps = {0};
        button.setAdapter(new StartLiveButtonComponentAdapter() {
            @Override
            public void onStartLiveClicked() {
                taps[0]++;
            }
        });
        TLStartLiveBtnComponent impl = (TLStartLiveBtnComponent) button;
        // Two clicks are expected to give two adapter calls, with none dropped.
        impl.startLiveButton.performClick();
        impl.startLiveButton.performClick();
        assertEquals(2, taps[0]);

        activity.finish();
        // Moves the lifecycle to DESTROYED. The count returning to its earlier value shows the
        // component removed its observer.
        controller.pause().stop().destroy();
        assertEquals(observersBefore, ((androidx.lifecycle.LifecycleRegistry) activity.getLifecycle()).getObserverCount());
    }
}
