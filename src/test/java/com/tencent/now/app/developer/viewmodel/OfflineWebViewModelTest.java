/*
 * Checks OfflineWebViewModel's two cancel buttons on a hand-built
 * ActivityOfflineWebDeveloperBinding. A LinearLayout tagged as the layout root holds views
 * carrying the layout's ids, which bind() finds by id. Two package folders for bids 1001 and 1002
 * are created, each holding an index.html. Cancel with 1001 typed must remove only the first
 * folder, and cancel_html5 must remove the second.
 */
package com.tencent.now.app.developer.viewmodel;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.now.R;
import com.tencent.now.app.NowApplication;
import com.tencent.now.databinding.ActivityOfflineWebDeveloperBinding;
import com.tencent.offline.utils.OfflineUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 离线包管理: removing a package by its bid deletes only that package; removing all clears them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class OfflineWebViewModelTest {

    /**
     * Gives the view the id the binding looks for and adds it under the root.
     */
    private static View withId(View view, int id, LinearLayout parent) {
        view.setId(id);
        parent.addView(view);
        return view;
    }

    @Test
    public void cancelRemovesThePackageOfTheTypedBidAndCancelHtml5RemovesAll() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).setUnbindServiceCallsOnServiceDisconnected(false);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        LinearLayout root = new LinearLayout(activity);
        root.setTag("layout/activity_offline_web_developer_0");
        EditText businessId = (EditText) withId(new EditText(activity), R.id.business_id, root);
        Button cancel = (Button) withId(new Button(activity), R.id.cancel_btn, root);
        // Views for the ids the test never touches are added too, so each binding field has a
        // view.
        withId(new EditText(activity), R.id.business_ids, root);
        withId(new Button(activity), R.id.download_btn, root);
        withId(new Button(activity), R.id.open_url, root);
        Button cancelHtml5 = (Button) withId(new Button(activity), R.id.cancel_html5, root);
        withId(new Button(activity), R.id.cancel_temp, root);
        withId(new Button(activity), R.id.open_offline, root);
        ActivityOfflineWebDeveloperBinding binding = ActivityOfflineWebDeveloperBinding.bind(root, null);

        // Each package is a folder named getOfflineDir(bid) followed by the bid, holding one
        // index.html.
        File first = new File(OfflineUtils.getOfflineDir("1001") + "1001", "index.html");
        File second = new File(OfflineUtils.getOfflineDir("1002") + "1002", "index.html");
        first.getParentFile().mkdirs();
        second.getParentFile().mkdirs();
        // createNewFile returns true only if the file did not exist already, so a leftover file
        // from an earlier run fails here.
        assertTrue(first.createNewFile());
        assertTrue(second.createNewFile());

        OfflineWebViewModel viewModel = new OfflineWebViewModel(activity);
        viewModel.setBinding(binding);
        // The clicks below come only after setBinding and loadData.
        viewModel.loadData();

        businessId.setText("1001");
        cancel.performClick();
        // The whole 1001 folder must be gone, not just its file, while package 1002 stays.
        assertFalse(first.getParentFile().exists());
        assertTrue(second.exists());

        // With 1001 already gone, cancel_html5 must remove the remaining package.
        cancelHtml5.performClick();
        assertFalse(second.exists());
    }
}
