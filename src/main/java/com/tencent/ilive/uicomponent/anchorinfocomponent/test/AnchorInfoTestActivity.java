/*
 * A test screen whose onCreate only sets the anchor info test layout as its content.
 */
package com.tencent.ilive.uicomponent.anchorinfocomponent.test;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.tencent.ilive.uicomponent.anchorinfocomponent.R;

public class AnchorInfoTestActivity extends AppCompatActivity {

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.anchor_info_test_layout);
    }
}
