/*
 * Opens MediaPerformanceActivity from the developer page when its entry is clicked.
 */
package com.tencent.now.app.developer.viewmodel;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.tencent.now.app.developer.MediaPerformanceActivity;

public class MediaPerformanceModel {
    Context context;
    public MediaPerformanceModel(Context context) {
        this.context = context;
    }

    /**
     * Starts from the Context given at construction rather than from the clicked view.
     */
    public void handleClick(View view) {
        context.startActivity(new Intent(context, MediaPerformanceActivity.class));
    }
}
