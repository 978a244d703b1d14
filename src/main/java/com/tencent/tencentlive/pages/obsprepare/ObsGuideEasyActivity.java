package com.tencent.tencentlive.pages.obsprepare;

import android.os.Bundle;

import com.tencent.ilive.base.page.activity.LiveActivity;
import com.tencent.tencentlive.R;

public class ObsGuideEasyActivity extends LiveActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set first, and initPage is called after it.
        setContentView(R.layout.layout_obs_guide_easy);
        initPage();
    }
}
