/*
 * Shows the beauty or filter panel in a dialog window pinned to the bottom of the screen at full
 * width. The host first stores the items and three listeners through the setters. onCreateView
 * then builds a PortraitBeautyFilterLayout and passes it the status listener, the reset listener
 * and the items, so the setters only reach the panel if called before the view is created.
 * Dismissing the dialog forwards to the FaceFilterPanelComponent dismiss listener.
 */
package com.tencent.ilive.facefiltercomponent.widget;

import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.tencent.ilive.beautyfilter.PTFilterItemInfo;
import com.tencent.ilive.facefiltercomponent_interface.FaceFilterPanelComponent;

import java.util.List;

/**
 * The beauty or filter panel as a dialog at the bottom of the screen; closing it tells the
 * dismiss listener.
 */
public class PortraitBeautyFilterFragmentDialog extends DialogFragment {
    /**
     * The list is handed to the layout as is, so the panel writes selection flags and levels into
     * these same item objects.
     */
    public List<PTFilterItemInfo> items;
    public PortraitBeautyFilterLayout.PortraitBeautySelectedAdapter.StatusChangeListener statusChangeListener;
    public PortraitBeautyFilterLayout.GetResetValueListener resetValueListener;
    public FaceFilterPanelComponent.OnDismissListener onDismissListener;

    public void setItems(List<PTFilterItemInfo> items) {
        this.items = items;
    }

    public void setStatusChangeListener(PortraitBeautyFilterLayout.PortraitBeautySelectedAdapter.StatusChangeListener listener) {
        this.statusChangeListener = listener;
    }

    public void setResetValueListener(PortraitBeautyFilterLayout.GetResetValueListener listener) {
        this.resetValueListener = listener;
    }

    public void setOnDismissListener(FaceFilterPanelComponent.OnDismissListener listener) {
        this.onDismissListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The no-title feature has to be requested before the dialog's content is set, which
        // happens after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        PortraitBeautyFilterLayout layout = new PortraitBeautyFilterLayout(inflater.getContext());
        layout.setStatusChangeListener(statusChangeListener);
        layout.setResetValueListener(resetValueListener);
        layout.setItems(items);
        return layout;
    }

    @Override
    public void onStart() {
        super.onStart();
        // By the time super.onStart returns the dialog has its window, so it can be placed and
        // sized here; a null window is left as it is.
        Window window = getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            // Full width and only as tall as the panel needs, so the rest of the screen stays
            // visible above it.
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // The dialog closes even with no listener set; the listener only hears of it.
        super.onDismiss(dialog);
        if (onDismissListener != null) {
            onDismissListener.onDismiss();
        }
    }
}
