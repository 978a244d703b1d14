/*
 * Script bridge for pendant web pages. Methods marked @NewJavascriptInterface receive a parameter
 * map from the page and act on the pendant view controller, the half-size pendant dialog, the
 * login service or activity launches. Results go back to the page through JSCallDispatcher, mostly
 * via setJSCallResult, which attaches the current login info. mLastOpenWebTime is shared by
 * openPendantWebview and activitywebviewopenurl, so a second open within 300 ms is dropped. The
 * setters must be called before the page invokes methods that read those fields; PendantDialog
 * sets every one except the view controller.
 */
package com.tencent.ilive.pendantcomponent.model;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginObserver;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.falco.base.libapi.web.WebInterface;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.pendantcomponent.PendantComponentImpl;
import com.tencent.ilive.pendantcomponent.PendantViewController;
import com.tencent.ilive.pendantcomponent.dialog.PendantDialog;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;
import com.tencent.ilivesdk.webcomponent.activity.WebActivity;
import com.tencent.ilivesdk.webcomponent.js.AppJavascriptInterface;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.jsmodule.NewJavascriptInterface;
import com.tencent.okweb.webview.BaseWebView;

import java.util.Map;

/**
 * Description: 扩展js和java交互的对象
 */
public class PendantJavascriptInterface extends AppJavascriptInterface {
    public final String TAG = "PendantJavascriptInterface";

    public final BaseWebClient mWebManager;
    public final LogInterface mLogger;
    public PendantViewController mPendantViewController;
    /**
     * The dialog this bridge can dismiss; it is replaced on each accepted openPendantWebview call.
     */
    public PendantDialog mHalfSizeWebviewDialog;
    public LoginServiceInterface mLoginServiceInterface;
    public LoginObserver mLoginObserver;
    public WebInterface mWebInterface;
    public BaseWebView mWebView;
    public PendantComponentImpl mPendantComponentImpl;

    public ToastInterface mToastInterface;

    /**
     * Time in ms of the last accepted open, shared by both open methods for the 300 ms debounce.
     */
    public long mLastOpenWebTime;
    /**
     * Guards against registering a second login observer on repeated openLoginPage calls.
     */
    public boolean mIsInitLoginListener = false;
    /**
     * The latest callback name from the page; the login observer reads it when login succeeds
     * later, so a newer openLoginPage call redirects that reply.
     */
    public String mJsCallbackValue;

    public PendantJavascriptInterface(BaseWebClient manager, LogInterface logger) {
        super(manager);

        this.mLogger = logger;
        this.mWebManager = manager;
    }

    public PendantJavascriptInterface(BaseWebClient manager, LogInterface logger, PendantDialog halfSizeWebviewDialog) {
        super(manager);

        this.mLogger = logger;
        this.mWebManager = manager;
        this.mHalfSizeWebviewDialog = halfSizeWebviewDialog;
    }

    public void setPendantViewController(PendantViewController viewController) {
        mPendantViewController = viewController;
    }

    public void setLoginServiceInterface(LoginServiceInterface loginServiceInterface) {
        this.mLoginServiceInterface = loginServiceInterface;
    }

    public void setPendantComponentImpl(PendantComponentImpl pendantComponentImpl) {
        mPendantComponentImpl = pendantComponentImpl;
    }
    public void setWebInterface(WebInterface mWebInterface) {
        this.mWebInterface = mWebInterface;
    }

    public void setToastInterface(ToastInterface toastInterface){
        this.mToastInterface = toastInterface;
    }

    /**
     * Requires mLoginServiceInterface to be set; the observer stays registered until onJsDestroy
     * removes it.
     */
    private void initLoginListener() {
        mLoginObserver = new LoginObserver() {
            @Override
            public void onLoginSuccess() {
                if (mWebManager == null) {
                    return;
                }
                setJSCallResult(mJsCallbackValue, 0);
            }
        };
        mLoginServiceInterface.addLoginObserver(mLoginObserver);
        mIsInitLoginListener = true;
    }

    @NewJavascriptInterface
    public void showWebPendant(Map<String, String> param) {
        mLogger.i(TAG, "showWebPendant");
        String viewId = param.get("view_id");
        mLogger.i(TAG, "showWebPendant viewId " + viewId);
        // A missing or non-numeric view_id leaves 0, which is still passed to the controller.
        long viewIdLong = 0;
        try {
            viewIdLong = Long.parseLong(viewId);
        } catch (Exception e) {
            mLogger.e(TAG, "showWebPendant e" + e.toString());
        }
        if (mPendantViewController != null) {
            // Without a view controller, the request is only logged.
            mPendantViewController.showContainerForView(viewIdLong);
        } else {
            mLogger.i(TAG, "showWebPendant mPendantViewController = null");
        }
    }

    @NewJavascriptInterface
    public void hideWebPendant(Map<String, String> param) {
        mLogger.i(TAG, "hideWebPendant");
        if (mPendantViewController != null) {
            mPendantViewController.hideWebContainer(false);
        } else {
            mLogger.i(TAG, "hideWebPendant mPendantViewController = null");
        }

    }

    @NewJavascriptInterface
    public void openLoginPage(Map<String, String> param) {
        if (mLoginServiceInterface != null) {
            mJsCallbackValue = param.get("callback");
            mLogger.i(TAG, "openLoginPage");
            // Guests trigger the no-login flow and are answered later by the login observer;
            // logged-in users get an immediate reply with code 0.
            if (mLoginServiceInterface.isGuest()) {
                NoLoginObserver.NoLoginReason noReason = NoLoginObserver.NoLoginReason.GUEST;
                mLoginServiceInterface.notifyNoLogin(noReason);
                if (!mIsInitLoginListener) {
                    initLoginListener();
                }
            } else {
                mLogger.i(TAG, "登录成功，重新刷cookie");
                if (mWebInterface != null) {
                    mWebInterface.Z();
                    setJSCallResult(mJsCallbackValue, 0);
                } else {
                    mLogger.e(TAG, "mWebInterface == null");
                }
            }
        }
    }

    @NewJavascriptInterface
    public void openSchema(Map<String, String> param) {
        mLogger.i(TAG, "openschema");
        if (param == null) return;
        String schema = param.get("schema");
        if (schema == null) return;
        mJsCallbackValue = param.get("callback");
        Uri uri = Uri.parse(schema);
        // The scheme is opened in a new task only if some activity resolves it; otherwise the page
        // gets code -1 instead of 0.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        int errCode = 0;
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(mActivity.getPackageManager()) != null) {
            mActivity.startActivity(intent);
        } else {//没有应用可以启动

            mLogger.i(TAG, "未找到scheme指定应用");
            errCode = -1;
        }
        setJSCallResult(mJsCallbackValue, errCode);
    }

    @NewJavascriptInterface
    public void openPendantWebview(Map<String, String> param) {
        long curTime = System.currentTimeMillis();
        // Debounce: a call 200 ms after the last accepted open is dropped, while one 300 ms later
        // proceeds and records the new time.
        if (curTime - mLastOpenWebTime < 300) {
            return;
        }
        mLastOpenWebTime = curTime;
        mLogger.i(TAG, "openPendantWebview");
        if (param == null) return;

        String url = param.get("url");
        // A missing or unparsable height leaves 0, which selects the 60 percent default.
        int heightPercent = 0;
        try {
            heightPercent = Integer.valueOf(param.get("height"));
        } catch (Exception e) {

        }

        Bundle bundle = new Bundle();
        bundle.putString("url", url);
        // Height is a percentage of the screen height: on a 2000 px screen, 0 gives 1200 px and 50
        // gives 1000 px; width is always the full screen width.
        bundle.putInt("height", heightPercent == 0 ? (int)(getScreenHeight() * 0.6f) : getScreenHeight()*heightPercent / 100);
        bundle.putInt("width", getScreenWidth());

        bundle.putFloat("dimAmount", 0.0f);
        // Any earlier pendant dialog is dismissed before its reference is replaced.
        if (mHalfSizeWebviewDialog != null) {
            mHalfSizeWebviewDialog.dismiss();
        }
        mHalfSizeWebviewDialog = new PendantDialog();
        mHalfSizeWebviewDialog.setArguments(bundle);
        mHalfSizeWebviewDialog.setLogger(mPendantComponentImpl.getAdapter().getLogger());
        mHalfSizeWebviewDialog.setComponentImpl(mPendantComponentImpl);
        mHalfSizeWebviewDialog.setLoginService(mPendantComponentImpl.getAdapter().getLoginService());
        // mActivity must be a FragmentActivity for this cast.
        mHalfSizeWebviewDialog.show(((FragmentActivity) mActivity).getSupportFragmentManager(), "fromWebHalfWeb");
    }

    @NewJavascriptInterface
    public void closePendantWebview(Map<String, String> param) {
        mLogger.i(TAG, "closePendantWebview");
        if (mHalfSizeWebviewDialog != null) {
            mHalfSizeWebviewDialog.dismiss();
        }
    }

    public int getScreenHeight() {

        return UIUtil.getScreenHeight(mActivity);
    }

    public int getScreenWidth() {

        return UIUtil.getScreenWidth(mActivity);
    }

    @NewJavascriptInterface
    public void setPendantSize(Map<String, String> param) {
        if (param == null) {
            return;
        }

        int width = 0;
        int height = 0;
        try {
            // Width and height are read in dp and converted to pixels; an empty or missing value
            // counts as 0.
            width = dip2px(TextUtils.isEmpty(param.get("width")) ? 0 : Integer.valueOf(param.get("width")));
            height = dip2px(TextUtils.isEmpty(param.get("height")) ? 0 : Integer.valueOf(param.get("height")));
            // When both are 0, the ratios are percentages of the screen, so width_ratio 80 on a
            // 1080 px wide screen gives 864 px.
            if (width == 0 && height == 0) {
                int widthRatio = Integer.valueOf(param.get("width_ratio"));
                int heightRatio = Integer.valueOf(param.get("height_ratio"));
                width = getScreenWidth() * widthRatio / 100;
                height = getScreenHeight() * heightRatio / 100;
            }

        } catch (Exception e) {
            // Any parse failure, including a missing ratio, keeps the web view's current layout
            // size; setWebView must have been called.
            e.printStackTrace();
            width = mWebView.getLayoutParams().width;
            height = mWebView.getLayoutParams().height;
        }
        ViewGroup.LayoutParams layoutParams = mWebView.getLayoutParams();
        layoutParams.width = width;
        layoutParams.height = height;
        mWebView.setLayoutParams(layoutParams);
        // 回调
        JSCallDispatcher.with(mWebClient.getJsSender())
                .setCallbackName(param.get("callback"))
                .setErrorCode(1)
                .setKeepCallback(false)
                .dispatch();
    }

    private int dip2px(float pxValue) {
        return UIUtil.dpToPx(mActivity, pxValue);
    }

    public void setWebView(BaseWebView webView) {
        this.mWebView = webView;
    }

    @NewJavascriptInterface
    public void activitywebviewopenurl(Map<String, String> param) {
        mLogger.i(TAG,"activitywebviewopenurl");
        if (param == null) {
            return;
        }
        // Only checked here; the time is recorded in jumpWebActivity, so a jump delayed by the
        // permission request records when it actually runs.
        long curTime = System.currentTimeMillis();
        if (curTime - mLastOpenWebTime < 300) {
            return;
        }
        // If the host allows floating windows, the window config is enabled and the jump waits for
        // the permission request's callback; otherwise it happens at once.
        if (mPendantComponentImpl.getAdapter().getHostProxy().getSdkInfo().isFloatWindowEnabled()) {
            mPendantComponentImpl.getAdapter().getFloatWindowConfig().setFloatWindowEnabled(true);
            mPendantComponentImpl.getAdapter().getFloatWindowPermission().requestPermission(mActivity, new Runnable() {
                @Override
                public void run() {
                    jumpWebActivity(param);
                }
            });
        } else {
            jumpWebActivity(param);
        }
    }

    @NewJavascriptInterface
    public void closeActivityWebView(Map<String, String> param) {
        mLogger.i(TAG, "closeActivityWebView");
        if (mPendantViewController != null) {
            mPendantViewController.hideWebContainer(true);
        } else {
            mLogger.i(TAG, "closeActivityWebView mPendantViewController = null");
        }
    }

    /**
     * The page is opened in WebActivity with needskey set and the url tagged by getFormatUrl.
     */
    private void jumpWebActivity(Map<String, String> param) {
        mLastOpenWebTime = System.currentTimeMillis();
        String url = param.get("url");
        Intent intent = new Intent(mActivity, WebActivity.class);
        intent.putExtra("needskey", true);
        intent.putExtra("url", getFormatUrl(url));
        StartWebViewHelper.startWebActivity(mActivity, intent);
    }

    /**
     * Appends fromid=unknown after "&" when the url already has a query and after "?" otherwise;
     * an empty or null url yields null.
     */
    private String getFormatUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        StringBuilder sb = new StringBuilder(url);
        sb.append(url.contains("?") ? "&" : "?").append("fromid=").append("unknown");
        return sb.toString();
    }

    /**
     * Dismisses whichever pendant dialog this bridge last opened or was given.
     */
    public void hideHalfWebViewDialog(){
        if (mHalfSizeWebviewDialog != null) {
            mHalfSizeWebviewDialog.dismiss();
        }
    }

    /**
     * Unregisters the login observer that openLoginPage adds for guests.
     */
    @Override
    public void onJsDestroy() {
        if (mLoginServiceInterface != null) {
            mLoginServiceInterface.removeLoginObserver(mLoginObserver);
        }
    }

    /**
     * With no login info, the reply carries uid 0, tinyid 0 and a null a2; the callback is kept,
     * so the page can receive later replies under the same name.
     */
    private void setJSCallResult(String jsCallback, int code) {
        long uid = 0;
        byte[] a2 = null;
        long tinyId = 0;
        LoginInfo info = mPendantComponentImpl.getAdapter().getLoginService().getLoginInfo();
        if (info != null) {
            uid = mPendantComponentImpl.getAdapter().getLoginService().getLoginInfo().uid;
            a2 = mPendantComponentImpl.getAdapter().getLoginService().getLoginInfo().a2;
            tinyId = mPendantComponentImpl.getAdapter().getLoginService().getLoginInfo().tinyId;
        }

        JSCallDispatcher.with(mWebManager.getJsSender())
                .setCallbackName(jsCallback)
                .setErrorCode(0)
                .setKeepCallback(true)
                .addParam("code", Integer.valueOf(code))
                .addParam("uid", Long.valueOf(uid))
                .addParam("a2", a2)
                .addParam("tinyid", Long.valueOf(tinyId))
                .dispatch();
    }

    @Override
    public String getName() {
        return "app";
    }

    @Override
    public void onJsCreate() {
    }
}
