/*
 * UI tests for picking a cover photo from the main activity, driven over the Flutter method
 * channels in the same way Dart calls them. openCamera grants permissions, sends agreeProtocol and
 * then openCamera with a crop type and ratio, idles the main looper, and finds the photo choice
 * dialog among the activity's fragments. The tests check the dialog's texts, sizes and cancel
 * action, and the album intent. They also check the crop screen once a picked photo comes back,
 * and the system permission request when phone state is not granted.
 */
package com.tencent.tencentlive.uicomponents.coverphototool;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tencent.ilivesdk.photocomponent.activity.AlbumListActivity;
import com.tencent.litenow.LiveToolApplication;
import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.ilive.R;
import com.tencent.now.app.TapAtCentre;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class)
public class CoverPhotoChoiceTest {

    @Test
    public void choosingACoverOffersCameraAlbumOrCancelInWordsAndTheAlbumOpensTheAlbumList() {
        // setup() runs the activity through create, start and resume, so its Flutter view exists
        // before any channel call.
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        DialogFragment choice = openCamera(main, 0, 0);
        // each choice says what it does
        List<String> words = new ArrayList<>();
        // The ids are read in the same order as the expected list.
        for (int id : new int[]{R.id.tv_take_photo, R.id.tv_select_photo, R.id.tv_cancel}) {
            words.add(((TextView) choice.getDialog().findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("Take photo", "Choose from album", "Cancel"), words);
        choice.getDialog().findViewById(R.id.tv_select_photo).performClick();
        // Idling runs any work the click posted to the main looper, so the started activity is
        // recorded before it is read.
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), opened.getComponent().getClassName());
        // The album is asked for at most one photo. A missing extra reads as the default 0 and
        // fails this check.
        assertEquals(1, opened.getIntExtra("MAX_SELECT_PHOTO", 0));
    }

    @Test
    public void theChoiceRowsAreFingerSizedOnAPlainSheetAndCancelCloses() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        DialogFragment choice = openCamera(main, 0, 0);
        // Goes from a dialog view up to the window root and then down to the content frame. The
        // frame's first child is the sheet.
        View sheet = choice.getDialog().findViewById(R.id.tv_cancel).getRootView().findViewById(android.R.id.content);
        // An alpha of 0xFF means the sheet's color background is fully opaque.
        assertEquals(0xFF, ((ColorDrawable) ((ViewGroup) sheet).getChildAt(0).getBackground()).getAlpha());
        // Converts 40dp to pixels. At density 2.0, for example, each row must be at least 80px
        // tall.
        float finger = 40 * sheet.getResources().getDisplayMetrics().density;
        for (int id : new int[]{R.id.tv_take_photo, R.id.tv_select_photo}) {
            assertTrue(choice.getDialog().findViewById(id).getHeight() >= finger);
        }

        TapAtCentre.tapFingerSized(choice.getDialog(), choice.getDialog().findViewById(R.id.tv_cancel));
        // After the tap, the dialog must either be gone or no longer showing.
        assertTrue(choice.getDialog() == null || !choice.getDialog().isShowing());
    }

    @Test
    public void theThreeByFourCropShowsThePhotoAndSaveOnScreen() throws Exception {
        // A real 640x480 PNG in the cache dir gives the crop screen a file to decode.
        File photo = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(640, 480, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        openCamera(main, 3, 3).getDialog().findViewById(R.id.tv_select_photo).performClick();
        Intent picked = new Intent();
        picked.putStringArrayListExtra("PhotoConst.PHOTO_PATHS", new ArrayList<>(Arrays.asList(photo.getPath())));
        // Delivers the picked path as the result of the activity main started for result, in the
        // shape the album returns it.
        shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent, Activity.RESULT_OK, picked);

        // The crop activity is built from the intent that main started after it received the
        // result.
        TencentLivePhotoCropActivity crop = Robolectric.buildActivity(TencentLivePhotoCropActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        // Polls up to 1000 times, sleeping 10ms each time (about 10 seconds at most), until the
        // region view exists. Sleeping lets work outside the main looper progress between idles.
        for (int i = 0; i < 1000 && crop.loadBitmapTask.getRegionView() == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        // One more idle runs whatever was posted once the region view appeared.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(crop.loadBitmapTask.portraitImageView.isShown());
        assertTrue(crop.loadBitmapTask.portraitImageView.getHeight() > 0);
        View save = crop.findViewById(R.id.tv_save);
        Rect onScreen = new Rect();
        // getGlobalVisibleRect returns true and the visible height equals the full height, so the
        // save button is not cut off by the screen.
        assertTrue(save.getGlobalVisibleRect(onScreen));
        assertEquals(save.getHeight(), onScreen.height());

        TapAtCentre.tap(crop, save);
        // Tapping save is expected to start cropping.
        assertTrue(crop.isCropping);
    }

    @Test
    public void aFirstCoverPhotoAsksTheSystemForPhoneStateInsteadOfSendingToSettings() {
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        // Only CAMERA is granted here, which leaves READ_PHONE_STATE as the missing permission.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new MethodChannel(main.getFlutterView(), "flutter_base/apphelper_plugin").invokeMethod("agreeProtocol", null, null);
        Map<String, Object> args = new HashMap<>();
        args.put("photoCropType", 0);
        args.put("selectRatio", 0);
        new MethodChannel(main.getFlutterView(), "flutter/ui_plugin").invokeMethod("openCamera", args, null);
        shadowOf(Looper.getMainLooper()).idle();

        // Expects a system permission request for exactly phone state, with nothing else in it.
        assertEquals(Arrays.asList(Manifest.permission.READ_PHONE_STATE),
                Arrays.asList(shadowOf(main).getLastRequestedPermission().requestedPermissions));
    }

    /** Dart's openCamera call, which offers the photo choice. */
    static DialogFragment openCamera(LiveMainActivity main, int cropType, int ratio) {
        // Granting all four permissions up front lets the choice dialog appear without the
        // phone-state request seen in the last test.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        new MethodChannel(main.getFlutterView(), "flutter_base/apphelper_plugin").invokeMethod("agreeProtocol", null, null);
        Map<String, Object> args = new HashMap<>();
        args.put("photoCropType", cropType);
        args.put("selectRatio", ratio);
        new MethodChannel(main.getFlutterView(), "flutter/ui_plugin").invokeMethod("openCamera", args, null);
        shadowOf(Looper.getMainLooper()).idle();

        // If several fragments match, the last match in the list is kept.
        DialogFragment choice = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TencentLiveSelectPhotoDialog) {
                choice = (DialogFragment) f;
            }
        }
        assertNotNull(choice);
        return choice;
    }
}
