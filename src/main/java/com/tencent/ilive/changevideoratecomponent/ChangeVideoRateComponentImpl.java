/*
 * Shows a video rate picker dialog and passes the user's choice to a listener. onCreate keeps the
 * view's context. The three setters fill fields, and showDialog builds a new VideoRateDialog from
 * them each time. A row tap maps to onItemSelected and the cancel button maps to onAutoSelected.
 */
package com.tencent.ilive.changevideoratecomponent;

import android.content.Context;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.changevideoratecomponent.model.VideoRateDialog;
import com.tencent.ilive.changevideoratecomponent_interface.ChangeVideoRateComponent;
import com.tencent.ilive.changevideoratecomponent_interface.ChangeVideoRateComponentAdapter;
import com.tencent.ilive.changevideoratecomponent_interface.model.ChangeVideoRateListener;
import com.tencent.ilive.changevideoratecomponent_interface.model.VideoRateItemData;
import com.tencent.ilive.uicomponent.UIBaseComponent;

import java.util.ArrayList;

public class ChangeVideoRateComponentImpl extends UIBaseComponent implements ChangeVideoRateComponent {

    /**
     * Set in onCreate; showDialog casts it to FragmentActivity to reach the support fragment
     * manager.
     */
    public Context context;

    /**
     * Null until the first showDialog and replaced on every later call, so dismissDialog reaches
     * only the most recent dialog.
     */
    public VideoRateDialog dialog;

    public ChangeVideoRateComponentAdapter adapter;

    public ChangeVideoRateListener listener;

    /**
     * The caller's list itself, not a copy, handed unchanged to each new dialog.
     */
    public ArrayList<VideoRateItemData> videoRateItems;

    @Override
    public void showDialog() {
        dialog = new VideoRateDialog();
        dialog.setItems(videoRateItems);
        // Dereferences adapter, so setAdapter must be called before showDialog.
        dialog.setLogger(adapter.getLogger());

        dialog.setListener(new VideoRateDialog.VideoRateDialogListener() {
            @Override
            public void onRateSelected(VideoRateItemData data, int rateIndex) {
                // The component listener is read when the event fires, so setListener may replace
                // it after the dialog is shown; if it is null, the event is dropped.
                if (ChangeVideoRateComponentImpl.this.listener != null) {
                    ChangeVideoRateComponentImpl.this.listener.onItemSelected(data, rateIndex);
                }
            }

            @Override
            public void onCancel() {
                if (ChangeVideoRateComponentImpl.this.listener != null) {
                    ChangeVideoRateComponentImpl.this.listener.onAutoSelected();
                }
            }
        });

        // Precondition: onCreate has run with a view whose context is a FragmentActivity;
        // otherwise the cast fails.
        dialog.show(((FragmentActivity)context).getSupportFragmentManager(), "");
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        context = view.getContext();
    }

    @Override
    public void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }

    @Override
    public void setAdapter(ChangeVideoRateComponentAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setVideoRateItems(ArrayList<VideoRateItemData> videoRateItems) {
        this.videoRateItems = videoRateItems;
    }

    @Override
    public void setListener(ChangeVideoRateListener listener) {
        this.listener = listener;
    }
}
