/*
 * Implements phone-number login over HTTP in three steps: requestVerifyCode checks the number's
 * format and asks the server whether it is bound to a user, then sendVerifyCode has a code sent,
 * and loginWithVerifyCode trades the phone and code for an auth code that it hands to the SDK
 * login. All three share the HTTP component and logger created by init, so init must run before
 * any request. Failures reach the caller's callback as local codes (-3 bad format, -1 unbound
 * number, -2 other errors while getting a code, -1 transport or parse errors at login) or as the
 * server's or SDK's own codes.
 */
package com.tencent.tencentlive.services.phonelogin;

import android.content.Context;

import com.tencent.falco.base.http.HttpComponent;
import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginRequest;
import com.tencent.falco.base.libapi.login.LoginType;
import com.tencent.ilive.LiveSDK;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.phoneloginsdk.GetVerifyCodeCallback;
import com.tencent.ilive.phoneloginsdk.PhoneLoginCallback;
import com.tencent.ilive.phoneloginsdk.PhoneLoginInterface;
import com.tencent.livesdk.accountengine.SdkLoginCallback;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneLoginService implements PhoneLoginInterface {
    /**
     * Both fields stay null until init runs, and every request method dereferences them.
     */
    public HttpComponent httpComponent;
    public LogInterface logger;

    @Override
    public void attachContext(Context context) {

    }

    /**
     * The builder calls this before handing the service out. The adapter's getLog looks up the log
     * service each time it is asked, while logger caches it once here.
     */
    public void init() {
        httpComponent = new HttpComponent();

        httpComponent.setComponentAdapter(new HttpInterface.HttpComponentAdapter() {
            @Override
            public LogInterface getLog() {
                return BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
            }
        });

        logger = BizEngineMgr.getInstance().getLiveEngine().getService(LogInterface.class);
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void requestVerifyCode(final String phone, final GetVerifyCodeCallback callback) {
        // A badly formed number never reaches the network; the caller gets -3 before the method
        // returns.
        if (!isValidPhone(phone)) {
            callback.onFail(-3, "手机号不合法");
            return;
        }

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);
        params.put("code", " ");

        Map<String, String> headers = new HashMap<>();
        headers.put("referer", "https://portal.example");

        httpComponent.request("https://portal.example/cgi-bin/cgiproxy/tlive/tlive_phone_verify/getuidbyphone?", headers, params, new HttpResponse() {
            @Override
            public void onResponse(int responseCode, JSONObject jsonobject) {
                logger.d("PhoneLoginService", "GetVerifyCode ResponseCode: " + responseCode
                        + ", jsonobject: " + (jsonobject != null ? jsonobject.toString() : null));
                // A non-zero response code and a missing body are both reported as -2.
                if (responseCode != 0 || jsonobject == null) {
                    callback.onFail(-2, "未知错误");
                    return;
                }
                try {
                    // getJSONObject and get throw JSONException when result or err_code is
                    // missing, which the catch below reports as -2; toString accepts err_code
                    // whether the server sends it as a number or a string.
                    JSONObject resp = jsonobject.getJSONObject("result");
                    String errCode = resp.get("err_code").toString();
                    String errMsg;
                    // These two server codes are taken to mean the number has no bound user, so no
                    // code is sent; any other value moves on to sendVerifyCode, which reports the
                    // outcome through the same callback.
                    if (errCode.equals("100002") || errCode.equals("100003")) {
                        errMsg = "手机号未绑定用户";
                        logger.d("PhoneLoginService", "手机号未绑定用户");
                        callback.onFail(-1, errMsg);
                    } else {
                        //绑定了用户
                        logger.d("PhoneLoginService", "手机号绑定了用户");
                        Map<String, String> postOptions = new HashMap<String, String>();
                        postOptions.put("phone", phone);
                        sendVerifyCode(phone, callback);
                    }
                } catch (JSONException e) {
                    callback.onFail(-2, "未知错误");
                }
            }


        });

    }

    /**
     * Second step of the code flow, called from requestVerifyCode after the binding check; being
     * public, a direct call skips both the format and binding checks.
     */
    public final void sendVerifyCode(final String phone, final GetVerifyCodeCallback callback) {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("referer", "https://portal.example");

        Map<String, String> params = new HashMap<String, String>();
        params.put("phone", phone);

        httpComponent.request("https://portal.example/cgi-bin/cgiproxy/tlive/tlive_phone_verify/sendphonecode?", headers, params, new HttpResponse() {
            @Override
            public void onResponse(int responseCode, JSONObject jsonobject) {
                logger.i("PhoneLoginService", "GetLoginResult ResponseCode: " + responseCode
                        + ", jsonobject: " + (jsonobject != null ? jsonobject.toString() : null));
                if (responseCode != 0 || jsonobject == null) {
                    callback.onFail(-2, "未知错误");
                    return;
                }
                try {
                    JSONObject result = jsonobject.getJSONObject("result");
                    if (result != null) {
                        String errMsg = result.optString("err");
                        // optString and optInt fall back to an empty string and 0 when the keys
                        // are absent, so a result without err_code counts as success and onSuccess
                        // fires.
                        int errCode = result.optInt("err_code");
                        if (errCode != 0) {
                            logger.e("PhoneLoginService", "getVerifyCodeCore -> errMsg=" + errMsg + ", errCode=" + errCode);
                            // The server's err text is passed through, but the code given to the
                            // caller is always -2.
                            callback.onFail(-2, errMsg);
                            return;
                        }
                        logger.i("PhoneLoginService", jsonobject.toString() + "verify code got");
                        callback.onSuccess();
                    } else {
                        callback.onFail(-2, "未知错误");
                    }
                } catch (JSONException e) {
                    callback.onFail(-2, "未知错误");
                }
            }
        });

    }

    @Override
    public void loginWithVerifyCode(String verifyCode, final String phone, final PhoneLoginCallback callback) {
        Map<String, String> postOptions = new HashMap<String, String>();
        postOptions.put("phone", phone);
        postOptions.put("code", verifyCode);
        // deviceid is filled with the app's channel id from the general info service.
        postOptions.put("deviceid", BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class).getChannelId());
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("referer", "https://portal.example");

        httpComponent.request("https://portal.example/cgi-bin/cgiproxy/tlive/tlive_phone_verify/getauthcode?", headers, postOptions, new HttpResponse() {
            @Override
            public void onResponse(int responseCode, JSONObject jsonObject) {
                // the response carries the auth code, so only its presence is logged
                logger.d("PhoneLoginService", "GetLoginResult ResponseCode: " + responseCode
                        + ", hasJsonobject: " + (jsonObject != null));

                // Transport or empty-body failures here use -1, not the -2 of the code flow.
                if (responseCode != 0 || jsonObject == null) {
                    // 未知错误
                    callback.onFail(-1, "未知错误");
                    return;
                }
                try {
                    JSONObject result = jsonObject.getJSONObject("result");
                    int errCode;
                    // The presence of code alone decides success; err_code and err are read only
                    // when it is absent.
                    if (result.has("code")) {
                        logger.d("PhoneLoginService", "auth code received");
                        LoginRequest request = new LoginRequest();
                        // The phone number serves as the open id and the server's auth code as the
                        // access token.
                        request.openId = phone;
                        request.accessToken = result.getString("code");
                        request.clientType = "10";
                        request.appId = BizEngineMgr.getInstance().getLiveEngine().getService(AppGeneralInfoService.class).getAppId();
                        request.loginType = LoginType.PHONE;
                        request.autoLogin = true;
                        // The caller hears of success only when the SDK login finishes, not when
                        // the auth code arrives, and SDK failure codes are forwarded unchanged.
                        LiveSDK.login(request, new SdkLoginCallback() {
                            @Override
                            public void onSuccess(LoginInfo loginInfo) {
                                if (callback != null) {
                                    callback.onSuccess();
                                }
                            }

                            @Override
                            public void onFail(int i, String s) {
                                if (callback != null) {
                                    callback.onFail(i, s);
                                }
                            }
                        });

                    } else {
                        logger.d("PhoneLoginService", result.getString("err_code") + " " + result.getString("err"));
                        // Without a code, the server's err_code becomes the failure code; a
                        // missing err_code or err throws JSONException and ends in the -1 branch
                        // below.
                        callback.onFail(Integer.parseInt(result.getString("err_code")), result.getString("err"));
                    }
                } catch (JSONException e) {
                    logger.d("PhoneLoginService", "-1 " + e.getMessage());
                    // 未知错误
                    callback.onFail(-1, "未知错误");
                }
            }
        });
    }

    /**
     * Accepts exactly 11 digits starting with 1: 10000000000 passes, 20000000000 fails the
     * pattern, and a 10-digit number fails the length check. Java's \d matches only 0-9 here, and
     * a null phone throws NullPointerException.
     */
    public boolean isValidPhone(String phone) {
        if (phone.length() != 11) {
            return false;
        }
        Pattern p = Pattern.compile("^(1)\\d{10}$");
        Matcher m = p.matcher(phone);
        if (m.matches()) {
            return true;
        }
        return false;
    }
}
