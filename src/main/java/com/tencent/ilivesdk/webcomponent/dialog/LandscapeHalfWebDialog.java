package com.tencent.ilivesdk.webcomponent.dialog;

import android.os.Bundle;

/**
 * The half-size web dialog of a landscape room: at the right side of the screen.
 */
public class LandscapeHalfWebDialog extends HalfSizeWebviewDialog {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isLandscape = true;
    }
}
