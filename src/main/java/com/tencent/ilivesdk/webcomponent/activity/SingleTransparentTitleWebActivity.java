/*
 * Reuses the transparent-title web page unchanged; onCreate only forwards to the parent.
 */
package com.tencent.ilivesdk.webcomponent.activity;

import android.os.Bundle;

/**
 * 独立的半透明title的Activity
 */
public class SingleTransparentTitleWebActivity extends TransparentTitleWebActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
