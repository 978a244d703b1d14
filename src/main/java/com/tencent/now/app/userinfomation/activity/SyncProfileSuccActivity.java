/*
 * Shows a closable card confirming that the profile sync succeeded, sizes it from the screen
 * width, and reports a page exposure. Taps outside the card, the close button and the Back key all
 * finish the page without a transition animation.
 */
package com.tencent.now.app.userinfomation.activity;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.R;
import com.tencent.now.framework.baseactivity.AppActivity;
import com.tencent.now.framework.report.ReportTask;

/**
 * 同步资料成功页
 */
public class SyncProfileSuccActivity extends AppActivity implements View.OnClickListener {
    protected View cardImage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_sync_profile_succ_activity);

        initViews();

        new ReportTask().setModule("syn_succ_page").setAction("expo").report();
    }

    protected void initViews() {
        cardImage = findViewById(R.id.card_img);
        // The card is the screen width less 40dp per side, with its height kept at a 298:190 ratio
        // using integer math; e.g. a width of 894px gives 894 * 190 / 298 = 570px.
        int width = DeviceManager.getScreenWidth(this) - DeviceManager.dip2px(this, 40) * 2;
        int height = width * 190 / 298;
        ViewGroup.LayoutParams layoutParams = cardImage.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        cardImage.setLayoutParams(layoutParams);

        findViewById(R.id.content).setOnClickListener(this);
        // The card gets a listener too, so taps on it reach onClick and are ignored instead of
        // closing the page.
        findViewById(R.id.card_layout).setOnClickListener(this);
        findViewById(R.id.close_btn).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // 点击卡片以外的区域关闭页面
        if (v.getId() != R.id.card_layout) {
            finish();
            overridePendingTransition(0, 0);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handled on key down, and it returns true so the default Back handling does not also run.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK: {
                    finish();
                    overridePendingTransition(0, 0);
                    return true;
                }
            }
        }

        return super.onKeyDown(keyCode, event);
    }
}
