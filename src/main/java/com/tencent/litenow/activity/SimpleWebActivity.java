/*
 * Plain WebView screen opened with a "url" extra and set up by other boolean and string extras.
 * onCreate first applies the window and status bar settings and reads the URL. It then binds the
 * views, builds the optional title bar, and configures and loads the WebView. This order matters
 * because setupWebView loads url, which applyIntentConfig sets. The title bar back button and the
 * system back key both step through web history before closing.
 */
package com.tencent.litenow.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.UIUtil;
import com.tencent.litenow.R;
import com.tencent.litenow.titlebar.CommonActionBar;

public class SimpleWebActivity extends FragmentActivity {

    public String url;
    public WebView webView;
    /**
     * True only until the first page reaches 100 percent; after that the progress bar stays hidden
     * for later navigations.
     */
    public boolean loadingProgress = true;
    public CommonActionBar actionBar;
    public ProgressBar progressBar;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_native_web);

        applyIntentConfig(getIntent());
        progressBar = findViewById(R.id.progressBar);
        webView = findViewById(R.id.webview);
        setupActionBar();
        setupWebView();
    }

    /**
     * Three exclusive title bar modes: a right-hand close button, no left button, or a left back
     * button. If the layout has no bar view, nothing is built and actionBar stays null.
     */
    public void setupActionBar() {
        View barView = findViewById(R.id.action_bar);
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }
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
                            // When getUrl reports the same page after one step back, a second
                            // goBack runs. Any exception is only logged, and the screen stays
                            // open.
                            if (webView.canGoBack()) {
                                String webUrl = webView.getUrl();
                                webView.goBack();
                                if (webView.getUrl().equals(webUrl)) {
                                    webView.goBack();
                                }
                            } else {
                                finish();
                            }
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

    }
    public void setupWebView() {
        //WebView的设置
        webView.setWebViewClient(new SimpleWebClient());
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onProgressChanged(WebView view, int newProgress) {
                // newProgress runs from 0 to 100. For example, 40 shows the bar at 40, while 100
                // hides it and ends tracking.
                if (loadingProgress){
                    if (newProgress == 100){
                        progressBar.setVisibility(View.GONE);//加载完网页进度条消失
                        loadingProgress = false;
                    }
                    else{
                        progressBar.setVisibility(View.VISIBLE);//开始加载网页时显示进度条
                        progressBar.setProgress(newProgress);//设置进度值
                    }
                }

                super.onProgressChanged(view, newProgress);
            }

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);
                actionBar.setTitle(title);
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setAllowContentAccess(true);
        webSettings.setUseWideViewPort(true);//将图片调整到适合webview的大小
        webSettings.setLoadWithOverviewMode(true);//缩放至屏幕的大小
        webSettings.setBuiltInZoomControls(true);//设置支持缩放
        webSettings.setDisplayZoomControls(false);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setJavaScriptEnabled(true);
        webView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // setMixedContentMode and getMixedContentMode exist only from API 21, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            webSettings.setMixedContentMode(webSettings.getMixedContentMode());
        }
        webView.loadUrl(url);
    }

    /**
     * Uses the same double-step history rule as the title bar back button; with no history, the
     * activity closes normally.
     */
    @Override
    public void onBackPressed() {
        if (webView != null && webView.canGoBack()) {
            String webUrl = webView.getUrl();
            webView.goBack();
            if (webView.getUrl().equals(webUrl)) {
                webView.goBack();
            }
        } else {
            super.onBackPressed();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        webView.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        webView.onResume();
    }

    /**
     * Blanks the page and clears history, detaches the view from its parent, then destroys it.
     * Destroy comes last so the view is no longer attached, and webView is set to null so
     * onBackPressed sees it is gone.
     */
    @Override
    public void onDestroy() {
        if (webView != null) {
            webView.loadDataWithBaseURL(null, "", "text/html", "utf-8", null);
            webView.clearHistory();

            ((ViewGroup) webView.getParent()).removeView(webView);
            webView.destroy();
            webView = null;
        }
        super.onDestroy();
    }

    /**
     * Fullscreen makes the status bar transparent. Otherwise the "statusBarColor" string sets it:
     * for example, "#00FF00" gives green, and a missing value gives white. Text that
     * Color.parseColor cannot parse makes it throw.
     */
    public final void applyIntentConfig(Intent intent) {
        if (intent != null) {
            url = intent.getStringExtra("url");
            if (intent.getBooleanExtra("isFullScreen", false)) {
                UIUtil.setFullScreen(this, true, true);
                UIUtil.setStatusBarColor(this, Color.TRANSPARENT);
            } else {
                String statusBarColorString = intent.getStringExtra("statusBarColor");
                int statusBarColor = Color.WHITE;
                if (!TextUtils.isEmpty(statusBarColorString)) {
                    statusBarColor = Color.parseColor(statusBarColorString);
                }
                // setStatusBarColor only takes effect with the translucent flag cleared and the
                // system bar background flag set.
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                getWindow().setStatusBarColor(statusBarColor);
            }

            View decor = getWindow().getDecorView();
            // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR asks for dark status bar icons. Either branch
            // replaces all visibility flags set earlier on the decor view.
            if (intent.getBooleanExtra("isLightStatusBar", false)) {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            } else {
                decor.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            }
        }
    }

    /**
     * Returning false makes the WebView load every link itself instead of handing it to another
     * app.
     */
    class SimpleWebClient extends WebViewClient {

        public SimpleWebClient() {
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            return false;
        }

    }
}
