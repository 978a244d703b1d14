/*
 * Back-button UI component. When created on a ViewStub it inflates the button layout into it. A
 * click first sends a quit report carrying the program id, then calls the adapter's
 * onBackButtonClick. Until setAdapter is called, clicks do nothing.
 */
package com.tencent.ilive.backbuttoncomponent;

import android.util.Log;
import android.view.View;
import android.view.ViewStub;

import com.tencent.ilive.backbuttoncomponent_interface.BackButtonComponent;
import com.tencent.ilive.backbuttoncomponent_interface.BackButtonComponentAdapter;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class BackButtonComponentImpl extends UIBaseComponent implements BackButtonComponent {

    public View backButton;
    public BackButtonComponentAdapter adapter;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);

        // Any root that is not a ViewStub is left untouched, and backButton stays null.
        if (rootView instanceof ViewStub) {
            ViewStub stub = (ViewStub) rootView;
            stub.setLayoutResource(R.layout.back_button_layout);
            View inflate = stub.inflate();
            backButton = inflate;
            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The report is sent before onBackButtonClick, so it goes out before the host
                    // handles the back action.
                    if (getAdapter() != null) {
                        getAdapter().getDataReporter().newReportTask().setPage("setting_page")
                                .setPageDesc("\u5f00\u64ad\u51c6\u5907\u9875\u9762").setModule("page")
                                .setModuleDesc("\u5173\u95ed\u5f00\u64ad\u9875\u9762").setActType("quit")
                                .setActTypeDesc("\u4e3b\u64ad\u70b9\u51fb\u5173\u95ed\u5f00\u64ad\u9875\u9762")
                                .addKeyValue("program_id", getAdapter().getProgramId())
                                .send();

                        getAdapter().onBackButtonClick();
                    }
                }
            });
        }
    }

    @Override
    public void setAdapter(BackButtonComponentAdapter adapter) {
        Log.d("123", "123");
        this.adapter = adapter;
    }

    private BackButtonComponentAdapter getAdapter() {
        return adapter;
    }
}
