/*
 * Shows a LoadingDialog in a started activity with the white animation and checks that its window
 * width is 86dp converted to pixels.
 */
package com.tencent.ilive.loading;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class LoadingDialogTest {

    @Test
    public void showsAt86dpSquare() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The empty body makes an anonymous subclass of LoadingDialog.
        LoadingDialog dialog = new LoadingDialog(activity) {
        };
        dialog.animationPath = LoadingFactory.getWhiteAnimationPath();
        dialog.show();
        assertTrue(dialog.isShowing());
        // The width is 86 times the screen density, rounded. For example, density 2.0 gives 172
        // pixels.
        int size = Math.round(86 * activity.getResources().getDisplayMetrics().density);
        assertEquals(size, dialog.getWindow().getAttributes().width);
    }
}
