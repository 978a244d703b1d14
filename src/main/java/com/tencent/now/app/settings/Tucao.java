package com.tencent.now.app.settings;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * The address of the feedback (tucao) page of a product: who writes (nickname, avatar, id) goes
 * with it, so that answers reach the user.
 */
public class Tucao {
    private static final String FEEDBACK_URL = "https://feedback.example/product/";

    public static String buildUrl(String productId, String appKey, String nickname, String avatar, String openId) {
        return FEEDBACK_URL + productId + "?appkey=" + encode(appKey) + "&nickname=" + encode(nickname)
                + "&avatar=" + encode(avatar) + "&openid=" + encode(openId);
    }

    private static String encode(String value) {
        if (value == null) {
            return "";
        }
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return value;
        }
    }
}
