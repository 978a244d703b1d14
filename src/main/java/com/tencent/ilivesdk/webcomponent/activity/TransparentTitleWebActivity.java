/*
 * Web activity with its own layout and a restyled title bar. createTitleBar keeps references to
 * the action bar views, and the page later switches between transparent and opaque styles through
 * an extra JS module. That module also lets the page close with a custom transition. The title is
 * shown once the app module reports that the page has finished, and request code 100 results go to
 * the page as a pay result.
 */
package com.tencent.ilivesdk.webcomponent.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.ilivesdk.webcomponent.R;
import com.tencent.ilivesdk.webcomponent.js.AppJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.UIJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.litenow.titlebar.CommonActionBar;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.component.ITitle;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

/**
 * 半透明title的Activity
 */
public class TransparentTitleWebActivity extends BaseWebActivity {
    /**
     * Set by createTitleBar. The style methods use them without null checks, so they must only run
     * after onCreate has built the title bar.
     */
    public View actionBarView;
    public View titleTextView;
    public View dividerView;
    public ImageView leftImageView;

    /**
     * Read from the cover_url extra in onCreate, the same key the base class stores in coverUrl.
     */
    public String coverImageUrl;

    /**
     * Memory and disk caching, RGB_565 bitmaps, one default background drawable for the loading,
     * empty and failed states, and a 200 ms fade-in.
     */
    public final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .setCacheInMemory(true)
            .setCacheOnDisk(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .setImageLoadingResId(R.drawable.transparent_web_default_bkg)
            .setImageEmptyResId(R.drawable.transparent_web_default_bkg)
            .setImageFailResId(R.drawable.transparent_web_default_bkg)
            .setDisplayer(new FadeInBitmapDisplayer(200))
            .build();

    /**
     * Callback name used when sending request code 100 results to the page.
     */
    public String payResultCallback;

    @Override
    public int getLayoutId() {
        return R.layout.activity_transparent_title_webview;
    }

    @Override
    public ITitle createTitleBar() {
        View actionBar = findViewById(R.id.action_bar);
        actionBarView = actionBar;
        titleTextView = actionBar.findViewById(R.id.title);
        leftImageView = actionBar.findViewById(R.id.leftImage);
        actionBarView.setBackgroundColor(0xF7F7F7);
        titleTextView.setVisibility(View.GONE);
        leftImageView.setImageResource(R.drawable.back_light);
        dividerView = actionBar.findViewById(R.id.divider_line);
        dividerView.setVisibility(View.GONE);
        final CommonActionBar commonActionBar = new CommonActionBar(this, actionBar);
        // The right_close and hide_title_left extras pick the button mode as in the base class,
        // but right_close uses a different close icon.
        if (getIntent().getBooleanExtra("right_close", false)){
            commonActionBar.hideLeftGroup();
            commonActionBar.setRightImage(R.drawable.loading_cancel);
            commonActionBar.setOnRightGroupClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        } else if(getIntent().getBooleanExtra("hide_title_left", false)){
            commonActionBar.hideLeftGroup();
        } else {
            commonActionBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    finish();
                }
            });
        }
        return commonActionBar;
    }

    class TransparentUIJavascriptInterface extends UIJavascriptInterface {

        public TransparentUIJavascriptInterface(BaseWebClient webClient) {
            super(webClient);
        }

        @NewJavascriptInterface
        public void closeCurrentWebViewEaseOut(Map<String, String> params) {
            finishWithTransition();
        }

        @NewJavascriptInterface
        public void easeShowNavBar(Map<String, String> params) {
            // Only the exact string "0" selects the transparent style; a missing show parameter or
            // any other value selects the opaque one.
            String show = params.get("show");
            if ("0".equals(show)) {
                setTransparentTitleStyle();
            } else {
                setOpaqueTitleStyle();
            }
        }
    }

    @Override
    public void registerJsInterfaces() {
        // Base modules are registered first, so the app module exists when it is looked up below.
        super.registerJsInterfaces();
        registerJsModule(new TransparentUIJavascriptInterface(webClient));
        AppJavascriptInterface appJavascriptInterface = (AppJavascriptInterface) webClient
                .getJsModuleProvider().findModuleProvider("app");
        if (null != appJavascriptInterface) {
            // createTitleBar here does not call show(), so showing the title is left to this
            // page-finished listener; nothing happens if title is null.
            appJavascriptInterface.setPageFinishListener(new AppJavascriptInterface.PageFinishListener() {
                @Override
                public void onPageFinished() {
                    if (null != title) {
                        title.show();
                    }
                }
            });
        }
    }

    /**
     * Runs the base finish, with its keyboard, adapter and result handling, then applies the
     * enter/exit animation pair.
     */
    public void finishWithTransition() {
        super.finish();
        overridePendingTransition(R.anim.enter, R.anim.exit);
    }

    /**
     * Transparent background, hidden title and divider, and the light back icon. With right_close
     * set, the close icon changes too.
     */
    public void setTransparentTitleStyle() {
        actionBarView.setBackgroundColor(Color.TRANSPARENT);
        titleTextView.setVisibility(View.GONE);
        leftImageView.setImageResource(R.drawable.back_light);
        dividerView.setVisibility(View.GONE);
        if (getIntent().getBooleanExtra("right_close", false)){
            title.setRightImage(R.drawable.loading_cancel);
        }
    }

    public void setOpaqueTitleStyle() {
        // Reverses setTransparentTitleStyle with a fully opaque 0xFFF7F7F7 background, visible
        // title and divider, the plain back icon and the base close icon.
        actionBarView.setBackgroundColor(0xFFF7F7F7);
        titleTextView.setVisibility(View.VISIBLE);
        leftImageView.setImageResource(R.drawable.back);
        dividerView.setVisibility(View.VISIBLE);
        if (getIntent().getBooleanExtra("right_close", false)){
            title.setRightImage(R.drawable.pm_close);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode,
                                    Intent data) {
        // super first handles codes 1, 112 and 895; code 100 is then checked here, and only when
        // data is present.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && data != null) {
            Bundle extras = data.getExtras();
            if (extras != null) {
                // Missing keys read as 0 and 0.0f, and those values are still sent to the page.
                int payResult = extras.getInt("pay_result");
                float payAmount = extras.getFloat("pay_amount");
                LogUtil.printException(TAG, "onActivityResult: payResult=" + payResult + " payAmount=" + payAmount);
                JSCallDispatcher.with(webClient.getJsSender())
                        .setCallbackName(payResultCallback)
                        .setErrorCode(0)
                        .setKeepCallback(false)
                        .addParam("result", payResult)
                        .addParam("amount", payAmount)
                        .dispatch();
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after the base onCreate has already parsed the same extras.
        Intent intent = getIntent();
        if (intent != null) {
            Bundle bundle = intent.getExtras();
            if (bundle != null) {
                coverImageUrl = bundle.getString("cover_url");
            }
        }
        setTheme(R.style.WhiteBackground);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}
