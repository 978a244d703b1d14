/*
 * Shows a three-choice photo source dialog built from the dialog_select_photo layout. The listener
 * is read at tap time, so it may be set before or after show(); with a null listener each choice
 * only closes the dialog.
 */
package com.tencent.od.app.profilecard.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.tencent.now.R;

/**
 * Asks where a photo comes from: the album or the camera. Each choice closes the dialog and then
 * tells the listener; cancel only closes it.
 */
public class SelectPhotoDialog extends Dialog {

    public interface ItemClickListener {
        void onAlbumClick();

        void onCameraClick();
    }

    /**
     * Optional; a later setItemClickListener call replaces the earlier listener.
     */
    private ItemClickListener itemClickListener;

    public SelectPhotoDialog(Context context, int theme) {
        super(context, theme);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.itemClickListener = listener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);
        findViewById(R.id.tv_select_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing first means the dialog is already gone when the listener opens the album
                // or camera screen.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onAlbumClick();
                }
            }
        });
        findViewById(R.id.tv_take_photo).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same order as the album choice: close, then notify, and skip the notice when no
                // listener is set.
                dismiss();
                if (itemClickListener != null) {
                    itemClickListener.onCameraClick();
                }
            }
        });
        findViewById(R.id.tv_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
