/*
 * Static helpers for the config service. All of them read the global Constant.adapter, so it must
 * be set before any call, and Constant.appContext must also be set for the upgrade check. The log
 * calls forward to the adapter's logger, using a tag made of "LiveConfigService|" followed by the
 * caller's name. parseConfigItems turns a JSON array of key/value items into a ConfigModel stamped
 * with the uid from getCurUid. isAppUpgraded records the app version code in shared preferences to
 * detect a version change.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ConcurrentSkipListSet;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    public static void logDebug(String parent,String message){
        Constant.adapter.getLogger().d("LiveConfigService|" + parent,message);
    }

    public static void logError(String parent,String message){
        Constant.adapter.getLogger().e("LiveConfigService|" + parent,message);
    }

    public static void logInfo(String parent,String message){
        Constant.adapter.getLogger().i("LiveConfigService|" + parent, message);
    }

    public static boolean isDebugMode(){
        return Constant.adapter.getAppInfo().isDebugMode();
    }

    /**
     * Copies into a map sized to the source. A null source gives null, and a null key or value
     * makes ConcurrentHashMap.put throw NullPointerException.
     */
    public static ConcurrentHashMap<String, String> toConcurrentMap(HashMap<String, String> map) {
        if (null == map) {
            return null;
        }
        ConcurrentHashMap<String, String> cMap = new ConcurrentHashMap<>(map.size());

        for (Map.Entry<String, String> entry : map.entrySet()) {
            cMap.put(entry.getKey(), entry.getValue());
        }
        return cMap;
    }

    /**
     * Returns true once per version change and stores the new code at once, so a second call in
     * the same version returns false. For example, stored 100 and current 101 gives true and
     * stores 101. With nothing stored, the default 0 differs from any nonzero version code, so a
     * first run counts as an upgrade.
     */
    public static boolean isAppUpgraded(){
        SharedPreferences prefs = Constant.appContext.getSharedPreferences("live_sdk_config_pref", Context.MODE_PRIVATE);
        long lastVersion = prefs.getLong("live_sdk_config_last_version", 0L);
        long curVersion = Constant.adapter.getAppInfo().getVersionCode();
        logInfo("LiveConfigService|lveConfigUtils", "isAppUpgrade-> curVersion " + curVersion + " lastVersion " + lastVersion);
        if (lastVersion != curVersion) {
            SharedPreferences.Editor editor = prefs.edit();
            editor.putLong("live_sdk_config_last_version", curVersion);
            editor.apply();
            return true;
        }
        return false;
    }

    /**
     * Falls back to 0 when there is no login service or no login info.
     */
    public static long getCurUid() {
        long uid = 0;
        LoginServiceInterface loginService = Constant.adapter.getLoginService();
        if (null != loginService) {
            LoginInfo loginInfo = loginService.getLoginInfo();
            if (null != loginInfo) {
                uid = loginInfo.uid;
            }
        }
        logInfo("LiveConfigService|lveConfigUtils", "getCurUid-> current uid = " + uid);
        return uid;
    }

    /**
     * Returns null for a null or empty array, or when any item fails to parse. Otherwise it
     * returns a model holding every item that has both key and value, with a later duplicate key
     * overwriting an earlier one. The sorted key set is filled only when needKeys is true.
     */
    public static ConfigModel parseConfigItems(JSONArray dataCfgInfos, boolean needKeys) {
        if (null == dataCfgInfos || 0 == dataCfgInfos.length()) {
            return null;
        }

        long curUid = getCurUid();
        try {
            ConfigModel model = new ConfigModel(curUid);
            ConcurrentHashMap<String,String> configs = new ConcurrentHashMap<>(dataCfgInfos.length());
            ConcurrentSkipListSet<String> keys = new ConcurrentSkipListSet<>();
            for (int i=0; i<dataCfgInfos.length(); i++) {
                // items may be JSON objects or JSON strings
                JSONObject obj = dataCfgInfos.optJSONObject(i);
                Object cfgItemObj = dataCfgInfos.get(i);
                // An item that is neither an object nor a string keeps the value optJSONObject
                // gave it, which is null, so the item is skipped.
                if (cfgItemObj instanceof JSONObject) {
                    obj = (JSONObject) cfgItemObj;
                } else if (cfgItemObj instanceof String) {
                    obj = new JSONObject((String) cfgItemObj);
                }
                if (obj != null && obj.has("key") && obj.has("value")) {
                    String key = obj.getString("key");
                    configs.put(key, obj.getString("value"));
                    if (needKeys) {
                        keys.add(key);
                    }
                }
            }
            model.setValues(configs);
            if (needKeys) {
                model.setKeys(keys);
            }
            return model;
        }catch (JSONException e) {
            logError("LiveConfigService|lveConfigUtils", "parseConfigItems-> exception = " + e.toString());
            e.printStackTrace();
        }
        return null;
    }
}
