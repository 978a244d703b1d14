/*
 * Serves two page calls under the "voteplay" name. showDialog builds a two-button dialog and
 * reports each click to the page's named callback, with click 0 for the left button and 1 for the
 * right. hideHalfScreenWebView dismisses the DialogFragment given to the constructor.
 */
package com.tencent.ilivesdk.webcomponent.js;

import android.app.Dialog;
import android.graphics.Color;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

/**
 * html js交互
 */
public class VoteJavascriptInterface extends BaseJSModule {

    public static final String TAG = "VoteJavascriptInterface";
    /**
     * Dismissed by hideHalfScreenWebView; when it is null, that call does nothing.
     */
    public DialogFragment mDialogContainer;

    public VoteJavascriptInterface(BaseWebClient webClient, DialogFragment dialogContainer){
        super(webClient);
        this.mDialogContainer = dialogContainer;
    }

    @Override
    public String getName() {
        return "voteplay";
    }

    @Override
    public void onJsDestroy() {

    }

    @Override
    public void onJsCreate() {

    }

    /**
     * 显示对话框
     * 按钮点击后调用 JS callback，参数 click：0-左侧按钮，1-右侧按钮
     */
    @NewJavascriptInterface
    public void showDialog(Map<String, String> params) {
        String title = params.get("title");
        String leftText = params.get("leftText");
        String rightText = params.get("rightText");

        final String callback = params.get("callback");
        // The dialog's title slot gets an empty string and the page's title fills the text slot,
        // going by the argument order the ui module uses with the same helper.
        CustomizedDialog dialog = DialogUtil.createDialog(mActivity,"", title, leftText, rightText, new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog shownDialog,CustomizedDialog.DialogBtn button) {
                // 点击左按钮
                JSCallDispatcher.with(mWebClient.getJsSender())
                        .setCallbackName(callback)
                        .setErrorCode(0)
                        .setKeepCallback(true)
                        .addParam("click", 0)
                        .dispatch();
            }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog shownDialog, CustomizedDialog.DialogBtn button) {
                // 点击右按钮
                JSCallDispatcher.with(mWebClient.getJsSender())
                        .setCallbackName(callback)
                        .setErrorCode(0)
                        .setKeepCallback(true)
                        .addParam("click", 1)
                        .dispatch();
            }
        });

        // 设置按钮颜色
        try {
            // Colors go through Color.parseColor, e.g. "#FF0000" or "red". The left color is
            // applied first, so a bad left color also skips the right one, while a bad right color
            // keeps the left one; either failure is only printed.
            String leftBtnColor = params.get("leftTextColor");
            String rightBtnColor = params.get("rightTextColor");
            if (leftBtnColor != null) {
                dialog.setLeftBtnTextColor(Color.parseColor(leftBtnColor));
            }
            if (rightBtnColor != null) {
                dialog.setRightBtnTextColor(Color.parseColor(rightBtnColor));
            }
        } catch (Exception error) {
            error.printStackTrace();
        }
        // The dialog is shown through the activity's support FragmentManager, with no check on the
        // title or the labels.
        dialog.show(((FragmentActivity)mActivity).getSupportFragmentManager(), "");

    }

    /**
     * 关闭半屏webview
     */
    @NewJavascriptInterface
    public void hideHalfScreenWebView(Map<String, String> jsParams){
        if (mDialogContainer != null){
            mDialogContainer.dismiss();
        }
    }



}
