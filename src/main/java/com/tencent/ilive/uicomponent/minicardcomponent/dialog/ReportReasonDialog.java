/*
 * Bottom-anchored, full-width sheet that lists report reasons with a cancel action. setReportData
 * and setReportCallback must be called before the view is created, because findViews hands the
 * current flag, reasons, custom reason and callback to a new ReasonListAdapter. Taps on the root
 * layout or the cancel button both report onCancelResult with "取消"; reason taps go through the
 * adapter.
 */
package com.tencent.ilive.uicomponent.minicardcomponent.dialog;

import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.tencent.ilive.uicomponent.minicardcomponent.R;
import com.tencent.ilive.uicomponent.minicardcomponent.adapter.ReasonListAdapter;
import com.tencent.ilive.uicomponent.minicardcomponent_interface.MiniCardComponent;

import java.util.List;

/**
 * 举报原因的对话框实现
 */
public class ReportReasonDialog extends BaseDialogFragment {

    /** 取消按钮 */
    public TextView cancelButton;
    public ListView reasonList; // 原因列表
    public FrameLayout rootLayout;

    public boolean isAdmin;
    public String customReason;
    /**
     * Passed to the adapter without copying, and the adapter may append the custom reason to it.
     */
    public List<String> reasons;

    public MiniCardComponent.ReportReasonCallback reportCallback;

    public static ReportReasonDialog create() {
        return new ReportReasonDialog();
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_report_reason_layout;
    }

    @Override
    public void bindListeners() {
        final View.OnClickListener onCancelClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (reportCallback != null) {
                    reportCallback.onCancelResult(isAdmin, "取消");
                }
            }
        };

        // A tap on the root layout that no child consumes counts as a cancel, the same as the
        // cancel button.
        rootLayout.setOnClickListener(onCancelClickListener);
        cancelButton.setOnClickListener(onCancelClickListener);
    }

    @Override
    public void configureWindow() {
        // Cancelable is set before the null check, so it applies even when no dialog exists.
        setCancelable(true);
        if (getDialog() == null) {
            return;
        }
        getDialog().setCanceledOnTouchOutside(true);
        Window window = getDialog().getWindow();
        if (window == null) {
            return;
        }

        WindowManager.LayoutParams windowLayoutParams = window.getAttributes();
        // Full width plus bottom gravity pins the sheet along the bottom edge of the screen.
        windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        windowLayoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowLayoutParams);
    }

    @Override
    public void findViews() {
        rootLayout = rootView.findViewById(R.id.flRootContent);
        cancelButton = rootView.findViewById(R.id.cancel);
        cancelButton.setText("取消");
        reasonList = rootView.findViewById(R.id.lvReasonList);
        // findViews runs inside onCreateView, while the fragment is attached, so requireContext
        // returns a context here.
        reasonList.setAdapter(new ReasonListAdapter(requireContext(), isAdmin, reasons, customReason, reportCallback));
    }

    public void setReportData(boolean isAdmin, List<String> reasons, String customReason) {
        this.isAdmin = isAdmin;
        this.reasons = reasons;
        this.customReason = customReason;
    }

    public void setReportCallback(MiniCardComponent.ReportReasonCallback callback) {
        this.reportCallback = callback;
    }

    @Override
    public String getDialogTag() {
        return "ReportDialog";
    }
}
