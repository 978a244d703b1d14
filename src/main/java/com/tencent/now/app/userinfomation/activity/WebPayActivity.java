/*
 * Web page used for payment. startWebPay builds the pay page address, adds a sandbox parameter in
 * debug builds, and opens this activity through StartWebViewHelper with the address in the "url"
 * extra. The activity forces its title to the webpay string and turns on hardware acceleration for
 * its window and web view. When destroyed, it starts a fetch of the current account's money count.
 */
package com.tencent.now.app.userinfomation.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;

import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.now.R;
import com.tencent.now.app.userinfomation.data.MoneyCountProvider;
import com.tencent.now.app.web.BaseWebActivity;
import com.tencent.now.app.web.StartWebViewHelper;

/**
 * 网页支付页面
 */
public class WebPayActivity extends BaseWebActivity {
    public static void startWebPay(Context context) {
        String url = "";
        // Debug builds point the same page at the sandbox by appending sandbox=1.
        if(DebugSwitch.isDebug) {
            url = "https://webpay.example/h5/pay.html?_wv=7&al=100,200,300,500&from=story&callback_url=pay&_ha=1" + "&sandbox=" + 1;
        }else {
            url = "https://webpay.example/h5/pay.html?_wv=7&al=100,200,300,500&from=story&callback_url=pay&_ha=1";
        }
        Intent intent = new Intent(context, WebPayActivity.class);
        // Passed under the "url" key, which onCreate reads back from the intent.
        intent.putExtra("url", url);
        StartWebViewHelper.startWebActivity(context, intent);
    }

    public void initWebAccount(Bundle savedInstanceState) {

    }

    @Override
    public void networkChange(boolean connected) {

    }

    @Override
    public void setTitle(CharSequence title) {
        // Whatever title is passed in is replaced by the webpay string.
        super.setTitle(getString(R.string.webpay));
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String url = intent.getStringExtra("url");
        setTitle(getString(R.string.webpay));
        // 打开硬件加速
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onBackPressed() {
        // Closes the page directly instead of delegating to the superclass handler.
        finish();
    }


    @Override
    public void onDestroy() {
        // Starts a fresh money count fetch for the current account as the pay page goes away,
        // before the superclass teardown runs.
        MoneyCountProvider moneyCountProvider = new MoneyCountProvider();
        moneyCountProvider.fetchMoneyCount(AccountMgr.getInstance().getUin());
        super.onDestroy();
    }

    @Override
    public void onWebViewInit() {
        // 启用硬件加速
        mWebView.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }
}
