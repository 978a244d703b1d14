/*
 * Checks that taps on the first child of SelectableCircleAvatarView toggle its check box between
 * GONE and VISIBLE. The avatar is set as an activity's content, and the main looper is idled
 * before the taps so any posted setup has run.
 */
package com.tencent.now.app.common.widget.avatar;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.now.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** A pickable avatar: a tap shows its check mark, a second tap hides it again. */
@RunWith(RobolectricTestRunner.class)
public class SelectableCircleAvatarViewTest {

    @Test
    public void tapPicksAndUnpicks() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        SelectableCircleAvatarView avatar = new SelectableCircleAvatarView(activity, null);
        activity.setContentView(avatar);
        shadowOf(Looper.getMainLooper()).idle();

        // Taps go to the avatar's first child, not the outer view; the test expects that child to
        // handle them.
        View root = ((ViewGroup) avatar).getChildAt(0);
        View check = avatar.findViewById(R.id.selected_check_box);
        // The check mark starts hidden, before any tap.
        assertEquals(View.GONE, check.getVisibility());
        root.performClick();
        assertEquals(View.VISIBLE, check.getVisibility());
        root.performClick();
        assertEquals(View.GONE, check.getVisibility());
    }
}
