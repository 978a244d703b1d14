/*
 * Drives the screen-record flow: a dialog offers the recording options, and starting a recording
 * runs a one-second countdown overlay that ends by showing a mark view. onCreate must receive a
 * ViewStub first, because the dialog's host activity and every countdown view come from the layout
 * it inflates. Dialog events go to the adapter, except the ready MediaProjection, which goes to
 * the listener. The component passes itself to ThreadCenter as the key for its UI tasks, so the
 * countdown posts can be removed together.
 */
package com.tencent.tencentlive.uicomponents.recordcomponent;

import android.media.projection.MediaProjection;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.ThreadCenter;
import com.tencent.ilive.recordcomponent.datastruct.RecordDialog;
import com.tencent.ilive.recordcomponent.datastruct.RecordDialogListener;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponent;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponentAdapter;
import com.tencent.ilive.recordcomponent_interface.RecordScreenComponentListener;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;

public class TLRecordComponentImpl extends UIBaseComponent implements RecordScreenComponent, ThreadCenter.HandlerKeyable {

    private RecordScreenComponentAdapter recordAdapter;
    private View countDownView;
    private View countDownRoot;
    private TextView countDownText;
    private View markView;
    /**
     * Seconds left to show. It is reset to 3 on each start, so a restarted recording counts from
     * the beginning again.
     */
    private int countDown = 3;
    private RecordScreenComponentListener recordListener;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);

        // The countdown fields stay null unless a ViewStub arrives here, and both showDialog and
        // countDownTask use them.
        if (rootView instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) rootView;
            viewStub.setLayoutResource(R.layout.count_down_view_tl);
            countDownView = viewStub.inflate();
            // The inflated overlay stays hidden until the first countdown tick makes it visible.
            countDownView.setVisibility(View.GONE);
            countDownRoot = countDownView.findViewById(R.id.count_down_root);
            countDownText = (TextView) countDownView.findViewById(R.id.count_down_text);
            markView = countDownView.findViewById(R.id.tencentlive_mark_view);
        }
    }

    @Override
    public void showDialog() {

        RecordDialog dialog = new RecordDialog();
        dialog.setAdapter(recordAdapter);
        // The adapter is null-checked in every callback because setAdapter may not have been
        // called yet.
        dialog.setListener(new RecordDialogListener() {
            @Override
            public void onDanmuToggled(boolean visible) {
                if (recordAdapter != null) {
                    recordAdapter.setDanmuVisible(visible);
                }
            }

            @Override
            public void onStartRecord() {
                if (recordAdapter != null) {
                    recordAdapter.onRecordStart();
                }

                // The dialog is closed before the countdown starts, so the overlay is not drawn
                // underneath it.
                dialog.dismiss();

                countDown = 3;
                // The first tick runs without delay and shows "3"; each later tick is posted 1000
                // ms after the one before.
                ThreadCenter.postUITask(TLRecordComponentImpl.this, countDownTask);
            }

            @Override
            public void onCancel() {
                if (recordAdapter != null) {
                    recordAdapter.dismissDialog();
                }
            }

            @Override
            public void onDismiss() {
                if (recordAdapter != null) {
                    recordAdapter.finishRecord();
                }
            }

            @Override
            public void onProjectionReady(MediaProjection mediaProjection) {
                if (recordListener != null) {
                    recordListener.onProjectionReady(mediaProjection);
                }
            }
        });
        // The view's context must be a FragmentActivity, since the dialog is added through its
        // support fragment manager.
        dialog.show(((FragmentActivity) countDownView.getContext()).getSupportFragmentManager(), "record_screen_dialog");
    }

    @Override
    public void hideDialog() {
        // Only the mark view from the end of the countdown is hidden; the dialog itself is not
        // touched here.
        if (markView != null) {
            markView.setVisibility(View.GONE);
        }
    }

    // Shows the countdown once per second, then reveals the mark view
    private Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Trace from 3: ticks show 3, 2 and 1, each leaving one less. The fourth tick sees 0,
            // so the mark appears about three seconds after the start.
            if (countDown <= 0) {
                // Clears any task still queued under this component's key, so no stray tick runs
                // after the finish.
                ThreadCenter.removeUITask(TLRecordComponentImpl.this, countDownTask);
                countDownRoot.setVisibility(View.GONE);
                markView.setVisibility(View.VISIBLE);
                if (recordAdapter != null) {
                    recordAdapter.onCountDownFinish();
                }
            } else {
                countDownView.setVisibility(View.VISIBLE);
                countDownRoot.setVisibility(View.VISIBLE);
                countDownText.setText("" + countDown);
                countDown--;
                ThreadCenter.postDelayedUITask(TLRecordComponentImpl.this, countDownTask, 1000);
            }
        }
    };

    @Override
    public void setAdapter(RecordScreenComponentAdapter adapter) {
        this.recordAdapter = adapter;
    }

    @Override
    public void setListener(RecordScreenComponentListener listener) {
        this.recordListener = listener;
    }
}
