/*
 * Shows a feedback web page in an OfflineWebView. It builds the page URL from Tucao.buildUrl with
 * the signed-in user's nickname, avatar and uid, then appends client, OS, network and IMEI
 * parameters. The back key walks the web history before the activity closes. When the page asks
 * for a file, MyWebClient stores the page's callback and opens an image chooser. onActivityResult
 * then answers that callback once and clears it.
 */
package com.tencent.now.app.settings;

import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;

import com.tencent.base.os.Device;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.utils.BasicUtils;
import com.tencent.hy.kernel.account.AccountMgr;
import com.tencent.now.R;
import com.tencent.now.app.common.widget.LiveCommonTitleActivity;
import com.tencent.now.app.web.webframework.widget.OfflineWebView;
import com.tencent.smtt.sdk.ValueCallback;
import com.tencent.smtt.sdk.WebChromeClient;

import java.io.UnsupportedEncodingException;

public class FeedbackActivity extends LiveCommonTitleActivity {

    private OfflineWebView webView;
    /**
     * Single-URI callback stored by openFileChooser and answered under request code 2. It is
     * nulled after one delivery.
     */
    private ValueCallback<Uri> filePathCallback;
    public static final int INPUT_FILE_REQUEST_CODE = 1;
    /**
     * Multi-URI callback answered under INPUT_FILE_REQUEST_CODE. defaultFileUri supplies the
     * result when that response carries no intent.
     */
    private android.webkit.ValueCallback<Uri[]> filePathCallbacks;
    private String defaultFileUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.feedback);

        setTitle(getString(R.string.feedback));

        webView = (OfflineWebView) findViewById(R.id.tucao_webview);
        webView.setWebChromeClient(new MyWebClient());
        // The uid is turned into text by concatenating it with an empty string.
        String url = Tucao.buildUrl("YOUR_PRODUCT_ID", "YOUR_APP_KEY",
                AccountMgr.getInstance().getUser().getNickName(),
                AccountMgr.getInstance().getUser().getHeadUrl(),
                AccountMgr.getInstance().getUid() + "");
        final String OS = "Android";
        String osVersion = Build.VERSION.RELEASE;
        final String appName = "NOW";
        String clientVersion = BasicUtils.getVersionName();
        String netType = "";
        // netType is "1" when Device.Network.isWifi returns true and "2" for every other result.
        if (Device.Network.isWifi()) {
            netType = "1";
        } else {
            netType = "2";
        }
        String imei = BasicUtils.getImei();

        StringBuilder sb = new StringBuilder(url);
        try {
            // Only the app name and IMEI are URL-encoded; the other values are appended as they
            // are. An UnsupportedEncodingException would skip every append after it, but UTF-8 is
            // a charset every Java platform must support.
            sb.append("&").append("clientInfo=").append(java.net.URLEncoder.encode(appName, "UTF-8"));
            sb.append("&").append("osVersion=").append(osVersion);
            sb.append("&").append("clientVersion=").append(clientVersion);
            sb.append("&").append("os=").append(OS);
            sb.append("&").append("netType=").append(netType);
            sb.append("&").append("imei=").append(java.net.URLEncoder.encode(imei, "UTF-8"));
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        LogUtil.info("FeedbackActivity", "support url: " + sb.toString());

        // The web view's onResume is called only on API 11 and above. Both it and resumeTimers run
        // before the first loadUrl.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            webView.onResume();
        }
        webView.resumeTimers();
        webView.loadUrl(sb.toString());
    }

    @Override
    public void onBackPressed() {
        // Back steps through the page history first and finishes the activity only when no history
        // is left.
        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else {
            finish();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        if (webView != null) {
            webView.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (webView != null) {
            webView.onPause();
        }
    }

    public class MyWebClient extends WebChromeClient {

        @Override
        public void openFileChooser(ValueCallback<Uri> uploadMsg, String acceptType, String capture) {
            // The callback is kept so onActivityResult can answer it. Request code 2 keeps this
            // path apart from INPUT_FILE_REQUEST_CODE, which is 1.
            filePathCallback = uploadMsg;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.addCategory(Intent.CATEGORY_OPENABLE);
            intent.setType("image/*");
            startActivityForResult(
                    Intent.createChooser(intent, "File Chooser"), 2);

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        if (requestCode == 2) {
            // Without a pending callback, for example after it was already answered, the result is
            // dropped.
            if (null == filePathCallback) {
                return;
            }
            // A cancelled pick or a missing intent delivers null, so the page still gets an
            // answer.
            Uri result = intent == null || resultCode != RESULT_OK ? null
                    : intent.getData();
            filePathCallback.onReceiveValue(result);
            filePathCallback = null;
        } else if (requestCode == INPUT_FILE_REQUEST_CODE && filePathCallbacks != null) {
            Uri[] results = null;

            // Check that the response is a good one
            if (resultCode == RESULT_OK) {
                // A successful result with no intent falls back to defaultFileUri when it is set.
                // Otherwise the URI comes from the intent's data string.
                if (intent == null) {
                    if (defaultFileUri != null) {
                        results = new Uri[]{Uri.parse(defaultFileUri)};
                    }
                } else {
                    String dataString = intent.getDataString();
                    if (dataString != null) {
                        results = new Uri[]{Uri.parse(dataString)};
                    }
                }
            }

            // results stays null when the result is not OK or carries no URI.
            filePathCallbacks.onReceiveValue(results);
            filePathCallbacks = null;
        }
    }

}
