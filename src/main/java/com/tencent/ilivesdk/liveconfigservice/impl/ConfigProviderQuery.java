/*
 * Fetches chosen configuration keys from the remote config CGI. buildRequestUrl assembles a GET
 * URL holding the client type, a flag of 0, the keys as a URL-encoded JSON array, and client info
 * carrying the uid. sendRequest runs the HTTP call on a background thread and posts a successful
 * reply to the UI thread, keyed by this provider. The callback then walks result.datas.items and
 * passes the parsed model to the config center with the flag set to true.
 */
package com.tencent.ilivesdk.liveconfigservice.impl;

import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.falco.utils.ThreadCenter;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * @desc 查询统一配置接口
 */

public class ConfigProviderQuery implements ThreadCenter.HandlerKeyable {

    /**
     * Invoked on the UI thread with the full response object.
     */
    interface OnCgiResponse {
        void onResponse(JSONObject result);
    }

    /**
     * Null or empty keys send no request.
     */
    public void fetchServerConfigs(List<String> keys) {
        if ((keys == null) || (keys.isEmpty())) {
            return;
        }

        final String url = buildRequestUrl(keys);
        sendRequest(url, new OnCgiResponse() {
            @Override
            public void onResponse(JSONObject result) {
                try {
                    // Expected shape: retcode 0, result.ret 0, then result.datas.items; a missing
                    // field throws a JSONException that is caught and logged.
                    if (result.getInt("retcode") != 0) {
                        Utils.logDebug("ConfigProviderQuery", "fetchServerConfigs-> ret = " + result.toString());
                        return;
                    }
                    JSONObject data = result.getJSONObject("result");
                    if (data.getInt("ret") != 0) {
                        return;
                    }
                    ConfigModel configModel = Utils.parseConfigItems(data.getJSONObject("datas").getJSONArray("items"), true);
                    if (configModel != null) {
                        Constant.configCenter.handleConfigData(configModel, true);
                        Utils.logInfo("ConfigProviderQuery", "fetchServerConfigs-> success ");
                    } else {
                        Utils.logInfo("ConfigProviderQuery", "fetchServerConfigs-> success, but data is null");
                    }
                } catch (JSONException ex) {
                    Utils.logError("ConfigProviderQuery", "fetchServerConfigs-> exception = " + ex.toString());
                    ex.printStackTrace();
                }
            }
        });
    }

    /**
     * Example: ["a","b"] becomes %5B%22a%22%2C%22b%22%5D; an encoding failure yields an empty
     * string.
     */
    public final String encodeConfigKeys(List<String> keys) {
        JSONArray arrayKeys = new JSONArray();
        for (String key : keys) {
            arrayKeys.put(key);
        }
        try {
            return URLEncoder.encode(arrayKeys.toString(), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public final String buildRequestUrl(List<String> keys) {
        String url = Utils.isDebugMode() ? "https://test.config.example/cgi-bin/now/web" : "https://config.example/cgi-bin/now/web";
        url += "//version/rpc_get_live_platform_config";

        // The client type goes in unencoded; only the key list and client info are URL-encoded.
        String param = "?client_type=" + Constant.adapter.getAppInfo().getClientType();
        param += "&flag=" + 0;
        param += "&config_key=" + encodeConfigKeys(keys);
        param += "&client_infos=" + buildClientInfos();

        return url + param;
    }

    /**
     * Builds a one-element array,
     * [{"client_identified_name":"uid","client_identified_value":"<uid>"}], with the uid as a
     * string, then URL-encodes it.
     */
    public final String buildClientInfos() {
        JSONArray ja = new JSONArray();
        {
            JSONObject config = new JSONObject();
            try {
                config.put("client_identified_name", "uid");
                config.put("client_identified_value", String.valueOf(Utils.getCurUid()));
                ja.put(config);
            } catch (JSONException e) {
            }
        }

        try {
            return URLEncoder.encode(ja.toString(), "UTF-8");
        } catch (UnsupportedEncodingException ex) {
            ex.printStackTrace();
        }

        return "";
    }

    public final void sendRequest(final String url, final OnCgiResponse callback) {
        ThreadCenter.runInBackground(new Runnable() {
            @Override
            public void run() {
                HttpInterface httpClient = Constant.adapter.getHttp();
                Utils.logInfo("ConfigProviderQuery", "request url = " + url);
                httpClient.get(url, new HttpResponse() {
                    @Override
                    public void onResponse(int code, JSONObject result) {
                        // A non-zero code, a null body or a non-zero retcode drops the reply
                        // silently, and the callback never runs.
                        if (code == 0) {
                            if ((result == null) || (result.optInt("retcode") != 0)) {
                                return;
                            }
                            // Passing this as the handler key ties the posted task to this
                            // provider.
                            ThreadCenter.postUITask(ConfigProviderQuery.this, new Runnable() {
                                @Override
                                public void run() {
                                    callback.onResponse(result);
                                }
                            });
                        }
                    }
                });
            }
        });
    }
}
