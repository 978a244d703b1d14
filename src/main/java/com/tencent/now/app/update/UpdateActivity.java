package com.tencent.now.app.update;

import android.os.Bundle;

import com.tencent.bugly.beta.Beta;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;

/**
 * The upgrade screen the About page opens when the upgrade service offers a new version. Without
 * an offer there is nothing to show, and the screen closes.
 */
public class UpdateActivity extends LiveCommonTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("版本更新");
        if (Beta.getUpgradeInfo() == null) {
            finish();
        }
    }
}
