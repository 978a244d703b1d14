package com.tencent.now.app.userinfomation.activity;

import android.os.Bundle;

import com.tencent.now.app.common.widget.LiveCommonTitleActivity;

/**
 * The live effects settings screen the settings page opens. No effect option of the app is kept
 * here, so it shows its title only.
 */
public class LiveEffectsSettingActivity extends LiveCommonTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("特效设置");
    }
}
