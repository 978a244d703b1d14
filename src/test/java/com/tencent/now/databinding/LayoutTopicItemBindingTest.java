/*
 * Builds by hand a view tree shaped like the topic-item layout, tagged as the data-binding runtime
 * expects, and checks that LayoutTopicItemBinding.bind finds each view by its id, including the
 * image nested one level down inside the cover zone. It also checks that the binding's first
 * pending pass is still waiting after the looper idles while the root is detached, and that it
 * runs once the root has been set as the activity's content.
 */
package com.tencent.now.databinding;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.now.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * The data-binding runtime maps a tagged layout's views by id into the generated binding, and
 * runs the first executeBindings on the main thread once the layout is shown.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LayoutTopicItemBindingTest {
    @Test
    public void bindMapsViewsByIdAndRunsPendingBindings() {
        Activity context = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(context);
        // The root carries the layout tag that the data-binding runtime looks for on a bound root;
        // the views under it carry only ids.
        root.setTag("layout/layout_topic_item_0");
        RelativeLayout coverZone = new RelativeLayout(context);
        coverZone.setId(R.id.cover_image_zone);
        ImageView cover = new ImageView(context);
        cover.setId(R.id.cover_image);
        // The cover image sits inside the zone rather than directly under the root, so finding it
        // means walking into nested groups.
        coverZone.addView(cover);
        root.addView(coverZone);
        TextView describe = new TextView(context);
        describe.setId(R.id.text_describe);
        root.addView(describe);
        TextView more = new TextView(context);
        more.setId(R.id.more_text);
        root.addView(more);

        // No binding component is passed, only the root view.
        LayoutTopicItemBinding binding = LayoutTopicItemBinding.bind(root, null);

        assertSame(coverZone, binding.coverImageZone);
        assertSame(cover, binding.coverImage);
        assertSame(describe, binding.describeText);
        assertSame(more, binding.moreText);
        assertSame(root, binding.getRoot());
        // Right after bind, the first executeBindings has not run yet.
        assertTrue(binding.hasPendingBindings());
        shadowOf(Looper.getMainLooper()).idle();
        // Not shown yet: the bindings wait for the layout to be attached.
        assertTrue(binding.hasPendingBindings());
        // Attaching the root through setContentView lets the next looper idle run the first pass,
        // and after that nothing is pending.
        context.setContentView(root);
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(binding.hasPendingBindings());
    }
}
