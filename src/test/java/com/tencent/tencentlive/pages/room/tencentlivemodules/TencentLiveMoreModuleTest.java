/*
 * Checks that link-mic state events posted on the module's bus toggle the video-rate item of the
 * more panel. The fake panel turns each setItemShown call into a string, so the order and the
 * flags can be compared directly.
 */
package com.tencent.tencentlive.pages.room.tencentlivemodules;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.base.event.ModuleEvent;
import com.tencent.ilive.pages.room.events.LinkMicStateEvent;
import com.tencent.tencentlive.uicomponents.morecomponent.OnMoreItemClick;
import com.tencent.tencentlive.uicomponents.morecomponent.TencentLiveMoreComponent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TencentLiveMoreModuleTest {

    /** The more panel of the EC room: keeps which items it shows. */
    public static class ThePanel implements TencentLiveMoreComponent {
        /**
         * Each entry is the item type and the flag joined by a space, for example
         * "KEY_CHANGE_VIDEO_RATE false".
         */
        public List<String> shown = new ArrayList<>();

        public void setOnMoreItemClick(OnMoreItemClick listener) {
        }

        public void showMoreDialog(FragmentActivity fragmentActivity, boolean landscape) {
        }

        public void setItemShown(OnMoreItemClick.MoreItemType type, boolean visible) {
            shown.add(type + " " + visible);
        }

        public void setItemIcon(OnMoreItemClick.MoreItemType type, int icon) {
        }

        public void setItemRedDot(OnMoreItemClick.MoreItemType type, boolean needShowReddot) {
        }
    }

    @Test
    public void theVideoRateItemIsHiddenWhileTheAnchorIsLinked() {
        TencentLiveMoreModule module = new TencentLiveMoreModule();
        module.moduleEvent = new ModuleEvent();
        ThePanel panel = new ThePanel();
        module.moreComponent = panel;
        // Subscribes to link-mic state before any event is posted.
        module.observeLinkMicState();

        // State 1 is posted first, then state 0.
        LinkMicStateEvent linked = new LinkMicStateEvent();
        linked.state = 1;
        module.getEvent().post(linked);
        LinkMicStateEvent unlinked = new LinkMicStateEvent();
        unlinked.state = 0;
        module.getEvent().post(unlinked);

        // Exactly two calls, one per event: hidden for state 1 and shown for state 0. Any other
        // setItemShown call would break the size check.
        assertEquals(2, panel.shown.size());
        assertEquals("KEY_CHANGE_VIDEO_RATE false", panel.shown.get(0));
        assertEquals("KEY_CHANGE_VIDEO_RATE true", panel.shown.get(1));
    }
}
