/*
 * Exchanges a login code, or a refresh token, for access tokens. It posts to one exchange endpoint
 * with the app id and a command number: 1 for a code, 2 for a refresh. sendTokenRequest adds fixed
 * Referer and Host headers. It then reads the JSON reply into a WeixinTokenInfo and makes one
 * callback call per response. That call is onSuccess only when the HTTP code, the top-level
 * retcode and the result's errcode are all zero.
 */
package com.tencent.litenow.account;

import com.tencent.afwrapper.config.AppConfig;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.litenow.utils.LogUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class WeixinTokenHttp {
    public static String loginExchangeUrl = "https://web.example/cgi-bin/cgiproxy/ilive/ilive_login_exchange_uid/loginexchangewxtoken";

    public static void fetchTokenByCode(String code, final IRequestTokenCallback callback) {
        // The code is appended exactly as given. For example, code abc produces a query ending in
        // command=1&code=abc.
        sendTokenRequest(loginExchangeUrl + "?appid=" + AppConfig.getAppId() +
                "&command=1&code=" + code, callback);
    }

    public static void refreshAccessToken(String refreshToken, final IRequestTokenCallback callback) {
        sendTokenRequest(loginExchangeUrl + "?appid=" + AppConfig.getAppId() + "&command=2" + "&refresh_token=" + refreshToken, callback);
    }

    public static void sendTokenRequest(String url, final IRequestTokenCallback callback) {
        LogUtil.error("WeixinTokenHttp", "request----url = " + loginExchangeUrl);
        HttpInterface hi = BizEngineMgr.getInstance().getLiveEngine().getService(HttpInterface.class);
        // A new info object is made for each request and is filled only on success.
        final WeixinTokenInfo info = new WeixinTokenInfo();
        Map<String, String> header = new HashMap<>();
        header.put("Referer", "https://web.example");
        header.put("Host", "web.example");
        hi.post(url, header, new HttpResponse() {
            @Override
            public void onResponse(int code, JSONObject jsonObject) {
                //code：0成功 其他值失败
                if (code == 0) {
                    LogUtil.error("WeixinTokenHttp", "request----Success");
                    if (jsonObject != null) {
                        LogUtil.error("WeixinTokenHttp", "request----retcode = " + jsonObject.optInt("retcode", -1));
                        // All three checks must pass. A missing retcode or errcode reads as -1, so
                        // the reply counts as a failure.
                        if (jsonObject.optInt("retcode", -1) == 0
                                && jsonObject.optJSONObject("result") != null
                                && jsonObject.optJSONObject("result").optInt("errcode", -1) == 0) {
                            JSONObject result = jsonObject.optJSONObject("result");
                            info.openId = result.optString("openid", "");
                            info.accessToken = result.optString("access_token", "");
                            info.refreshToken = result.optString("refresh_token", "");
                            // Missing fields become empty strings and a zero lifetime. When
                            // WeixinTokenManager schedules with a zero lifetime, the next refresh
                            // is posted with no delay.
                            info.expiresIn = result.optInt("expires_in", 0);
                            callback.onSuccess(info);
                        } else {
                            LogUtil.error("WeixinTokenHttp", "request----Business Failed, errCode = "
                                    + (jsonObject.optJSONObject("result") != null
                                    ? jsonObject.optJSONObject("result").optInt("errcode", -1)
                                    : jsonObject.optInt("errcode", -1)));
                            // Chooses the error code. If result exists, its errcode is used:
                            // retcode 0 with errcode 40029 reports 40029. Otherwise the top-level
                            // retcode is used: retcode 5 with no result reports 5.
                            if (jsonObject.optJSONObject("result") != null) {
                                callback.onError(jsonObject.optJSONObject("result").optInt("errcode", -1), "微信登录失败");
                            } else {
                                callback.onError(jsonObject.optInt("retcode", -1), "微信登录失败");
                            }
                        }
                    } else {
                        LogUtil.error("WeixinTokenHttp", "request----Response invalid");
                        // -100 marks a call that succeeded over HTTP but returned no JSON body.
                        callback.onError(-100, "微信登录失败");
                    }
                } else {
                    LogUtil.error("WeixinTokenHttp", "request----http Failed, errCode = " + code);
                    // A nonzero HTTP-layer code is passed on unchanged.
                    callback.onError(code, "微信登录失败");
                }
            }
        });
    }
}
