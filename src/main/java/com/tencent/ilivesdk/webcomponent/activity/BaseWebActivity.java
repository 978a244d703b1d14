/*
 * Hosts a web page in a fragment activity. onCreate reads the launch extras into fields, builds
 * the title bar, builds a web client, registers the JS modules, attaches the views and loads the
 * url. Lifecycle calls are forwarded to the web adapter. Visibility and network changes are
 * reported to page callbacks through JSCallDispatcher. A connectivity receiver turns raw network
 * types into states 0, 1 or 2 for onNetworkStateChanged. On finish, selection values are read back
 * by reflection from a notify-util class, if it is present, and returned as the activity result.
 */
package com.tencent.ilivesdk.webcomponent.activity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import com.tencent.falco.utils.KeyboardUtil;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilivesdk.webcomponent.R;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.js.AppJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.ComodityJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.DeviceJavacriptInterface;
import com.tencent.ilivesdk.webcomponent.js.ExternalJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.LoginJsModule;
import com.tencent.ilivesdk.webcomponent.js.MediaJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.ReportJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.js.UIJavascriptInterface;
import com.tencent.ilivesdk.webcomponent.utils.LogUtil;
import com.tencent.ilivesdk.webcomponent.utils.PerformanceUtil;
import com.tencent.litenow.titlebar.CommonActionBar;
import com.tencent.okweb.framework.binding.BindingProxyCreator;
import com.tencent.okweb.framework.binding.IBindingProxy;
import com.tencent.okweb.framework.calljs.JSCallDispatcher;
import com.tencent.okweb.framework.component.ITitle;
import com.tencent.okweb.framework.config.WebConfig;
import com.tencent.okweb.framework.core.adapter.BaseWebAdapter;
import com.tencent.okweb.framework.core.client.BaseWebClient;
import com.tencent.okweb.framework.core.client.WebBuilder;
import com.tencent.okweb.framework.core.ui.IWebParentProxy;
import com.tencent.okweb.framework.jsmodule.BaseJSModule;
import com.tencent.okweb.framework.jsmodule.BaseJSModuleRegistry;
import com.tencent.okweb.framework.jsmodule.EventJavascriptInterface;
import com.tencent.okweb.framework.loadstrategy.BaseStrategy;
import com.tencent.okweb.framework.loadstrategy.StrategyCreator;
import com.tencent.okweb.framework.widget.IWebRefreshParent;
import com.tencent.okweb.utils.Provider;
import com.tencent.okweb.webview.BaseWebView;
import com.tencent.okweb.webview.adapter.WebViewAdapter;
import com.tencent.okweb.webview.binding.IWebViewBindingProxy;
import com.tencent.okweb.webview.strategy.NormalStrategy;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public abstract class BaseWebActivity extends FragmentActivity implements IWebParentProxy {

    /**
     * Uses the runtime class's simple name, so each subclass logs under its own name.
     */
    public final String TAG = getClass().getSimpleName();
    public String url;
    public boolean safeUrl;
    public FrameLayout containerLayout;
    public Bundle intentExtras;
    //封面Url
    public String coverUrl;
    public ITitle title;
    public boolean progressVisible = true;
    public boolean hardwareAccelerated;
    public boolean removeLoadingByWeb = false;
    //反射得到的QQNotifyUtil，用于读写选中联系人相关的静态字段
    public Class<?> notifyUtilClass = null;
    /**
     * clearHistory and clearCacheOnLoad are never read from the intent, so they reach getWebConfig
     * as false unless a subclass sets them.
     */
    public boolean clearHistory = false;
    public boolean clearCacheOnLoad = false;

    /**
     * True between onResume and onPause.
     */
    public boolean resumed = false;
    public BaseWebClient webClient;
    public BaseWebAdapter webAdapter;

    /**
     * Set by the binding proxy in initWebClient only when the adapter is a WebViewAdapter; while
     * it is null, the back button simply finishes.
     */
    public BaseWebView webView;

    public NetworkReceiver networkReceiver = new NetworkReceiver();
    /**
     * Network name last reported to the page, sent as oldType in the next networkchange call.
     */
    public String networkName;

    /**
     * Receives connectivity broadcasts, ignores repeats of the raw network type and maps a new
     * type onto the state the page sees.
     */
    private class NetworkReceiver extends BroadcastReceiver {
        public final String logTag = "network_log";

        /**
         * Sentinel that equals neither -1 nor any real network type, so the first broadcast
         * received always passes the repeat check.
         */
        public int lastType = 0xFFFF;

        @Override
        public void onReceive(Context context, Intent intent) {

            if (null == intent) {
                return;
            }

            if (!intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                return;
            }
            ConnectivityManager manager =
                    (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo netInfo = manager.getActiveNetworkInfo();

            // -1 表示当前没有可用网络
            int curType = (null == netInfo) ? -1 : netInfo.getType();
            LogUtil.warn(
                    logTag, "cur type: " + curType + " last type: " + lastType + " cur hash code" + hashCode());

            // Only the raw type is compared. Wifi, then no network, then wifi again dispatches
            // each time, but two broadcasts in a row both reporting wifi dispatch once.
            if (lastType == curType) {
                LogUtil.warn(logTag, "same type, ignore!");
                return;
            }

            // No network gives 0 and also shows a toast, wifi gives 2, and any other type gives 1.
            // For example, a switch from wifi to mobile data sends 1.
            if (curType == -1) {
                WebComponentManager.getInstance().getToastInterface().showToast(getString(R.string.web_network_error));
                dispatchNetworkState(BaseWebActivity.this,0);
            } else if (curType == ConnectivityManager.TYPE_WIFI) {
                dispatchNetworkState(BaseWebActivity.this,2);
            } else {
                dispatchNetworkState(BaseWebActivity.this,1);
            }

            // Recorded only after a dispatch, so ignored repeats leave it unchanged.
            lastType = curType;
        }
    }


    /**
     * Static bridge from the receiver to the instance; the receiver passes its enclosing activity.
     */
    public static void dispatchNetworkState(final BaseWebActivity activity, final int newType) {
        activity.onNetworkStateChanged(newType);
    }

    @Override
    public WebConfig getWebConfig() {
        return new WebConfig.Builder()
                .setClearHistory(clearHistory)
                .setHardwareAccelerated(hardwareAccelerated)
                .setRemoveLoadingByWeb(removeLoadingByWeb)
                .setClearCache(clearCacheOnLoad)
                .setNeedProgress(progressVisible)
                .setNeedLoadingView(true)
                .setNeedSafeCheck(safeUrl)
                .setTitle(title)
                .build();
    }

    /**
     * Subclasses override this to use another layout. The layout needs a view with id container,
     * because onCreate uses it and its parent without a null check; action_bar may be absent here.
     */
    public int getLayoutId(){
        return R.layout.activity_pullfresh_webview;
    }

    /**
     * Returns null when there is no intent or no action_bar view. right_close replaces the left
     * group with a close icon, and hide_title_left only hides the left group. Otherwise the left
     * button goes back in web history, and finishes when there is no history.
     */
    public ITitle createTitleBar() {
        View actionBar = findViewById(R.id.action_bar);
        Intent intent = getIntent();
        ITitle commonActionBar = null;
        if (intent == null) {
            return commonActionBar;
        }
        if (actionBar != null) {
            // With leftClickClose set, the left button finishes at once instead of going back in
            // web history.
            boolean leftClickClose = intent.getBooleanExtra("leftClickClose", false);
            commonActionBar = new CommonActionBar(this, actionBar);
            commonActionBar.setWebClient(webClient);
            if (intent.getBooleanExtra("right_close", false)){
                commonActionBar.hideLeftGroup();
                commonActionBar.setRightImage(R.drawable.pm_close);
                commonActionBar.setOnRightGroupClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
            } else if (intent.getBooleanExtra("hide_title_left", false)) {
                commonActionBar.hideLeftGroup();
            } else {
                commonActionBar.setOnLeftBtnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (!leftClickClose && null != webView && webView.canGoBack()) {
                            webView.goBack();
                        } else {
                            finish();
                        }
                    }
                });
            }
            if (intent.getBooleanExtra("hide_title_divider", false)) {
                commonActionBar.hideDividerLine();
            }
            commonActionBar.show();
        }
        return commonActionBar;
    }

    @Override
    public void finish() {
        LogUtil.logStep(TAG, "finish");
        if (getCurrentFocus() != null) {
            KeyboardUtil.hideSoftInput(this, getCurrentFocus());
        }

        if (null != webAdapter) {
            webAdapter.release();
        }

        try {
            if (null != notifyUtilClass) {
                Field sSelectUinsField = notifyUtilClass.getField("sSelectedUin");
                Field sSelectedWordingTextField = notifyUtilClass.getField("sSelectedWordingText");
                // A result is set only when both the selected uin string and the wording are
                // non-empty; otherwise any earlier result stands. Static Field.get ignores its
                // receiver, so passing the Class object is harmless.
                if (!TextUtils.isEmpty((String)sSelectUinsField.get(notifyUtilClass))
                        && !TextUtils.isEmpty((String)sSelectedWordingTextField.get(notifyUtilClass))) {
                    // The launch intent itself is reused as the result data, so the caller also
                    // gets back the extras it sent.
                    Intent intent = getIntent();
                    Field sSelectedCountField = notifyUtilClass.getField("sSelectedCount");
                    Field sSelectedUinJsonArrayField =
                            notifyUtilClass.getField("sSelectedUinJsonArray");
                    intent.putExtra("selected_uins", (String)sSelectUinsField.get(notifyUtilClass));
                    intent.putExtra("selected_wording", (String)sSelectedWordingTextField.get(notifyUtilClass));
                    // The unboxing cast needs the field to hold an int or Integer. Any other type
                    // throws here, before setResult, and the error is logged.
                    intent.putExtra("selected_count", (int)sSelectedCountField.get(notifyUtilClass));
                    intent.putExtra("selected_uins_json_array",
                            (String)sSelectedUinJsonArrayField.get(notifyUtilClass));
                    setResult(Activity.RESULT_OK, intent);
                }
            }
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        super.finish();
    }


    /**
     * Each module is keyed by its getName(), and registerJsModule replaces an existing entry with
     * the same name. A subclass can therefore call this first and then register its own modules.
     */
    public void registerJsInterfaces() {
        registerJsModule(new UIJavascriptInterface(webClient));
        registerJsModule(new AppJavascriptInterface(webClient));
        registerJsModule(new DeviceJavacriptInterface(webClient));
        registerJsModule(new MediaJavascriptInterface(webClient));
        registerJsModule(new EventJavascriptInterface(webClient));
        registerJsModule(new ComodityJavascriptInterface(webClient));
        registerJsModule(new ReportJavascriptInterface(webClient));
        registerJsModule(new ExternalJavascriptInterface(webClient));
        registerJsModule(new LoginJsModule(webClient));
    }

    /**
     * Removes the container's children, then calls the hidden InputMethodManager.windowDismissed
     * method with this window's token. Reflection failures are only logged, and the UIUtil helpers
     * still run.
     */
    public final void cleanupInputViews() {
        final View container = findViewById(R.id.container);
        if (container instanceof ViewGroup) {
            ((ViewGroup)container).removeAllViews();
        }
        InputMethodManager imm = (InputMethodManager)getSystemService(Context.INPUT_METHOD_SERVICE);
        try {
            Method windowDismissedMethod = InputMethodManager.class.getMethod("windowDismissed",
                    IBinder.class);
            if (windowDismissedMethod != null) {
                windowDismissedMethod.setAccessible(true);
                windowDismissedMethod.invoke(imm, getWindow().getDecorView().getWindowToken());
            }
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
        }
        UIUtil.fixInputMethodLeak(this);
        UIUtil.hideKeyboard(this);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Code 1 forwards both codes in a Bundle to the media module's finishOpenCamera.
                // Nothing happens if the client or the media module is absent.
                final Bundle extras = new Bundle();
                extras.putInt("requestCode", requestCode);
                extras.putInt("resultCode", resultCode);
                if (null != webClient) {
                    MediaJavascriptInterface mediaJavascriptInterface =
                            (MediaJavascriptInterface)webClient.getJsModuleProvider()
                                    .findModuleProvider("media");
                    if (null != mediaJavascriptInterface) {
                        mediaJavascriptInterface.finishOpenCamera(extras);
                    }
                }
                break;

            case 112:
                // Code 112 acts only on result code 2; missing medal extras reach the page as 0.
                if (resultCode == 2) {
                    int medal_id = data.getIntExtra("medal_id", 0);
                    int medal_type = data.getIntExtra("medal_type", 0);
                    int medal_index = data.getIntExtra("medal_index", 0);
                    LogUtil.logStep(TAG,
                            "medalId is " + medal_id + ", medalType is " + medal_type + ", medalIndex is "
                                    + medal_index);
                    JSCallDispatcher.with(webClient.getJsSender())
                            .setCallbackName("medalCallback")
                            .setErrorCode(0)
                            .setKeepCallback(false)
                            .addParam("medal_id", medal_id)
                            .addParam("medal_type", medal_type)
                            .addParam("medal_index", medal_index)
                            .dispatch();
                }
                break;

            case 895:
                // Code 895 sends the new name only if the page registered a titleEdit callback; an
                // empty or null callback name skips the call.
                if (resultCode == Activity.RESULT_OK) {
                    String newName = data.getStringExtra("newName");
                    LogUtil.logStep(TAG, "new name=" + newName);
                    String callback = webClient.getCallback("titleEdit");
                    if (!TextUtils.isEmpty(callback)) {
                        JSCallDispatcher.with(webClient.getJsSender())
                                .setCallbackName(callback)
                                .setErrorCode(0)
                                .setKeepCallback(false)
                                .addParam("name", newName)
                                .dispatch();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * A true from onBackPressed() means the client consumed the key. If the default handling throws, the
     * activity finishes instead.
     */
    @Override
    public void onBackPressed() {
        if (null != webClient && webClient.onBackPressed()) {
            LogUtil.logStep(TAG, "Activity onBackPressed: consume it, just return");
            return;
        }
        try {
            LogUtil.logStep(TAG, "Activity super.onBackPressed");
            super.onBackPressed();
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LogUtil.logStep("LOAD_TAG", "Web click");
        PerformanceUtil.startTiming("web_performance");
        final Intent intent = getIntent();
        // Keeps the soft keyboard hidden on entry and resizes the window when the keyboard
        // appears.
        getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN
                        | WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        try {
            // On a failed inflation onCreate stops here with webAdapter still null, so onDestroy
            // later skips the receiver and adapter calls.
            setContentView(getLayoutId());
        } catch (Exception e) {
            LogUtil.printException(TAG, e);
            return;
        }

        getWindow().setBackgroundDrawable(null);

        // Fills url and the flags from the extras before initWebClient(url) and getWebConfig read
        // them.
        parseIntent(intent);
        //load url and register components;
        title = createTitleBar();
        initWebClient(url);
        registerJsInterfaces();

        containerLayout = findViewById(R.id.container);

        webAdapter = webClient.getWebAdapter();
        // Without an adapter the activity finishes without loading the url or registering the
        // receiver.
        if (null == webAdapter) {
            LogUtil.warn(TAG, "Web Wrapper init failed");
            finish();
            return;
        }

        // Both the container and its parent are passed, so the layout must nest the container
        // inside a ViewGroup.
        webClient.attachViews((ViewGroup)containerLayout.getParent(), containerLayout);
        webClient.loadUrl(url);

        // Starting value for oldType in the first networkchange call.
        networkName = DeviceJavacriptInterface.getNetworkName();

        //监听网络变化
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        this.registerReceiver(networkReceiver, intentFilter);

        PerformanceUtil.logTiming("web_performance","onCreate finish");

    }

    @Override
    public void onDestroy() {
        // Releases the adapter and client, then nulls both fields so any later null-checked call
        // skips its work. Input views are cleaned up before super.onDestroy.
        LogUtil.logStep(TAG, "onDestroy");
        // onCreate registers the receiver only after it has obtained an adapter.
        if(null != webAdapter){
            unregisterReceiver(networkReceiver);
            webAdapter.onDestroy();
        }
        if (null != webClient) {
            webClient.release();
        }
        webClient = null;
        webAdapter = null;

        cleanupInputViews();
        super.onDestroy();

    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        // The adapter gets the new intent first. The activity's own handling runs only when there
        // is no adapter or the adapter returns false.
        if (null == webAdapter) {
            super.onNewIntent(intent);
            return;
        }
        if (!webAdapter.onNewIntent(intent)) {
            super.onNewIntent(intent);
        }
    }

    @Override
    public void onPause() {
        LogUtil.logStep(TAG, "onPause");
        super.onPause();
        resumed = false;
        // Releases the shared component manager on every pause; onResume registers this activity's
        // client as the current one again.
        WebComponentManager.getInstance().release();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (null != webAdapter) {
            webAdapter.onResume();
        }
        PerformanceUtil.logTiming("web_performance","onResume finish");
        resumed = true;
        // Set even when webClient is null, as after a failed layout inflation in onCreate.
        WebComponentManager.getInstance().setCurrentWebClient(webClient);
        if (null == webClient) {
            return;
        }
        String call = webClient.getCallback("visibilitychange");
        // Tells the page it is visible (state 1); onStop sends state 0 through the same
        // visibilitychange callback.
        JSCallDispatcher.with(webClient.getJsSender())
                .addParam("state", 1)
                .setCallbackName(call)
                .setErrorCode(0)
                .setKeepCallback(false)
                .dispatch();
    }

    @Override
    public void onStart(){
        super.onStart();
        if (null != webAdapter) {
            webAdapter.onStart();
        }
    }

    @Override
    public void onStop() {
        LogUtil.logStep(TAG, "onStop");
        super.onStop();
        if (null != webAdapter) {
            webAdapter.onStop();
        }
        // The stop report needs a client, so it is skipped when none was built.
        if (null == webClient) {
            return;
        }
        String call = webClient.getCallback("visibilitychange");
        JSCallDispatcher.with(webClient.getJsSender())
                .addParam("state", 0)
                .setCallbackName(call)
                .setErrorCode(0)
                .setKeepCallback(false)
                .dispatch();
    }

    /**
     * Last state sent to the page. -1 differs from every state the receiver sends (0, 1, 2), so
     * the first change always gets through.
     */
    public int lastNetworkType = -1;

    /**
     * Drops changes that arrive while there is no adapter, and repeats of the mapped state. Mobile
     * data then ethernet passes the receiver's raw-type check, but both map to 1 and stop here.
     * Unlike the other dispatches in this class, this one sets keepCallback to true.
     */
    public final void onNetworkStateChanged(int state) {
        if (null == webAdapter) {
            return;
        }

        if (null == webAdapter || lastNetworkType == state) {
            return;
        }
        lastNetworkType = state;
        String call = webClient.getCallback("networkchange");
        JSCallDispatcher.with(webClient.getJsSender())
                .setCallbackName(call)
                .setErrorCode(0)
                .setKeepCallback(true)
                .addParam("state", lastNetworkType)
                .addParam("oldType", networkName)
                .addParam("currentType",DeviceJavacriptInterface.getNetworkName())
                .dispatch();
        // Updated after the dispatch, so the next call reports this name as oldType.
        networkName = DeviceJavacriptInterface.getNetworkName();

    }

    /**
     * All fields keep their defaults when the intent or its extras are null. When their keys are
     * absent, safe_url, progress_visible and is_hardware_acceleration default to true and
     * remove_loading_byweb to false.
     */
    public void parseIntent(Intent intent) {
        if (intent == null) {
            return;
        }
        intentExtras = intent.getExtras();
        if (intentExtras == null) {
            return;
        }
        url = intentExtras.getString("url");
        safeUrl = intentExtras.getBoolean("safe_url", true);
        coverUrl = intentExtras.getString("cover_url");

        progressVisible = intentExtras.getBoolean("progress_visible", true);
        hardwareAccelerated = intentExtras.getBoolean("is_hardware_acceleration", true);
        removeLoadingByWeb = intentExtras.getBoolean("remove_loading_byweb", false);
        // Copies selected_uins_json_array into the notify-util class's static field.
        // getDeclaredField only finds fields declared on that class itself, and a missing field
        // throws and is logged.
        if (null != notifyUtilClass) {
            try {
                Field sSelectedUinJsonArrayField = notifyUtilClass.getDeclaredField("sSelectedUinJsonArray");
                if(null != sSelectedUinJsonArrayField){
                    sSelectedUinJsonArrayField.set(notifyUtilClass,
                            intentExtras.getString("selected_uins_json_array"));
                }
            } catch (Exception e) {
                LogUtil.printException(TAG, e);
            }
        }
    }

    /**
     * The url parameter goes to WebBuilder.create, while the load strategy reads the url field at
     * the moment it is created.
     */
    public final void initWebClient(final String url) {
        webClient = WebBuilder.create(url, this).setJsModuleRegistry(new BaseJSModuleRegistry())
                .setStrategyCreator(new StrategyCreator() {
                    @Override
                    public BaseStrategy createStrategy(BaseWebAdapter adapter) {
                        return new NormalStrategy(null,BaseWebActivity.this.url);
                    }
                }).setBindingProxyCreator(new BindingProxyCreator() {
                    @Override
                    public IBindingProxy createBindingProxy(final BaseWebAdapter webAdapter) {
                        // Only a WebViewAdapter gets a binding proxy, which stores the created
                        // view in webView and supplies no refresh parent. Other adapters get null.
                        if (webAdapter instanceof WebViewAdapter){
                            return new IWebViewBindingProxy() {
                                @Override
                                public void onWebViewCreated(BaseWebView view) {
                                    webView = view;
                                }
                                @Override
                                public IWebRefreshParent getRefreshParent() {
                                    return null;
                                }
                            };
                        }
                        return null;
                    }
                }).build();
    }

    /**
     * A module already registered under the same name is cleared first. The name is then mapped to
     * a provider that returns this one instance on every get.
     */
    public void registerJsModule(final BaseJSModule module) {
        if(null != webClient.getJsModuleProvider().findModuleProvider(module.getName())){
            webClient.getJsModuleProvider().findModuleProvider(module.getName()).clear();
        }
        webClient.getJsModuleProvider().registerModuleProvider(module.getName(),new Provider<BaseJSModule>() {
            @Override
            public BaseJSModule get() {
                return module;
            }
        });
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public Activity getActivity() {
        return this;
    }


    {
        // Instance initializer: each activity instance looks the class up by name. When the class
        // is not on the classpath, the failure is swallowed and notifyUtilClass stays null.
        Class<?> tmpClz = null;
        try {
            tmpClz = Class.forName("com.tencent.now.app.start.QQNotifyUtil");
        } catch (ClassNotFoundException e) {
            tmpClz = null;
        }
        notifyUtilClass = tmpClz;
    }
}
