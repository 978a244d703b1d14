/*
 * Callbacks from RecordDialog: projection granted, danmu toggled, start tapped, capture declined,
 * and dialog dismissed.
 */
package com.tencent.ilive.recordcomponent.datastruct;

import android.media.projection.MediaProjection;

public interface RecordDialogListener {

    void onProjectionReady(MediaProjection projection);

    void onDanmuToggled(boolean isToggled);

    void onStartRecord();

    void onCancel();

    void onDismiss();
}
