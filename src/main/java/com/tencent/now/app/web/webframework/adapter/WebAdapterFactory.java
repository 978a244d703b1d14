/*
 * Decides whether a page uri opens in React Native or in a web view. React Native is chosen only
 * on API 21 or later with forceWebView off, and only when the shared host has a live instance. The
 * uri's query must also name the rn module with a bundle id whose bundle file exists. Finally,
 * that bundle's config.json must parse, give a module name, and require a version no higher than
 * the app's version code. Every other case gets a WebViewAdapter. Bundle and config paths come
 * from external storage under the sdcard debug switch, otherwise from the per-bid file path
 * helper.
 */
package com.tencent.now.app.web.webframework.adapter;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.hy.common.utils.FileUtils;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.rnbridge.nowreact.NowReactNativeHost;
import com.tencent.now.app.rnbridge.nowreact.NowReactNativeHostMgr;
import com.tencent.now.app.rnbridge.nowreact.RNConfig;
import com.tencent.now.app.web.webframework.WebUtil;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 1.resolve real web loading strategy
 * 2.create the adapter
 */
class WebAdapterFactory {


    static BaseWebAdapter createAdapter(String uri) {
        BaseWebAdapter adapter = null;

        // A null uri, an API level below 21, or forced web view returns before the React Native
        // host is looked up.
        if (uri == null || Build.VERSION.SDK_INT < 21 || DebugSwitch.forceWebView) {
            Log.i("WebAdapterFactory", "use web");
            return new WebViewAdapter();
        }
        NowReactNativeHostMgr reactNativeHostMgr = NowReactNativeHostMgr.getInstance();
        NowReactNativeHost host = reactNativeHostMgr.getNowReactNativeHost();
        // React Native counts as usable only when both the host and its instance exist.
        boolean soIsOk = host != null && host.getReactNativeInstance() != null;
        if (soIsOk) {
            RNConfig config = resolveRnConfig(uri);
            if (config != null) {
                Log.i("WebAdapterFactory", "use react");
                adapter = new ReactNativeAdapter(config);
            } else {
                Log.i("WebAdapterFactory", "use web");
                adapter = new WebViewAdapter();
            }
        } else {
            Log.i("WebAdapterFactory", "so is not ok, just use web");
            adapter = new WebViewAdapter();
        }
        return adapter;
    }


    /**
     * Returns null, meaning web view, unless _md is exactly "rn" and _bid is present. For
     * "...?_md=rn&_bid=123" the module is "rn" and the bid is "123".
     */
    private static RNConfig resolveRnConfig(String uri) {
        Uri realUri = Uri.parse(uri);
        Log.i("WebAdapterFactory", "uri = " + realUri);
        String module = realUri.getQueryParameter("_md");
        Log.i("WebAdapterFactory", "md = " + module);
        if (module != null && module.equals("rn")) {
            String bid = realUri.getQueryParameter("_bid");
            Log.i("WebAdapterFactory", "bid = " + bid);
            if (bid == null) {
                return null;
            } else {
                String rnSingle = realUri.getQueryParameter("rnSingle");
                // Single-bundle mode is the default: an absent rnSingle gives null, which is not
                // "false", so it is true. Only the exact string "false" selects the index bundle.
                boolean isUseSingleReact =  !"false".equals(rnSingle);
                String bundlePath = getBundlePath(bid,isUseSingleReact);
                File bundleFile = new File(bundlePath);
                boolean bundleExist = bundleFile.exists();
                // A missing bundle file falls back to web view without reading the config.
                if (bundleExist) {
                    String configJsonPath = getConfigJsonPath(bid);
                    // The content read here may be null, which buildRnConfig turns into a null
                    // config.
                    String json = WebUtil.readFileContent(configJsonPath);
                    return buildRnConfig(json, bid,isUseSingleReact);
                } else {
                    return null;
                }
            }
        } else {
            return null;
        }
    }

    /**
     * Returns null for null json, unparseable json, a missing or non-numeric required-version, an
     * app version below the required one, or an empty module name. A missing module-name leaves
     * componentName null, which the isEmpty check then rejects. A missing required-version leaves
     * version null, and parseInt(null) throws into the catch that returns null.
     */
    private static RNConfig buildRnConfig(String json, String bid,boolean isUseSingleReact) {
        RNConfig config = null;
        if (json != null) {
            json = WebUtil.prepareJson(json);
            JSONObject object = null;
            try {
                object = new JSONObject(json);
            } catch (JSONException e) {
                LogUtil.printStackTrace(e);
                return config;
            }
            String componentName = null;
            try {
                componentName = object.getString("module-name");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            String version = null;
            try {
                version = object.getString("required-version");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            int appVersionCode = getVersionCode(AppRuntime.getContext());
            int versionCode;
            try {
                versionCode = Integer.parseInt(version);
            } catch (Exception e) {
                return config;
            }
            // With app versionCode 120, a required-version of "110" passes and "130" yields null.
            if (appVersionCode >= versionCode) {
                if (!TextUtils.isEmpty(componentName) && !TextUtils.isEmpty(componentName)) {
                    config = new RNConfig();
                    config.mJSComponentName = componentName;
                    config.mJSVersion = version;
                    config.bid = bid;
                    config.isUseSingleReact = isUseSingleReact;
                }
            }
        }
        return config;
    }

    /**
     * Returns 0 when the package lookup fails, so only configs requiring version 0 or lower then
     * pass.
     */
    private static int getVersionCode(Context context) {
        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo;
        int versionCode = 0;
        try {
            packageInfo = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }
    /**
     * Under sdcard loading the bundle file follows DebugSwitch.useSingleReactBundle rather than
     * isUseSingleReact, matching the choice in launchReact. business.android.jsbundle is the
     * single-bundle file and index.android.jsbundle the other.
     */
    private static String getBundlePath(String bid, boolean isUseSingleReact){
        String bundlePath;
        if (DebugSwitch.loadRnBundleFromSdcard) {
            String externalStorage = Environment.getExternalStorageDirectory() + File.separator;
            if (DebugSwitch.useSingleReactBundle) {
                bundlePath = externalStorage + bid + "/bundle/business.android.jsbundle";
            } else {
                bundlePath = externalStorage + bid + "/bundle/index.android.jsbundle";
            }
        } else {
            if(isUseSingleReact) {
                bundlePath = FileUtils.getBidFilePath(bid, "bundle/business.android.jsbundle");
            }else{
                bundlePath = FileUtils.getBidFilePath(bid, "bundle/index.android.jsbundle");
            }
        }
        return bundlePath;
    }

    /**
     * config.json sits beside the bundle under the same root, whichever bundle mode is used.
     */
    private static String getConfigJsonPath(String bid) {
        String path = "";
        if (DebugSwitch.loadRnBundleFromSdcard) {
            path = Environment.getExternalStorageDirectory() + File.separator;
            path += bid + "/bundle/config.json";
        } else {
            path = FileUtils.getBidFilePath(bid, "bundle/config.json");

        }
        return path;
    }


}
