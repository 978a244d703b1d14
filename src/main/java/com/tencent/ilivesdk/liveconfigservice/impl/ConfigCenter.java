/*
 * Keeps two config models, a common one and a per-user one, and answers key lookups from them,
 * reading from a local provider until handleConfigData first accepts a model. Incoming models are
 * routed by uid, merged into the current model and optionally written locally. Each lookup also
 * asks the query provider to fetch that key, after the relevant model's filterUpdatedKeys has
 * filtered it. The constructor publishes itself, the adapter and the app context through static
 * Constant fields, which release sets back to null.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import android.content.Context;
import android.text.TextUtils;

import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceAdapter;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCenter {

    private static final String TAG = "ConfigCenter";

    public ConfigCenter(Context context, LiveConfigServiceAdapter _adapter) {
        // These static fields make this instance the shared one, so constructing a second
        // ConfigCenter replaces the first in Constant.
        Constant.adapter = _adapter;
        Constant.appContext = context.getApplicationContext();
        Constant.configCenter = this;

        mLocalConfigProvider = new ConfigProviderLocal();
        mLoginProvider = new ConfigProviderLogin();
        mQueryConfigProvider = new ConfigProviderQuery();

        // When the app is reported as upgraded, the local database is deleted before reloadData
        // loads it, so stored configs are dropped.
        if (Utils.isAppUpgraded()) {
            loadLocalConfig();
        }

        reloadData();
    }

    /**
     * After this, the Constant fields are null for any code that reads them, and both models are
     * gone.
     */
    public void release() {
        Constant.appContext = null;
        Constant.configCenter = null;
        Constant.adapter = null;

        clearConfigModels();
    }

    public final void clearConfigModels() {
        mConfigModelCommon = null;
        mConfigModelUser = null;
    }

    public final void onUserDataComing(ConfigModel configModel, boolean isSave) {

        Utils.logInfo(TAG, "onUserDataComing-> configModel = " + configModel + ", needSave = " + isSave);

        // Same uid: merge into the existing user model. Different uid or no model yet: the new
        // model replaces it, so a user switch drops the previous user's values.
        if (null != mConfigModelUser && mConfigModelUser.getUid() == configModel.getUid()) {
            mConfigModelUser = mConfigModelUser.merge(configModel);
        } else {
            mConfigModelUser = configModel;
        }


        // Writes the merged model, not only the incoming one.
        if (isSave) {
            mLocalConfigProvider.writeConfigs(mConfigModelUser);
        }
    }

    public void reloadData() {
        Utils.logInfo(TAG, "reloadData");
        // Resetting the flag sends lookups back to the local provider until handleConfigData
        // accepts a model again.
        mIsInitialized = false;
        clearConfigModels();
        mLocalConfigProvider.loadConfigs();
    }

    /**
     * Handles an incoming config model. Models with a positive uid belong to the user,
     * the others are common.
     * @param configModel  the data model
     * @param isPersisted whether the merged model is saved locally
     */
    public void handleConfigData(ConfigModel configModel, boolean isPersisted) {
        // Null or empty models are ignored and leave mIsInitialized unchanged.
        if (configModel == null || configModel.isEmpty()) {
            return;
        }

        // Example: uid 12345 goes to the user model, while uid 0 or any negative uid goes to the
        // common model.
        if (configModel.getUid() > 0) {
            onUserDataComing(configModel, isPersisted);
        } else {
            onCommonDataComing(configModel, isPersisted);
        }

        // Set after the model is stored, so a reader of this volatile flag that sees true also
        // sees the stored model.
        mIsInitialized = true;
    }

    public final void onCommonDataComing(ConfigModel configModel, boolean isSave) {
        Utils.logInfo(TAG, "onCommonDataComing-> configModel = " + configModel + ", needSave = " + isSave);
        // The first common model is taken as is; later ones are merged into it.
        if (null == mConfigModelCommon) {
            mConfigModelCommon = configModel;
        } else {
            mConfigModelCommon = mConfigModelCommon.merge(configModel);
        }

        if (isSave) {
            mLocalConfigProvider.writeConfigs(mConfigModelCommon);
        }
    }

    public void handleLoginSuccess(String loginId) {

        // A login by the same user keeps the merged model; a missing model or a uid other than the
        // current one forces a reload.
        if (mConfigModelUser == null || mConfigModelUser.getUid() != Utils.getCurUid()) {
            Utils.logInfo(TAG, "handleLoginSuccess-> " + (mConfigModelUser == null ? "mConfigModelUser is null"
                    : "user is changed, mConfigModelUser.getUid()=" + mConfigModelUser.getUid() + ", Utils.getCurUid()" + Utils.getCurUid()));
            reloadData();
        }

        mLoginProvider.handleLoginSuccess(loginId);

    }

    /**
     * Only deletes the local provider's database; the loading itself happens in reloadData.
     */
    public final void loadLocalConfig() {
        mLocalConfigProvider.deleteDatabase();
    }


    public ConfigModel mConfigModelCommon;
    public ConfigModel mConfigModelUser;

    /**
     * volatile, so a flag set on one thread is seen by lookups running on another.
     */
    public volatile boolean mIsInitialized = false;

    public ConfigProviderLocal mLocalConfigProvider;
    public ConfigProviderLogin mLoginProvider;
    public ConfigProviderQuery mQueryConfigProvider;

    public String getConfigString(String key) {

        if (TextUtils.isEmpty(key)) {
            return null;
        }

        String result = null;
        // Before initialization, the local provider answers, with null as its default.
        if (!mIsInitialized) {
            Utils.logInfo(TAG, "getConfigString-> have not initialed");
            result = mLocalConfigProvider.getConfig(key, null);
        } else{
            // A missing user model counts as an empty value, so the common model is tried next.
            if(null != mConfigModelUser) {
                result = mConfigModelUser.getValue(key);
            }else {
                Utils.logInfo(TAG, "getConfigString-> mConfigModelUser is null");
                result = "";
            }

            // The common model is consulted only when the user value is null or empty, so a
            // non-empty user value always wins.
            if (TextUtils.isEmpty(result)) {
                Utils.logInfo(TAG, "getConfigString-> " + "mConfigModelUser=" + mConfigModelUser);
                if(null != mConfigModelCommon) {
                    result = mConfigModelCommon.getValue(key);
                }

                if (TextUtils.isEmpty(result)) {
                    Utils.logInfo(TAG, "getConfigString-> " + "mConfigModelCommon=" + mConfigModelCommon);
                }
            }

        }

        // Runs on every lookup, hit or miss, so each read also requests the key.
        queryConfigKey(key);
        Utils.logInfo(TAG, "getConfigString-> key=" + key + ", config=" + result);
        return result;
    }

    public void queryConfigKeys(List<String> keys) {

        if (null == keys || keys.isEmpty()) {
            return;
        }

        List<String> reportKeys = keys;

        // When the user model is missing or belongs to another uid, the common model filters the
        // keys; if both models are missing, all keys are sent unfiltered.
        if (null == mConfigModelUser || mConfigModelUser.getUid() != Utils.getCurUid()) {
            if (null != mConfigModelCommon) {
                reportKeys = mConfigModelCommon.filterUpdatedKeys(keys);
            }
        } else {
            reportKeys = mConfigModelUser.filterUpdatedKeys(keys);
        }

        mQueryConfigProvider.fetchServerConfigs(reportKeys);

    }

    /**
     * Request to query the key.
     */
    public void queryConfigKey(String key) {

        if (TextUtils.isEmpty(key)) {
            return;
        }

        // Wraps the single key in a one-element list for queryConfigKeys.
        List<String> keys = new ArrayList<>();

        keys.add(key);

        this.queryConfigKeys(keys);
    }

    public JSONObject getConfigJSON(String key) {

        String config = this.getConfigString(key);

        queryConfigKey(key);

        // An empty config and a string that is not valid JSON both return null.
        if (TextUtils.isEmpty(config)) {
            return null;
        }

        JSONObject result = null;
        try {
            result = new JSONObject(config);
        } catch (JSONException e) {
            e.printStackTrace();
            result = null;
        }

        return result;
    }

    public String getConfigStringOrDefault(String key, String defaultStr) {

        String config = this.getConfigString(key);

        queryConfigKey(key);

        // An empty string counts as missing, so "" also yields defaultStr.
        if (TextUtils.isEmpty(config)) {
            config = defaultStr;
        }

        return config;
    }
}
