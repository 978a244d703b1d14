/*
 * Web page on the okweb framework that uses the app's own title bar. getWebConfig hides the
 * framework title bar, passes actionBar as the title instead, and turns on cache, preload, the
 * loading view and the safety check. createActionBar builds that bar from intent extras, and
 * initViews sets the layout that holds it.
 */
package com.tencent.litenow.activity;

import android.content.Intent;
import android.util.Log;
import android.view.View;

import com.tencent.litenow.R;
import com.tencent.litenow.titlebar.CommonActionBar;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.webview.BaseWebView;

public class WebActivity extends BaseWebActivity {

    @Override
    public WebConfig getWebConfig() {
        return new WebConfig.Builder()
                .setNeedLoadingView(true)
                .setNeedCache(true)
                .setShowTitleBar(false)
                .setNeedProgress(false)
                .setNeedPreload(true)
                .setNeedProgress(true)
                .setTitle(actionBar)
                .setNeedSafeCheck(true)
                .build();
    }

    /**
     * Returns null when there is no intent or the layout has no bar view. The modes match
     * SimpleWebActivity's title bar: a close button on the right, no left button, or a back
     * button.
     */
    @Override
    public CommonActionBar createActionBar() {
        View barView = findViewById(R.id.action_bar);
        Intent intent = getIntent();
        if (intent == null) {
            return null;
        }
        CommonActionBar actionBar = null;
        if (barView != null) {
            actionBar = new CommonActionBar(this, barView);
            if (intent.getBooleanExtra("right_close", false)) {
                actionBar.hideLeftGroup();
                actionBar.setRightImage(R.drawable.pm_close);
                actionBar.setOnRightGroupClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else if (intent.getBooleanExtra("hide_title_left", false)) {
                actionBar.hideLeftGroup();
            } else {
                actionBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            // Goes back through the framework's web view when it is a BaseWebView
                            // with history; otherwise the activity finishes. Any exception is only
                            // logged.
                            View view = webClient.getWebAdapter().getWebInstance().getView();
                            if (view instanceof BaseWebView) {
                                if (((BaseWebView) view).canGoBack()) {
                                    ((BaseWebView) view).goBack();
                                    return;
                                }
                            }
                            finish();
                        } catch (Exception e) {
                            Log.e("ERROR", "onTitleLeftClick");
                        }
                    }
                });
            }
            if (intent.getBooleanExtra("hide_title_divider", false)) {
                actionBar.setDividerColor(R.color.color_white);
            }
            actionBar.show();
        }
        return actionBar;
    }

    @Override
    public void initViews() {
        setContentView(R.layout.web_page);
    }
}
