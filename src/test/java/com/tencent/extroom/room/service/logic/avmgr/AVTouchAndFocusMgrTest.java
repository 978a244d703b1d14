/*
 * Builds a FocusAnimateView in a set-up activity and attaches it to an AVTouchAndFocusMgr whose
 * callback records focus rectangles and touch actions. Taps are simulated by dispatching a down
 * event and then an up event. One tap yields two touches and one focus rectangle centred on the
 * tap point. After detaching, a tap adds nothing to either list.
 */
package com.tencent.extroom.room.service.logic.avmgr;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.tencent.now.app.common.widget.FocusAnimateView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * Tap to focus over the camera preview: a tap on the focus layer asks for focus on an area
 * centred on the tapped point, and every touch reaches the room.
 */
@RunWith(RobolectricTestRunner.class)
public class AVTouchAndFocusMgrTest {

  /**
   * Down and up share the same point, with up 50 ms later; the pair counts as a single tap.
   */
  private static void tap(FocusAnimateView view, float x, float y) {
    long now = SystemClock.uptimeMillis();
    view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, y, 0));
    view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, x, y, 0));
  }

  @Test
  public void aTapAsksForFocusAtThePoint() {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    FocusAnimateView view = new FocusAnimateView(activity);
    final List<Rect> focused = new ArrayList<>();
    final List<Integer> touches = new ArrayList<>();
    AVTouchAndFocusMgr mgr = new AVTouchAndFocusMgr(new AVTouchAndFocusMgr.Callback() {
      @Override
      public void onFocusRequested(Rect rect) {
        focused.add(rect);
      }

      @Override
      public void onTouchEvent(MotionEvent event) {
        // Only the action code is kept, so the list records the order of down and up.
        touches.add(event.getAction());
      }
    });
    mgr.attachFocusView(view);

    tap(view, 200f, 300f);

    // Both the down and the up reach the room, while focus is asked once per tap.
    assertEquals(2, touches.size());
    assertEquals(1, focused.size());
    // Rect centres are ints, so the tap at 200f, 300f comes back as 200 and 300.
    assertEquals(200, focused.get(0).centerX());
    assertEquals(300, focused.get(0).centerY());

    // Once detached, taps reach nothing.
    mgr.detachFocusView();
    tap(view, 10f, 10f);
    assertEquals(1, focused.size());
    assertEquals(2, touches.size());
  }
}
