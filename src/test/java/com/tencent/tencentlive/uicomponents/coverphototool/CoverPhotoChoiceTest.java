package com.tencent.tencentlive.uicomponents.coverphototool;

import android.Manifest;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.tencent.ilivesdk.photocomponent.activity.AlbumListActivity;
import com.tencent.litenow.LiveToolApplication;
import com.tencent.litenow.activity.LiveMainActivity;
import com.tencent.ilive.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.plugin.common.MethodChannel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = LiveToolApplication.class)
public class CoverPhotoChoiceTest {

    @Test
    public void choosingACoverOffersCameraAlbumOrCancelInWordsAndTheAlbumOpensTheAlbumList() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        LiveMainActivity main = Robolectric.buildActivity(LiveMainActivity.class).setup().get();
        new MethodChannel(main.getFlutterView(), "flutter_base/apphelper_plugin").invokeMethod("agreeProtocol", null, null);
        Map<String, Object> args = new HashMap<>();
        args.put("photoCropType", 0);
        args.put("selectRatio", 0);
        new MethodChannel(main.getFlutterView(), "flutter/ui_plugin").invokeMethod("openCamera", args, null);
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment choice = null;
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (f instanceof TencentLiveSelectPhotoDialog) {
                choice = (DialogFragment) f;
            }
        }
        assertNotNull(choice);
        // each choice says what it does
        List<String> words = new ArrayList<>();
        for (int id : new int[]{R.id.tv_take_photo, R.id.tv_select_photo, R.id.tv_cancel}) {
            words.add(((TextView) choice.getDialog().findViewById(id)).getText().toString());
        }
        assertEquals(Arrays.asList("Take photo", "Choose from album", "Cancel"), words);
        choice.getDialog().findViewById(R.id.tv_select_photo).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(AlbumListActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals(1, opened.getIntExtra("MAX_SELECT_PHOTO", 0));
    }
}
