/*
 * Modal loading dialog that shows resource download progress as a percentage. Its progressListener
 * can receive values from DynamicResDownloaderImpl, and onCreateDialog inflates the layout and
 * binds the text view and close icon. Progress that arrives before the view is bound is dropped,
 * because progressText is still null.
 */
package com.tencent.now.framework.dynamicresdownloader;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.R;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

import java.util.Locale;

public class LoadingHintDialog extends BaseDialogFragment {

    private        String   TAG = "LoadingHintDialog";
    private        TextView progressText;
    DynamicResDownloaderImpl.ProgressListenerInterface
            progressListener = new DynamicResDownloaderImpl.ProgressListenerInterface() {
        @Override
        public void onProgress(final int progress) {
            LogUtil.error(TAG, "progress" + progress);
            if (progressText != null) {
                // View.post runs the text change on the view's UI thread, since progress may
                // arrive from another thread; for example, 42 shows as 已加载 42%.
                progressText.post(new Runnable() {
                    @Override
                    public void run() {
                        progressText.setText(String.format(Locale.getDefault(), "已加载 %d%%",
                                                           progress));
                    }
                });
            }
        }
    };

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LogUtil.error(TAG, "onCreateDialog");
        Dialog dialog = new Dialog(getActivity(), R.style.LoadingDialogAnimationStyle);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LayoutInflater inflater   = LayoutInflater.from(getActivity());
        View           dialogView = inflater.inflate(R.layout
                                                                     .dialog_ptu_res_loading, null,
                                                     false);
        dialog.setContentView(dialogView);
        // Touches outside the dialog do not close it, so the close icon is the only exit shown
        // here.
        dialog.setCanceledOnTouchOutside(false);
        bindViews(dialogView);
        Window window = dialog.getWindow();
        // getWindow may return null, so the animation style is applied only when a window exists.
        if (window != null) {
            window.setWindowAnimations(R.style.DialogAnimationStyle);
        }

        return dialog;
    }

    private void bindViews(View dialogView) {
        progressText = (TextView) dialogView.findViewById(R.id.tv_progress);
        dialogView.findViewById(R.id.iv_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fragment is made cancelable before dismissing, so closing is not blocked by
                // an earlier non-cancelable setting.
                setCancelable(true);
                dismiss();
            }
        });
    }
}
