/*
 * Opens the supervision history dialog for a host activity and skips the call while an earlier
 * dialog is still attached. The adapter set through setSupervisionAdapter is handed to the dialog
 * when show builds it, so it must be set before show is called.
 */
package com.tencent.ilive.supervisionhistorycomponent;

import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.ilive.supervisionhistorycomponent.ui.SupervisionHistoryDialog;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryComponent;
import com.tencent.ilive.uicomponent.UIBaseComponent;

public class SupervisionHistoryComponentImpl extends UIBaseComponent implements SupervisionHistoryComponent {
    private SupervisionHistoryAdapter adapter;
    private FragmentActivity activity;
    private SupervisionHistoryDialog dialog;

    @Override
    public void setSupervisionAdapter(SupervisionHistoryAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onCreate(View root) {
        super.onCreate(root);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.activity = null;
    }

    @Override
    public void show(FragmentActivity activity, boolean isPortrait) {
        if (activity == null) {
            return;
        }
        // The tag lookup runs on the activity used last time; if a dialog with this tag is still
        // in that fragment manager, the call returns without opening another.
        if (this.activity != null && this.activity.getSupportFragmentManager().findFragmentByTag("SupervisionHistoryComponentImpl") != null) {
            return;
        }
        this.activity = activity;
        FragmentManager fm = this.activity.getSupportFragmentManager();
        // The dialog receives a landscape flag, so isPortrait false passes true.
        dialog = SupervisionHistoryDialog.newInstance(adapter, !isPortrait);
        dialog.show(fm, "SupervisionHistoryComponentImpl");
    }
}
