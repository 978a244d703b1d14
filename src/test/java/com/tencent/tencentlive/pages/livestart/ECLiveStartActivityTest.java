/*
 * Drives the EC live start page in Robolectric. A simulated Dart call on LiveMainActivity's plugin
 * channel opens the page, and the test builds the page from the intent that call started. It then
 * checks that the page's clickable controls do not overlap, and taps start with no signed-in
 * account to check that nothing else starts. The static helpers clickableRects, invoke and textOf
 * are imported by the other page tests. invoke idles the main looper after each call, so the
 * plugin's handler has run before the next assertion reads its effects.
 */
package com.tencent.tencentlive.pages.livestart;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.ilive.R;
import com.tencent.litenow.LiveToolApplication;
import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.now.app.TapAtCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class, instrumentedPackages = "com.tencent.ilivesdk.avmediaservice")
public class ECLiveStartActivityTest {

    @Test
    public void thePreparePageOpensFromDartAndHoldsTheStartUntilTheAccountIsReady() {
        // Five runtime permissions are granted on the shadow application before any activity is
        // built, so the pages built below find them already granted.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.ACCESS_FINE_LOCATION);
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // The agreement call goes first, then the prepare call, in the order the Dart side sends
        // them.
        invoke(main, "flutter_base/apphelper_plugin", "agreeProtocol", null);

        // The Dart prepare screen's call; nobody has signed in.
        Map<String, Object> program = new HashMap<>();
        program.put("programId", "p1");
        program.put("programDesc", "first show");
        program.put("roomId", "");
        program.put("avatar", "");
        program.put("cover", "");
        invoke(main, "flutter/ui_plugin", "openLivePreparePage", program);
        // getNextStartedActivity removes the intent it returns from the recorded queue. Only
        // activities started after this point remain, which is what the null check after the tap
        // relies on.
        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ECLiveStartActivity.class.getName(), opened.getComponent().getClassName());
        // The map's programId arrives on the started intent as the program_id extra.
        assertEquals("p1", opened.getStringExtra("program_id"));

        // The page is built from the exact intent the plugin started, so it sees the extras the
        // plugin set.
        Activity page = Robolectric.buildActivity(ECLiveStartActivity.class, opened).setup().get();
        // Runs work the page posted during setup, so its views are in their final state before
        // isShown is read.
        shadowOf(Looper.getMainLooper()).idle();
        View start = page.findViewById(R.id.start_live_btn);
        assertTrue(start.isShown());
        // Each control of the slots (close, camera, mirror, orientation, beauty, filter, start) has
        // a place of its own.
        List<Rect> controls = new ArrayList<>();
        // The walk starts at the decor view, so clickable views anywhere in the window are
        // counted, including those outside the content view.
        clickableRects(page.getWindow().getDecorView(), controls);
        // Any extra clickable view, such as a clickable container around a control, raises this
        // count above seven and fails the test.
        assertEquals(7, controls.size());
        for (int i = 0; i < controls.size(); i++) {
            for (int j = i + 1; j < controls.size(); j++) {
                // Rect.intersects is true only for a positive-area overlap. Rects that share an
                // edge, such as (0,0,100,100) and (100,0,200,100), pass.
                assertFalse(Rect.intersects(controls.get(i), controls.get(j)));
            }
        }

        TapAtCentre.tap(page, start);
        // Without a ready account no room opens: the page stays and says it is still starting up.
        assertEquals("初始化中", textOf(ShadowToast.getLatestToast().getView()));
        // Null here means no activity was started after the prepare page's intent was taken from
        // the queue.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        // The page must still be open after the refused start.
        assertFalse(page.isFinishing());
    }

    /** The on-screen rectangles of the shown views that take taps. */
    static void clickableRects(View view, List<Rect> rects) {
        // isShown is false when the view or any ancestor is not visible, so a hidden subtree is
        // skipped as a whole.
        if (!view.isShown()) {
            return;
        }
        Rect rect = new Rect();
        // getGlobalVisibleRect returns false when no part of the view is visible, for example when
        // it is clipped off screen, and such a view adds no rect.
        if (view.isClickable() && view.getGlobalVisibleRect(rect)) {
            rects.add(rect);
        }
        // Children are visited even when their parent is clickable, so a clickable row with a
        // clickable child adds two rects.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                clickableRects(((ViewGroup) view).getChildAt(i), rects);
            }
        }
    }

    /** A call of the absent Dart side on one of the plugins' channels. */
    public static void invoke(LiveMainActivity main, String channel, String method, Object arguments) {
        // The channel is opened on the main activity's FlutterView. The null result callback means
        // any reply from the handler is dropped.
        new MethodChannel(main.getFlutterView(), channel).invokeMethod(method, arguments, null);
        // Runs the handler's posted work before the caller inspects started activities or toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The first text in a view (a toast's, a row's). */
    public static String textOf(View view) {
        // A TextView ends the search as soon as it is found, even when its text is empty, so an
        // empty label ahead of the wanted one yields "".
        if (view instanceof TextView) {
            return ((TextView) view).getText().toString();
        }
        // Children are searched depth first in child order, so the first text in pre-order wins.
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                String text = textOf(((ViewGroup) view).getChildAt(i));
                if (text != null) {
                    return text;
                }
            }
        }
        // Null when the view is neither text nor a group, or when a group holds no TextView at any
        // depth.
        return null;
    }
}
