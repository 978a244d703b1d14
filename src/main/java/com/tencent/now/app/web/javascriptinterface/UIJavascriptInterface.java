package com.tencent.now.app.web.javascriptinterface;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.text.TextUtils;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.web.webframework.adapter.BaseWebManager;
import com.tencent.now.app.web.webframework.adapter.IWebParentProxy;
import com.tencent.now.app.web.webframework.calljs.JSCallDispatcher;
import com.tencent.now.app.web.webframework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;

import org.json.JSONArray;
import org.json.JSONException;

import java.util.Map;

/**
 * The "ui" JS module: page calls about the screen that shows the page. Screens extend it with
 * their own calls.
 */
public class UIJavascriptInterface extends BaseJSModule {

    /** Posted when the page picks the fans-push privilege option; index "0" means off. */
    public static class FansPushPrivilegeConfigEvent {
        public String index;
    }

    public UIJavascriptInterface(BaseWebManager webManager) {
        super(webManager);
    }

    @Override
    public String getName() {
        return "ui";
    }

    /** Closes the screen showing the page. */
    @NewJavascriptInterface
    public void closeCurrentPage(Map<String, String> params) {
        IWebParentProxy parent = mWebManager == null ? null : mWebManager.getParentProxy();
        if (parent != null) {
            parent.closeCurrentPage();
        }
    }

    /**
     * Shows a native dialog with the page's "title", "text" and up to two "buttons" (a JSON array);
     * the tapped button's index goes back to "callback", which stays registered.
     */
    @NewJavascriptInterface
    public void showDialog(Map<String, String> params) {
        if (mActivity == null || mActivity.isFinishing()) {
            return;
        }
        final String callback = params.get("callback");
        JSONArray buttons;
        try {
            buttons = new JSONArray(TextUtils.isEmpty(params.get("buttons")) ? "[]" : params.get("buttons"));
        } catch (JSONException e) {
            LogUtil.error("UIJavascriptInterface", "showDialog: bad buttons " + params.get("buttons"));
            return;
        }
        DialogInterface.OnClickListener answer = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                new JSCallDispatcher(mWebManager).setCallback(callback).setCode(0).keepCallback(true)
                        .addParam("index", which == DialogInterface.BUTTON_POSITIVE ? 1 : 0).dispatch();
            }
        };
        AlertDialog.Builder builder = new AlertDialog.Builder(mActivity)
                .setTitle(params.get("title"))
                .setMessage(params.get("text"));
        if (buttons.length() > 0) {
            builder.setNegativeButton(buttons.optString(0), answer);
        }
        if (buttons.length() > 1) {
            builder.setPositiveButton(buttons.optString(1), answer);
        }
        builder.show();
    }

    /** The page listens to event "name" with function "callback". */
    @NewJavascriptInterface
    public void addEventListener(Map<String, String> params) {
        if (mWebManager != null) {
            mWebManager.addEventCallback(params.get("name"), params.get("callback"), params.get("data"));
        }
    }

    /** The page finished loading its content: hides the loading view. */
    @NewJavascriptInterface
    public void stoploading(Map<String, String> params) {
        if (mWebManager != null) {
            mWebManager.hideLoading();
        }
    }

    @NewJavascriptInterface
    public void showLoading(Map<String, String> params) {
        if (mWebManager != null) {
            mWebManager.showLoading();
        }
    }

    /** The page could not load its content: the loading view goes away. */
    @NewJavascriptInterface
    public void showLoadFailView(Map<String, String> params) {
        LogUtil.error("UIJavascriptInterface", "showLoadFailView");
        if (mWebManager != null) {
            mWebManager.hideLoading();
        }
    }

    /** (Un)follow of anchor "uid"; handled by the screens that show an anchor. */
    @NewJavascriptInterface
    public void onSubscribe(Map<String, String> params) {
        LogUtil.info("UIJavascriptInterface", "onSubscribe not handled here: " + params);
    }

    /** Opens native screen "view"; handled by the screens that have one. */
    @NewJavascriptInterface
    public void openNative(Map<String, String> params) {
        LogUtil.info("UIJavascriptInterface", "openNative not handled here: " + params);
    }

    /** Opens native dialog "type"; handled by the screens that have one. */
    @NewJavascriptInterface
    public void openDialog(Map<String, String> params) {
        LogUtil.info("UIJavascriptInterface", "openDialog not handled here: " + params);
    }

    @NewJavascriptInterface
    public void fansPushPrivilegeConfig(Map<String, String> params) {
        String index = params.get("index");
        if (TextUtils.isEmpty(index)) {
            LogUtil.error("UIJavascriptInterface", "fansPushPrivilegeConfig without index");
            return;
        }
        FansPushPrivilegeConfigEvent event = new FansPushPrivilegeConfigEvent();
        event.index = index;
        EventCenter.post(event);
    }
}
