/*
 * Shows the photo-choice dialog with its style and clicks its album, camera and cancel items in
 * turn, reopening the dialog before each click, and checks that the album and cancel clicks close
 * it and that only album and camera reach the listener, in the order they were clicked.
 */
package com.tencent.od.app.profilecard.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;

import com.tencent.now.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SelectPhotoDialogTest {

    @Test
    public void eachChoiceClosesTheDialogThenTellsTheListener() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final List<String> heard = new ArrayList<>();
        // The listener records the name of each callback, so both the order and the count can be
        // checked at the end.
        SelectPhotoDialog.ItemClickListener listener = new SelectPhotoDialog.ItemClickListener() {
            @Override
            public void onAlbumClick() {
                heard.add("album");
            }

            @Override
            public void onCameraClick() {
                heard.add("camera");
            }
        };
        SelectPhotoDialog dialog = new SelectPhotoDialog(activity, R.style.select_photo_dialog);
        dialog.setItemClickListener(listener);
        dialog.show();
        dialog.findViewById(R.id.tv_select_photo).performClick();
        assertFalse(dialog.isShowing());

        // The dialog is shown again before each click, so every item is clicked while it is
        // visible.
        dialog.show();
        dialog.findViewById(R.id.tv_take_photo).performClick();
        dialog.show();
        dialog.findViewById(R.id.tv_cancel).performClick();
        assertFalse(dialog.isShowing());
        // Cancel adds nothing, so exactly album and then camera are heard.
        assertEquals("[album, camera]", heard.toString());
    }
}
