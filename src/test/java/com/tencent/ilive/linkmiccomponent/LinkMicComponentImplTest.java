/*
 * Checks the linked picture that LinkMicComponentImpl returns. When linking is on, the picture is
 * visible and a click passes the linked uid to the listener. When linking is off, the picture is
 * hidden and a click no longer reaches the listener. Linking can be turned off either by calling
 * getLinkMicView with false or by calling setLinkMicEnabled. The view returned by the first call
 * is the same one that the later calls hide and show again.
 */
package com.tencent.ilive.linkmiccomponent;

import android.app.Application;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.ilive.linkmiccomponent_interface.LinkMicComponent;
import com.tencent.ilive.linkmiccomponent_interface.LinkMicMediaInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LinkMicComponentImplTest {

    @Test
    public void aTapOnTheLinkedPictureNamesTheLinkedUser() {
        LinkMicComponentImpl component = new LinkMicComponentImpl();
        // onCreate receives a parent layout before any picture is requested.
        component.onCreate(new FrameLayout(RuntimeEnvironment.getApplication()));
        final List<Long> clicked = new ArrayList<>();
        component.setOnLinkMicListener(new LinkMicComponent.OnLinkMicListener() {
            @Override
            public void onLinkMicUser(long uid) {
                clicked.add(uid);
            }
        });
        LinkMicMediaInfo info = new LinkMicMediaInfo();
        info.uid = 42;

        // The true flag asks for a visible picture for the user whose uid is 42.
        ViewGroup picture = component.getLinkMicView(true, info);
        assertEquals(View.VISIBLE, picture.getVisibility());
        picture.performClick();
        assertEquals(1, clicked.size());
        // The listener receives the uid from the media info, 42, as a long.
        assertEquals(42L, (long) clicked.get(0));

        // Asking again with false hides the view that was returned above.
        component.getLinkMicView(false, info);
        assertEquals(View.GONE, picture.getVisibility());
        picture.performClick();
        // The count staying at 1 shows that the click on the hidden picture reached no listener.
        assertEquals(1, clicked.size());
    }
    @Test
    public void theLinkedPictureShowsAgainWhenLinkMicIsEnabledAgain() {
        LinkMicComponentImpl component = new LinkMicComponentImpl();
        component.onCreate(new FrameLayout(RuntimeEnvironment.getApplication()));
        LinkMicMediaInfo info = new LinkMicMediaInfo();
        info.uid = 42;
        ViewGroup picture = component.getLinkMicView(true, info);

        // Disabling hides the picture, and enabling again shows it without another call to
        // getLinkMicView.
        component.setLinkMicEnabled(false);
        assertEquals(View.GONE, picture.getVisibility());
        component.setLinkMicEnabled(true);
        assertEquals(View.VISIBLE, picture.getVisibility());
    }
}
