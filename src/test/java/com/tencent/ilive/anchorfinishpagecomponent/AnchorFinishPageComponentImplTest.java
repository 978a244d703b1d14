/*
 * Creates AnchorFinishPageComponentImpl on a ViewStub inside an activity, then fills the page
 * twice. The first FinishData holds only the nickname; the second holds a duration and an empty
 * item list. After each fill, the matching TextView in the page's content view is checked.
 */
package com.tencent.ilive.anchorfinishpagecomponent;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.tencent.ilive.anchorfinishpagecomponentinterface.FinishData;
import com.tencent.ilive.anchorfinishpagecomponentinterface.NameNumItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

/**
 * The live-over module fills the finish page under nickName and duration; the page shows those.
 */
@RunWith(RobolectricTestRunner.class)
public class AnchorFinishPageComponentImplTest {

    @Test
    public void finishPageShowsTheAnchorNameAndTheLiveDuration() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The stub is given a parent in the activity's layout, because a ViewStub cannot inflate
        // without one.
        FrameLayout parent = new FrameLayout(activity);
        ViewStub stub = new ViewStub(activity);
        parent.addView(stub);
        activity.setContentView(parent);

        AnchorFinishPageComponentImpl page = new AnchorFinishPageComponentImpl();
        page.onCreate(stub);

        FinishData header = new FinishData();
        header.nickName = "anchor-7";
        page.updateFinishPage(header);
        TextView name = (TextView) page.contentView.findViewById(R.id.live_over_anchor_nickname);
        assertEquals("anchor-7", name.getText().toString());

        FinishData stats = new FinishData();
        stats.duration = "01:02:05";
        // The items are an empty list; only the duration text is checked.
        stats.items = new ArrayList<NameNumItem>();
        page.showFinishPage(stats);
        TextView time = (TextView) page.contentView.findViewById(R.id.live_over_time_long);
        // Only the suffix is checked: the duration follows a space after whatever text precedes
        // it.
        assertTrue(time.getText().toString().endsWith(" 01:02:05"));
    }
}
