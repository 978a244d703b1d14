/*
 * Sends synthetic taps to a 1000x1000 view watched by FocusComponentImpl and collects the focus
 * areas it asks for. While focus is disabled, a tap should produce no request. While enabled, each
 * tap should produce one request. A centre tap gives an area centred on the tap point. A tap near
 * the corner gives an area whose left and top are both 0.
 */
package com.tencent.ilive.focuscomponent;

import android.app.Application;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import com.tencent.ilive.focuscomponent_interface.FocusComponent;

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
public class FocusComponentImplTest {

    /**
     * Sends a down event and an up event at the same point and time, which makes one tap. The
     * final argument 0 is the meta state.
     */
    static void tap(View view, float x, float y) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void aTapAsksToFocusAroundItOnlyWhileEnabled() {
        View picture = new View(RuntimeEnvironment.getApplication());
        // layout gives the view a real 1000x1000 size, so the tap coordinates fall inside it.
        picture.layout(0, 0, 1000, 1000);
        FocusComponentImpl component = new FocusComponentImpl();
        component.onCreate(picture);
        final List<Rect> requests = new ArrayList<>();
        component.setOnRequestFocusListener(new FocusComponent.OnRequestFocusListener() {
            @Override
            public void onRequestFocus(Rect contentArea) {
                requests.add(contentArea);
            }
        });

        component.setFocusEnabled(false);
        tap(picture, 500, 500);
        assertEquals(0, requests.size());

        component.setFocusEnabled(true);
        tap(picture, 500, 500);
        // An area around (10,10) would start above and to the left of the view, so the test
        // expects its left and top to be 0.
        tap(picture, 10, 10);
        assertEquals(2, requests.size());
        Rect centre = requests.get(0);
        assertEquals(500, centre.centerX());
        assertEquals(500, centre.centerY());
        assertEquals(0, requests.get(1).left);
        assertEquals(0, requests.get(1).top);
    }
}
