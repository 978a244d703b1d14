/*
 * Fetches song info from a music-info CGI endpoint with a POST whose song fields are carried in
 * the query string and whose login state is carried in a Cookie header. fetchMusic gathers the uid
 * and song fields and sets the headers. buildRequestUrl turns the fields into the URL, and
 * buildCookie reads the login and app-info services to form the cookie. The JSON reply is handed
 * unchanged to the caller's callback. The test-or-production choice is read once in the
 * constructor, so it holds for the helper's lifetime and drives both the URL and the Referer.
 */
package com.tencent.ilivesdk.musicmanagerservice;

import com.tencent.falco.base.libapi.generalinfo.AppGeneralInfoService;
import com.tencent.falco.base.libapi.http.HttpInterface;
import com.tencent.falco.base.libapi.http.HttpResponse;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginInfo;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.music.MusicItem;
import com.tencent.ilivesdk.musicmanagerservice_interface.MusicCgiHelperInterface;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class MusicCgiHelper implements MusicCgiHelperInterface {
    public HttpInterface httpClient;
    public boolean isTestEnv;
    public AppGeneralInfoService mGeneralInfoService;
    public LogInterface mLog;
    public LoginServiceInterface mLoginService;

    public MusicCgiHelper(HttpInterface httpClient, LoginServiceInterface loginService, LogInterface log, AppGeneralInfoService generalInfoService) {
        this.httpClient = httpClient;
        this.mLoginService = loginService;
        this.mLog = log;
        this.mGeneralInfoService = generalInfoService;
        // Selects the test or the production server
        this.isTestEnv = this.mGeneralInfoService.isTestEnv();
    }

    @Override
    public void fetchMusic(MusicItem musicItem, final MusicCgiHelperInterface.FetchMusicCallBack callBack) {
        // Login info is read here and again in buildCookie, so both reflect the login state at
        // request time rather than at construction.
        long uid = this.mLoginService.getLoginInfo().uid;
        Map<String, String> params = new HashMap<>();
        params.put("type", "1");
        params.put("uid", String.valueOf(uid));
        params.put("songid", musicItem.songId);
        params.put("mid", musicItem.mId);
        params.put("songname", musicItem.songName);
        params.put("singername", musicItem.singerName);
        Map<String, String> heads = new HashMap<>();
        // The Referer host follows the same isTestEnv flag as the request URL, so the header and
        // the endpoint always point at the same environment.
        heads.put("Referer", this.isTestEnv ? "https://test.service.example" : "https://service.example");
        heads.put("Cookie", buildCookie());
        try {
            // All parameters travel in the URL. The response callback gets the HTTP code and JSON,
            // but only the JSON is forwarded, and a null callBack simply drops the reply.
            this.httpClient.post(buildRequestUrl(params), heads, new HttpResponse() {
                @Override
                public void onResponse(int code, JSONObject resp) {
                    if (callBack != null) {
                        callBack.onFetched(resp);
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            // When encoding fails, no request is sent and the callback is never invoked, so a
            // caller waiting on it hears nothing.
            this.mLog.error("MusicCgiHelper", e.getMessage());
            e.printStackTrace();
        }
    }

    // Appends the URL-encoded parameters as a query string and drops the trailing separator
    public final String buildRequestUrl(Map<String, String> params) throws UnsupportedEncodingException {
        String url = this.isTestEnv ? "https://test.service.example/cgi-bin/now/web/music/get_musicinfo" : "https://service.example/cgi-bin/now/web/music/get_musicinfo";
        String url2 = url + "?";
        // HashMap iteration order is unspecified, so parameter order in the URL may vary. Only
        // values are encoded, not keys. For example, songname "a b" becomes "songname=a+b&".
        for (Map.Entry<String, String> entry : params.entrySet()) {
            String key = entry.getKey() == null ? "" : entry.getKey();
            String value = entry.getValue() == null ? "" : entry.getValue();
            url2 = url2 + key + "=" + URLEncoder.encode(value, "UTF-8") + "&";
        }
        // Dropping the last character removes the final '&'. With an empty map it would remove the
        // '?' instead, leaving the bare endpoint.
        return url2.substring(0, url2.length() - 1);
    }

    // Builds the login cookie; the a2 ticket is appended hex-encoded when present
    public final String buildCookie() {
        LoginInfo loginInfo = this.mLoginService.getLoginInfo();
        String cookie = "uin=o;skey=;";
        // Fields are joined as name=value pairs separated by ';' with no spaces. Values are
        // inserted raw, not URL-encoded, and a null object field would appear as the text "null".
        String cookie2 = cookie + "versioncode=" + this.mGeneralInfoService.getVersionCode();
        String cookie3 = (cookie2 + ";versionname=" + this.mGeneralInfoService.getVersionName()) + ";__client_type=" + this.mGeneralInfoService.getClientType();
        String cookie4 = cookie3 + ";ilive_type=18";
        String cookie5 = (cookie4 + ";original_id=" + loginInfo.originalId) + ";original_key=" + loginInfo.originalKey;
        String cookie6 = (cookie5 + ";original_key_type=37") + ";ilive_uin=" + loginInfo.uid;
        String cookie7 = cookie6 + ";ilive_tinyid=" + loginInfo.tinyId;
        // Without a2 the ilive_a2 field is left out entirely rather than sent empty.
        if (loginInfo.a2 != null) {
            cookie7 = cookie7 + ";ilive_a2=" + toHex(loginInfo.a2);
        }
        return cookie7;
    }

    /**
     * Each byte becomes two lowercase hex digits, high nibble first. The & 15 removes the sign
     * extension from the shift, so byte -1 gives (-1 >> 4) & 15 = 15 and -1 & 15 = 15, i.e. "ff".
     * Null input gives an empty string.
     */
    public static String toHex(byte[] bytes) {
        if (bytes == null) {
            return "";
        }
        StringBuilder ret = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            ret.append("0123456789abcdef".charAt((b >> 4) & 15)).append("0123456789abcdef".charAt(b & 15));
        }
        return ret.toString();
    }
}
