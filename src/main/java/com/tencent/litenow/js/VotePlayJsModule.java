/*
 * Serves the vote-play web page, registered with the framework as "voteplay". One handler returns
 * the page's chosen store id and answer count to the host activity as an activity result, then
 * finishes that activity. The other shows a native two-button dialog and tells the page's callback
 * which button was tapped. Both rely on mActivity and mWebClient inherited from BaseJSModule.
 */
package com.tencent.litenow.js;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;

import androidx.fragment.app.FragmentActivity;

import com.tencent.ilive.dialog.CustomizedDialog;
import com.tencent.ilive.dialog.DialogUtil;
import com.tencent.litenow.utils.LogUtil;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import java.util.Map;

public class VotePlayJsModule extends BaseJSModule {
    public static final String TAG = "VotePlayJsModule";

    public VotePlayJsModule(BaseWebClient iWebClient) {
        super(iWebClient);
    }

    @NewJavascriptInterface
    public void giveVoteStoreInfoToNative(Map<String, String> params){
        LogUtil.error(TAG, "giveVoteStoreInfoToNative: params : "+params.toString());
        if(mActivity != null) {
            Intent intent = new Intent();
            intent.putExtra("answerStoreId", Integer.valueOf(params.get("answerStoreId")));
            intent.putExtra("answerNum", Integer.valueOf(params.get("answerNum")));
            mActivity.setResult(205, intent);
            mActivity.finish();
        }
    }

    @NewJavascriptInterface
    public void showDialog(Map<String, String> params){
        String title = params.get("title");
        String text = params.get("text");
        String leftText = params.get("leftText");
        String rightText = params.get("rightText");
        String leftTextColor = params.get("leftTextColor");
        String rightTextColor = params.get("rightTextColor");
        final String callbackName = params.get("callback");

        // Both buttons answer the same callback: the left button sends click 0 and the right
        // button sends click 1. keepCallback is false for both.
        CustomizedDialog customizedDialog = DialogUtil.createDialog(mActivity, title, text, leftText, rightText, new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                JSCallDispatcher.with(mWebClient.getJsSender())
                        .setCallbackName(callbackName)
                        .setErrorCode(0)
                        .setKeepCallback(false)
                        .addParam("click", 0)
                        .dispatch();
            }
        }, new CustomizedDialog.OnDialogBtnClickListener() {
            @Override
            public void onClick(Dialog dialog, CustomizedDialog.DialogBtn btn) {
                JSCallDispatcher.with(mWebClient.getJsSender())
                        .setCallbackName(callbackName)
                        .setErrorCode(0)
                        .setKeepCallback(false)
                        .addParam("click", 1)
                        .dispatch();
            }
        });

        // Each colour is applied only when given. Color.parseColor accepts forms such as "#RRGGBB"
        // or a colour name, and throws IllegalArgumentException for anything it cannot parse.
        if(leftTextColor != null) {
            customizedDialog.setLeftBtnTextColor(Color.parseColor(leftTextColor));
        }

        if(rightTextColor != null) {
            customizedDialog.setRightBtnTextColor(Color.parseColor(rightTextColor));
        }

        // The cast requires mActivity to be a FragmentActivity. The dialog is shown through its
        // support fragment manager with an empty tag.
        customizedDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "");
    }

    @Override
    public void onJsCreate() {

    }

    @Override
    public void onJsDestroy() {

    }

    @Override
    public String getName() {
        // The module name this class reports to the framework.
        return "voteplay";
    }
}
