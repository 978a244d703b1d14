/*
 * Gives web pages two clipboard calls. One writes a "text" parameter to the system clipboard and
 * confirms with a toast. The other reads the clipboard and returns its text to a named JS
 * callback. Both check the parameter map first, and log and return early when it or the key they
 * need is missing. The clipboard work goes through the held activity, and the toast goes through a
 * lottery adapter that is stored statically.
 */
package com.tencent.tencentlive.uicomponents.lottery.js;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilivesdk.webcomponent.js.AppJavascriptInterface;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.tencentlive.uicomponents.cashredpacket.Utils;
import com.tencent.tencentlive.uicomponents.lottery.LotteryComponentAdapter;

import java.util.Map;

public class AppJsModule  extends AppJavascriptInterface {
    private static final String TAG = "AppJavascriptInterface";
    public FragmentActivity mActivity;
    /**
     * Static, so all instances share one adapter and each new AppJsModule replaces it; it may be
     * null, which only skips the toast.
     */
    public static LotteryComponentAdapter mAdapter;

    public AppJsModule(BaseWebClient webClient, FragmentActivity activity, LotteryComponentAdapter adapter) {
        super(webClient);
        mActivity = activity;
        mAdapter = adapter;
    }

    private void copyToClipboard(Context context, String content) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // Wraps the text as a plain-text clip with no label and makes it the primary clip,
        // replacing whatever was there before.
        ClipData clip = ClipData.newPlainText(null, content);
        clipboard.setPrimaryClip(clip);
    }

    private String getTextFromClipboard(Context context) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = clipboardManager.getPrimaryClip();
        // Only the first item is read; a null clip or one with no items gives an empty string,
        // never null.
        if (clipData != null && clipData.getItemCount() > 0) {
            // non-text clips (e.g. an image or URI) have no text
            CharSequence text = clipData.getItemAt(0).getText();
            return text != null ? text.toString() : "";
        }
        return "";
    }

    @NewJavascriptInterface
    public void setClipboardContent(Map<String, String> jsParams) {
        if (jsParams == null) {
            Utils.logError(TAG, "setClipboardContent-> params is null");
            return;
        }
        Utils.logInfo(TAG, "setClipboardContent-> params: " + jsParams.toString());
        String text = jsParams.get("text");
        if (TextUtils.isEmpty(text)) {
            Utils.logError(TAG, "setClipboardContent-> text is empty");
            return;
        }
        // The copy happens even when mAdapter is null; only the confirmation toast depends on it.
        copyToClipboard(mActivity, text);
        if (mAdapter != null) {
            mAdapter.getToast().showToast("复制成功", 2);
        } else {
            Utils.logError(TAG, "setClipboardContent-> mAdapter is empty");
        }
    }

    @NewJavascriptInterface
    public void getClipboardContent(Map<String, String> jsParams) {
        if (jsParams == null) {
            Utils.logError(TAG, "getClipboardContent-> params is null");
            return;
        }
        Utils.logInfo(TAG, "getClipboardContent-> params: " + jsParams.toString());
        String callback = jsParams.get("callback");
        if (TextUtils.isEmpty(callback)) {
            Utils.logError(TAG, "getPhoto-> callback is empty");
            return;
        }
        // Replies with error code 0 and the clipboard text under "clipboardText", which is "" when
        // the clipboard is empty or holds no text.
        JSCallDispatcher.with(mWebClient.getJsSender())
                .setCallbackName(callback)
                .setErrorCode(0)
                .setKeepCallback(true)
                .addParam("clipboardText", getTextFromClipboard(mActivity))
                .dispatch();
    }
}
