/*
 * Test screen that only inflates the mini card test layout when it is created; it keeps no state
 * and handles no input.
 */
package com.tencent.ilive.uicomponent.minicardcomponent.test;

import android.app.Activity;
import android.os.Bundle;

import com.tencent.ilive.uicomponent.minicardcomponent.R;

public class MiniCardTestActivity extends Activity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.minicard_test_activity_layout);
    }
}
