package com.tencent.now.app.visithistory;

import android.os.Bundle;

import com.tencent.now.app.common.widget.LiveCommonTitleActivity;

/**
 * The visit history screen the own profile page opens. The app keeps no record of visits, so it
 * shows its title only.
 */
public class HistoryActivity extends LiveCommonTitleActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("浏览记录");
    }
}
