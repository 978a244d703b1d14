/*
 * Tip page that asks the user to start syncing profile info and blocks the Back key. As on the
 * picture page, the manager's canShowPage check in onCreate decides whether the page shows at all.
 * When it does, the sync button opens SelectPersonalInfoActivity and the activity observes the
 * manager. Back does not close the page; a notification from the manager does.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import com.tencent.now.R;
import com.tencent.now.app.userinfomation.logic.SyncQQUserInfoMgr;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.report.ReportTask;

import java.util.Observable;
import java.util.Observer;

/**
 * 同步资料的提示页面
 */
public class SyncProfileTipActivity extends AppActivity implements View.OnClickListener, Observer {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sync_profile_tip_activity);
        if (!SyncQQUserInfoMgr.getInstance().canShowPage(toString())) {
            finish();
        } else {
            initViews();

            new ReportTask().setModule("update_view").setAction("expo").report();
        }
    }

    protected void initViews() {
        findViewById(R.id.btn_sync).setOnClickListener(this);

        // The observer is added only when the page has passed the canShowPage check.
        SyncQQUserInfoMgr.getInstance().addObserver(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        SyncQQUserInfoMgr.getInstance().deleteObserver(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sync: {
                // 前往同步页面
                Intent intent = new Intent(SyncProfileTipActivity.this, SelectPersonalInfoActivity.class);
                // This page is not finished here, so it stays in the back stack beneath the sync
                // screen.
                startActivity(intent);

                new ReportTask().setModule("syn_view").setAction("click").report();
            }
            break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                // Back is swallowed so the user cannot leave this page with it.
                case KeyEvent.KEYCODE_BACK: {
                    // 屏蔽返回键
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void update(Observable observable, Object data) {
        // Any manager notification closes the page without an animation.
        finish();
        overridePendingTransition(0, 0);
    }
}
