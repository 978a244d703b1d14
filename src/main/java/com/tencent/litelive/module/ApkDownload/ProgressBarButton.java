package com.tencent.litelive.module.ApkDownload;

import android.content.Context;
import android.view.View;

/**
 * The bottom bar's download button; a click starts (or downloads) the full app.
 */
public class ProgressBarButton extends View {
    public ProgressBarButton(Context context) {
        super(context);
    }

    public void setOnClickStartAppListener(View.OnClickListener listener) {
        setOnClickListener(listener);
    }
}
