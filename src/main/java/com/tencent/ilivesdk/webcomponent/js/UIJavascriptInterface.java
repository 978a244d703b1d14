/*
 * Handles page calls scoped to the hosting activity: opening URLs in a new WebActivity, title-bar
 * text and buttons, dialogs, loading and error views, toasts, and finishing activities. The title
 * methods reach the title view through mWebClient's config and return quietly when the client,
 * config or title is missing. Button and dialog clicks report back by the callback name the page
 * supplied, sent through JSCallDispatcher with the client's JS sender. Activity lookups use
 * mActivity, which onJsDestroy sets to null.
 */
package com.tencent.ilivesdk.webcomponent.js;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.ilivesdk.webcomponent.R;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.activity.WebActivity;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.component.ITitle;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.ui.WebParentProxy;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.smtt.sdk.WebView;

import java.lang.ref.WeakReference;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * activity作用域的js管理器，界面，弹窗，activity生命周期等相关组件交互
 */
public class UIJavascriptInterface extends BaseJSModule {

    public static final String TAG = "UIJavascriptInterface";

    public UIJavascriptInterface(BaseWebClient webClient){
        super(webClient);
    }

    /**
     * 打开链接，仅支持 http、https、file 协议，在新的 WebActivity 中打开
     */
    @NewJavascriptInterface
    public void openUrl(Map<String,String> jsParams){
        final String url = jsParams.get("url");

        Uri.parse(url);

        String target = jsParams.get("target");
        // A target that isn't an integer is only logged; the call carries on.
        try {
            Integer.valueOf(target);
        } catch (Exception e) {
            LogUtil.error(TAG, "illegal target");
        }


        if(!TextUtils.isEmpty(url)){
            WebComponentManager.getInstance().getHostProxy().getWebStatus().setNewPageOpened(true);
            WebComponentManager.getInstance().getHostProxy().getActionRunner().run(mActivity, (Runnable) () -> {
                if(url.startsWith("http://") || url.startsWith("https://") || url.startsWith("file://")) {
                    Intent intent = new Intent(mActivity, WebActivity.class);
                    intent.putExtra("needskey", true);
                    intent.putExtra("url", url);
                    // The activity is started from the app context through StartWebViewHelper,
                    // with the url carried as an extra.
                    StartWebViewHelper.startWebActivity(WebComponentManager.getInstance().getAppContext(), intent);
                }
            });
        }
    }

    @Override
    public void onJsDestroy() {
        // 释放对 activity 的引用
        mActivity = null;
    }


    /**
     * 设置标题和副标题
     */
    @NewJavascriptInterface
    public void setTitle(Map<String,String> jsParams){
        // Returns silently when the client, its config or the config's title view is absent; the
        // other title methods repeat this same lookup.
        WebConfig config = null;
        ITitle title = null;

        if(mWebClient != null){
            config = mWebClient.getConfig();
        }

        if (config != null){
            title = config.getTitle();
        }

        if(title == null){
            return;
        }

        // Missing keys pass null to the title view, e.g. a call with only title sets the subtitle
        // to null.
        String titleStr = jsParams.get("title");
        String subTitle = jsParams.get("subTitle");
        title.setTitle(titleStr);
        title.setSubTitle(subTitle);
    }

    /**
     * 显示dialog
     * 按钮点击后调用 JS callback，参数 index：0-左侧按钮，1-右侧按钮
     */
    @NewJavascriptInterface
    public void showDialog(Map<String, String> jsParams){

        // buttons is a JSON array string. Two or more entries show a two-button dialog from the
        // first two, exactly one entry shows a one-button dialog, and an empty array shows
        // nothing. E.g. '["No","Yes"]' sends index 0 for No and index 1 for Yes.
        if(!mActivity.isFinishing()) {
            //默认的回调名称
            final String callback = jsParams.get("callback");
            String title = jsParams.get("title");
            String text = jsParams.get("text");
            String buttons = jsParams.get("buttons");
            try {
                JSONArray array = new JSONArray(buttons);
                if (array.length() > 1) {
                    String button1 = (String) array.get(0);
                    String button2 = (String) array.get(1);
                    // If either of the first two labels is empty, no dialog is shown at all.
                    if (TextUtils.isEmpty(button1) || TextUtils.isEmpty(button2)) {
                        return;
                    }
                    // Showing the dialog needs a support FragmentManager, so a host that isn't a
                    // FragmentActivity gets no dialog.
                    if (mActivity instanceof FragmentActivity) {
                        CustomizedDialog customizedDialog =
                                DialogUtil.createDialog(mActivity, title, text, button1, button2, new CustomizedDialog.OnDialogBtnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                                        // 点击左按钮
                                        JSCallDispatcher.with(mWebClient.getJsSender())
                                                .setCallbackName(callback)
                                                .setErrorCode(0)
                                                .setKeepCallback(false)
                                                .addParam("index", 0)
                                                .dispatch();
                                    }
                                }, new CustomizedDialog.OnDialogBtnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                                        // 点击右按钮
                                        JSCallDispatcher.with(mWebClient.getJsSender())
                                                .setCallbackName(callback)
                                                .setErrorCode(0)
                                                .setKeepCallback(false)
                                                .addParam("index", 1)
                                                .dispatch();
                                    }
                                });
                        customizedDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "");
                    }
                } else if(array.length() > 0){
                    if (mActivity instanceof FragmentActivity) {
                        String button = (String) array.get(0);
                        CustomizedDialog customizedDialog =
                                DialogUtil.createOneBtnDialog(mActivity, title, text, button, new CustomizedDialog.OnDialogBtnClickListener() {
                                    @Override
                                    public void onClick(Dialog dialog, CustomizedDialog.DialogBtn button) {
                                        // 点击左按钮
                                        JSCallDispatcher.with(mWebClient.getJsSender())
                                                .setCallbackName(callback)
                                                .setErrorCode(0)
                                                .setKeepCallback(false)
                                                .addParam("index", 0)
                                                .dispatch();
                                    }
                                });
                        customizedDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "");
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 显示web错误
     */
    @NewJavascriptInterface
    public void showLoadFailView(Map<String, String> jsParams){

        LogUtil.error(TAG, "showLoadFailView");
        mWebClient.showNetworkError();
    }

    /**
     * 隐藏web加载
     */
    @NewJavascriptInterface
    public void stopLoading(Map<String, String> jsParams){

        LogUtil.error(TAG, "stoploading");
        if(mWebClient != null) {
            mWebClient.hideLoading();
        }
    }

    @NewJavascriptInterface
    public void stoploading(Map<String, String> jsParams){

        LogUtil.error(TAG, "stoploading");
        if(mWebClient != null) {
            mWebClient.hideLoading();
        }
    }


    /**
     * 显示web加载
     */
    @NewJavascriptInterface
    public void showLoading(Map<String, String> jsParams){

        mWebClient.showLoading();
    }

    /**
     * 隐藏web加载
     */
    @NewJavascriptInterface
    public void hideLoading(Map<String, String> jsParams){

        LogUtil.error(TAG, "hideLoading");
        if(mWebClient != null) {
            mWebClient.hideLoading();
        }
    }

    /**
     * 设置左上角按钮，点击后回调 callback
     */
    @NewJavascriptInterface
    public void setLeftTitleButton(Map<String, String> jsParams) {
        WebConfig config = null;
        ITitle title = null;

        if(mWebClient != null){
            config = mWebClient.getConfig();
        }

        if (config != null){
            title = config.getTitle();
        }

        if(title == null){
            return;
        }

        // The click listener is set only for a non-empty callback; otherwise this call leaves the
        // left button's listener unchanged.
        String callback = jsParams.get("callback");
        if(!TextUtils.isEmpty(callback)) {
            final String finalCallback = callback;
            title.setOnLeftBtnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSCallDispatcher.with(mWebClient.getJsSender())
                            .setCallbackName(finalCallback)
                            .setErrorCode(0)
                            .setKeepCallback(false)
                            .dispatch();
                }
            });
        }

        // 显示标题
        String text = jsParams.get("text");
        // A non-empty text wins: the button shows the text, and hidden and backStyle are not read.
        if(!TextUtils.isEmpty(text)){
            title.setLeftText(text);
        } else {
            // The flag is true only for hidden "0", which shows the left button; "1" or a missing
            // key hides it.
            boolean hidden = "0".equals(jsParams.get("hidden"));
            title.setLeftVisible(hidden);
            // 显示图片
            String backStyle = jsParams.get("backStyle");
            // Only "back" and "close" change the icon; any other value keeps the current image.
            if(!TextUtils.isEmpty(backStyle)){
                if(TextUtils.equals("back", backStyle)) {
                    title.setLeftImage(R.drawable.back);
                }
                else if(TextUtils.equals("close", backStyle)){
                    title.setLeftImage(R.drawable.icon_close_black);
                }
            }
        }
    }

    /**
     * 设置右上角按钮
     * 参数：
     * text: 按钮的标题
     * color: 文字颜色，十六进制
     * callback: 点击按钮后调用的回调函数名
     * disabled: 是否禁用按钮 0-开启 1-禁用
     * hidden: 是否隐藏 0-不隐藏 其他-隐藏
     * image: 无标题时的图标，help 或其他
     */
    @NewJavascriptInterface
    public void setRightTitleButton(Map<String, String> jsParams) {
        WebConfig config = null;
        ITitle title = null;

        if(mWebClient != null){
            config = mWebClient.getConfig();
        }

        if (config != null){
            title = config.getTitle();
        }

        if(title == null){
            return;
        }

        String hidden = jsParams.get("hidden");
        // Any value other than "0", including a missing key, hides the whole right group and ends
        // the call.
        if (!"0".equals(hidden)) { // 不显示
            title.hideRightGroup();
            return;
        }

        String disabled = jsParams.get("disabled");
        // Only "1" disables. The enabled state is applied after the text or image has been set.
        boolean isDisabled = "1".equals(disabled);

        String callback = jsParams.get("callback");

        String text = null;
        String image = null;
        if(jsParams.containsKey("text")){
            text = jsParams.get("text");
        }
        // Text takes priority; the image key is read only when text is empty.
        if(!TextUtils.isEmpty(text)) {
            String color = jsParams.get("color");
            ColorStateList colorList = null;
            if (!TextUtils.isEmpty(color)) {
                try {
                    // color is hex without alpha, e.g. "ff0000" gives 0x00ff0000, so pressed and
                    // disabled become 0x80ff0000 (half alpha) and normal becomes 0xffff0000.
                    // Eight-digit values from 80000000 up do not fit an int and reach the catch.
                    int val = Integer.parseInt(color, 16);
                    int pressedColor = val | 0x80000000;
                    int disabledColor = val | 0x80000000;
                    int normalColor = val | 0xff000000;
                    int[] colors = new int[]{pressedColor, disabledColor, normalColor};
                    // ColorStateList uses the first entry that matches, so pressed is checked
                    // before disabled, and the empty state set, which matches every state, must
                    // stay last.
                    int[][] states = new int[3][];
                    states[0] = new int[]{android.R.attr.state_pressed};
                    states[1] = new int[]{-android.R.attr.state_enabled};
                    states[2] = new int[]{};
                    colorList = new ColorStateList(states, colors);
                } catch (NumberFormatException e) {
                    LogUtil.info(TAG, "setRightTitleButton color format error");
                }
            }
            // A missing or unparsable color falls back to the button_text color resource.
            title.setRightTextColor(text, colorList == null ? mActivity.getResources().getColorStateList(R.color.button_text) : colorList);
        } else {
            if(jsParams.containsKey("image")){
                image = jsParams.get("image");
            }
            if(!TextUtils.isEmpty(image)) {
                // "help" shows the help icon and any other non-empty value the share icon; an
                // empty image leaves the icon unchanged.
                if (TextUtils.equals(image, "help")) {
                    title.setRightImage(R.drawable.web_help);
                } else {
                    title.setRightImage(R.drawable.web_share);
                }
            }
        }
        title.setRightEnabled(!isDisabled);
        // Without a callback, the right group's click listener is not replaced.
        if(!TextUtils.isEmpty(callback)) {
            final String finalCallback = callback;
            title.setOnRightGroupClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    JSCallDispatcher.with(mWebClient.getJsSender())
                            .setCallbackName(finalCallback)
                            .setErrorCode(0)
                            .setKeepCallback(false)
                            .dispatch();
                }
            });
        }
    }

    /**
     * 通过 index 返回到对应界面，关闭其后打开的所有 activity
     */
    @NewJavascriptInterface
    public void backToWebView(Map<String, String> jsParams) {
        // Finishes every tracked activity after position index. E.g. with 4 refs and index 1,
        // entries 2 and 3 finish, while index -1 finishes all of them. A null or non-numeric index
        // throws, and the exception is only logged.
        String indexStr = jsParams.get("index");
        try {
            int index = Integer.valueOf(indexStr);
            List<WeakReference<Activity>> activityList = WebComponentManager.getInstance().getActivityLifeService().getActivityRefs();
            int listLen = activityList.size();
            for (int i = index + 1; i < listLen; i++) {
                WeakReference<Activity> ref = activityList.get(i);
                // Refs whose activity has already been collected are skipped.
                if (ref != null && ref.get() != null) {
                    ref.get().finish();
                }
            }
        } catch (Exception e) {
            LogUtil.error(TAG, e.toString());
        }
    }

    /**
     * 弹出提示
     * iconMode 2：错误 3：正常
     */
    @NewJavascriptInterface
    public void showTips(Map<String, String> jsParams) {
        String mode = jsParams.get("iconMode");
        int iconMode = 0;
        // Maps the page's iconMode to the toast codes: "2" gives 0, "3" gives 1, and anything
        // else, including a missing key, gives 2.
        if("2".equals(mode)){
            iconMode = 0;
        }
        else if("3".equals(mode)) {
            iconMode = 1;
        }
        else {
            iconMode = 2;
        }

        String text = jsParams.get("text");
        WebComponentManager.getInstance().getToastInterface().showToast(text, iconMode);
    }

    /**
     * Returns the page's view only when the adapter, its web instance and a BaseWebView view are
     * all present; otherwise returns null.
     */
    private BaseWebView getWebView() {
        if (mWebAdapter != null && mWebAdapter.getWebInstance() != null
                && mWebAdapter.getWebInstance().getView() instanceof BaseWebView) {
            return (BaseWebView) mWebAdapter.getWebInstance().getView();
        } else {
            return null;
        }
    }

    /**
     * 用网页标题刷新标题栏
     */
    @NewJavascriptInterface
    public void refreshTitle(Map<String, String> jsParams){
        String title = null;

        WebView webView = getWebView();

        // With no web view, the title bar is still updated, with a null title.
        if (webView == null) {
            title = null;
        } else {
            title = webView.getTitle();
        }

        WebConfig config = null;
        ITitle itle = null;

        if(mWebClient != null){
            config = mWebClient.getConfig();
        }

        if (config != null){
            itle = config.getTitle();
        }

        if(itle != null){
            itle.setTitle(title);
        }

    }

    /**
     * 设置点击返回时的回调
     */
    @NewJavascriptInterface
    public void setBackButton(Map<String, String> jsParams){
        String callback = jsParams.get("callback");
        // The page's callback name is passed straight to the adapter's setUrl; a missing key
        // passes null.
        mWebAdapter.setUrl(callback);
    }


    /**
     关闭当前webview
     */
    @NewJavascriptInterface
    public void closeCurrentWebView(Map<String, String> jsParams){
        WebParentProxy parentProxy = mWebClient.getParentProxy();
        // Does nothing when the client has no parent proxy.
        if (parentProxy != null) {
            parentProxy.finish();
        }

    }


    /**
     * Module name "ui", distinct from "share" and "voteplay" in the sibling modules.
     */
    @Override
    public String getName() {
        return "ui";
    }

    @Override
    public void onJsCreate() {

    }

}
