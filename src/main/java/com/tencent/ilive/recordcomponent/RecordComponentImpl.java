/*
 * Runs the screen-recording UI. showDialog opens a RecordDialog and forwards its events to the
 * adapter and listener. Starting a recording dismisses the dialog and runs a three-second
 * on-screen countdown, then shows a mark view. The countdown is one Runnable that reposts itself
 * through ThreadCenter each second, keyed to this component, with countDown as shared state.
 * onCreate must inflate the countdown layout before showDialog, which takes its activity from
 * countDownView's context.
 */
package com.tencent.ilive.recordcomponent;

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

public class RecordComponentImpl extends UIBaseComponent implements RecordScreenComponent, ThreadCenter.HandlerKeyable {

    public RecordScreenComponentAdapter adapter;
    public RecordScreenComponentListener listener;

    /**
     * Seconds left to display; countDownTask decrements it and each recording start resets it to
     * 3.
     */
    public int countDown = 3;
    public View countDownRoot;
    public TextView countDownText;
    public View countDownView;
    public View markView;

    // Shows the remaining seconds once per second; at zero hides the countdown and shows the mark view.
    public Runnable countDownTask = new Runnable() {
        @Override
        public void run() {
            // Starting from 3, the task shows 3, 2 and 1 on runs one second apart and finishes on
            // the fourth run, about three seconds after start.
            if (countDown <= 0) {
                ThreadCenter.removeTask(RecordComponentImpl.this, countDownTask);
                countDownRoot.setVisibility(View.GONE);
                markView.setVisibility(View.VISIBLE);
                if (adapter != null) {
                    adapter.onCountDownFinish();
                }
            } else {
                countDownView.setVisibility(View.VISIBLE);
                countDownRoot.setVisibility(View.VISIBLE);
                // The text is set before decrementing, so the first run displays the full count.
                countDownText.setText(countDown + "");
                countDown--;
                ThreadCenter.postDelayedTask(RecordComponentImpl.this, countDownTask, 1000L);
            }
        }
    };

    @Override
    public void onCreate(View contentView) {
        super.onCreate(contentView);
        // If the view is not a ViewStub, nothing is inflated and every countdown view stays null.
        if (contentView instanceof ViewStub) {
            ViewStub viewStub = (ViewStub) contentView;
            viewStub.setLayoutResource(R.layout.count_down_view);
            countDownView = viewStub.inflate();
            countDownView.setVisibility(View.GONE);
            countDownRoot = countDownView.findViewById(R.id.count_down_root);
            countDownText = countDownView.findViewById(R.id.count_down_text);
            markView = countDownView.findViewById(R.id.tencentlive_mark_view);
        }
    }

    @Override
    public void setAdapter(RecordScreenComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setListener(RecordScreenComponentListener listener) {
        this.listener = listener;
    }

    @Override
    public void showDialog() {
        final RecordDialog dialog = new RecordDialog();

        dialog.setAdapter(adapter);
        dialog.setListener(new RecordDialogListener() {
            @Override
            public void onDanmuToggled(boolean open) {
                if (adapter != null) {
                    adapter.setDanmuVisible(open);
                }
            }

            @Override
            public void onStartRecord() {
                if (adapter != null) {
                    adapter.onRecordStart();
                }
                dialog.dismiss();
                // Reset so each recording counts down from 3 again. The first run is posted at
                // once, not after a second.
                countDown = 3;
                ThreadCenter.postTask(RecordComponentImpl.this, countDownTask);
            }

            @Override
            public void onCancel() {
                if (adapter != null) {
                    adapter.showLoading();
                }
            }

            @Override
            public void onDismiss() {
                if (adapter != null) {
                    adapter.finishRecord();
                }
            }

            @Override
            public void onProjectionReady(MediaProjection mediaProjection) {
                if (listener != null) {
                    listener.onProjectionReady(mediaProjection);
                }
            }

        });
        // The cast needs countDownView's context to be a FragmentActivity, and countDownView
        // exists only if onCreate received a ViewStub.
        dialog.show(((FragmentActivity) countDownView.getContext()).getSupportFragmentManager(), "record_screen_dialog");
    }

    @Override
    public void hideDialog() {
        // markView stays null unless onCreate inflated the layout, hence the check.
        if (markView != null) {
            markView.setVisibility(View.GONE);
        }
    }

}
