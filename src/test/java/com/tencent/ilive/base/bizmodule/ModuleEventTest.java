/*
 * Builds a page from two BizModule subclasses. One is added as a bottom module and records the
 * beauty value of each FaceBeautyChangeEvent it observes. The other is added as a normal module
 * and posts such an event while being created. The test creates the page on an activity and checks
 * three things: the event reached the observer, both modules share the page's root view, and
 * events stop arriving once the page is destroyed.
 */
package com.tencent.ilive.base.bizmodule;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.ilive.pages.room.events.FaceBeautyChangeEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ModuleEventTest {

    public static class PreviewModule extends BizModule {
        /**
         * Filled by the observer with one entry per delivered event, in delivery order.
         */
        public List<Integer> beautyValues = new ArrayList<>();

        @Override
        public void onCreate(Context context) {
            super.onCreate(context);
            getEvent().observe(FaceBeautyChangeEvent.class, new Observer<FaceBeautyChangeEvent>() {
                @Override
                public void onChanged(@Nullable FaceBeautyChangeEvent event) {
                    // Records only the beauty value, the second constructor argument.
                    beautyValues.add(event.beautyValue);
                }
            });
        }
    }

    public static class BeautyButtonModule extends BizModule {
        @Override
        public void onCreate(Context context) {
            super.onCreate(context);
            // Posted while the page is still creating its modules. The test expects the preview to
            // have received it by the time page.onCreate returns.
            getEvent().post(new FaceBeautyChangeEvent(1, 40));
        }
    }

    public static class Page extends BootBizModules {
        /**
         * Both modules are built with the page but only added through the hooks below during
         * onCreate.
         */
        public PreviewModule preview = new PreviewModule();
        public BeautyButtonModule button = new BeautyButtonModule();

        @Override
        public <T extends BizModuleContext> T getBizModuleContext() {
            // The test needs neither a module context nor an adapter, so these return null.
            return null;
        }

        @Override
        public <T extends BizModuleContext> void setBizModuleContext(T bizModuleContext) {
        }

        @Override
        public void onBizModuleAdded(BizModule bizModule) {
        }

        @Override
        public BizModuleBaseAdapter createModuleAdapter() {
            return null;
        }

        @Override
        public int getOrientation() {
            return 1;
        }

        @Override
        public ViewGroup createBottomLayout() {
            return new FrameLayout(context);
        }

        @Override
        public void onCreateBottomModules() {
            addBottomModule(preview);
        }

        @Override
        public void onCreateNormalModules() {
            addNormalModule(button);
        }
    }

    @Test
    public void anEventPostedByOneModuleReachesTheOthersUntilThePageEnds() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Page page = new Page();
        page.onCreate(activity);

        assertEquals(1, page.preview.beautyValues.size());
        assertEquals(40, (int) page.preview.beautyValues.get(0));
        // Both modules share the page's root view, which holds a single child.
        assertEquals(page.getRootView(), page.button.getRootView());
        assertEquals(1, page.getRootView().getChildCount());

        // 60 arrives while the page is live. 80 is posted after onDestroy and must not arrive, so
        // the list ends with two values.
        page.button.getEvent().post(new FaceBeautyChangeEvent(1, 60));
        page.onDestroy();
        page.button.getEvent().post(new FaceBeautyChangeEvent(1, 80));

        assertEquals(2, page.preview.beautyValues.size());
        assertEquals(60, (int) page.preview.beautyValues.get(1));
    }
}
