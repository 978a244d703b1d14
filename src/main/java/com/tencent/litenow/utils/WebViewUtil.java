/*
 * Prepares an Intent for a web page and starts it. The page address travels in the Intent's url
 * extra. applyUrlParams reads control query parameters from it (_wv, _wvbg, _pageparam, _ha,
 * _balance, roomid), turns them into Intent extras and then writes the address back through
 * resolveUrl. startWebView and startWebViewForResult both run that step before launching: the
 * first starts the activity directly, the second goes through ActivityResult.launchForResult.
 * Number parse failures are logged or printed and leave the related extra unset.
 */
package com.tencent.litenow.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.litenow.ActivityResult;
import com.tencent.litenow.ReceiveResultFragment;

public class WebViewUtil {

    /**
     * 打开Web
     */
    public static void startWebView(Context context, Intent intent, String url) {
        // The logged readyTime covers only applyUrlParams, in milliseconds.
        long readyTime = System.currentTimeMillis();
        applyUrlParams(intent, url);
        LogUtil.info("WebViewUtil", "readyTime=" + (System.currentTimeMillis() - readyTime));
        startActivityFromContext(context, intent);
    }

    /**
     * 打开WebViewActivity：不带参数
     */
    public static void startWebViewWithDefaults(Context context, Intent intent) {
        // The empty url only reaches resolveUrl, which ignores it.
        startWebView(context, intent, "");
    }

    public static void applyUrlParams(Intent intent, String url) {
        String urlTemp = intent.getStringExtra("url");

        // With no url extra, no parameter is applied and the Intent is launched unchanged.
        if (!TextUtils.isEmpty(urlTemp)) {
            // 判断参数 _wv _wvbg
            applyWvParams(urlTemp, intent);
            // _pageparam
            applyPageParams(urlTemp, intent);
            // _ha打开硬件加速开关
            applyHardwareAcceleration(urlTemp, intent);
            // _balance 查询余额
            applyBalanceParams(urlTemp, intent);

            // Every apply step above parses the original url; resolveUrl returns its first
            // argument as is, so the extra gets the same string back.
            urlTemp = resolveUrl(urlTemp, url);
            intent.putExtra("url", urlTemp);

        } else {
            LogUtil.info("WebViewUtil", "url is empty");
        }
    }

    public static void applyBalanceParams(String url, Intent intent) {
        if (url != null) {
            Uri uri = Uri.parse(url);
            // 查询余额
            String balanceStr = uri.getQueryParameter("_balance");
            // Only the exact value 1 turns on the balance query and adds the current uin.
            if (!TextUtils.isEmpty(balanceStr) && balanceStr.equals("1")) {
                intent.putExtra("query_balance", true);
                // 该用户的uin
                intent.putExtra("my_uin", WebComponentManager.getInstance().getUin());
            }


            // roomid is copied whether or not _balance is set.
            String roomId = uri.getQueryParameter("roomid");
            if (!TextUtils.isEmpty(roomId)) {
                intent.putExtra("roomid",roomId);
            }
        }
    }

    /**
     * 透明页面设置
     * 按位设置
     * 0x1000000 位为1时 透明页面
     *
     */
    public static void applyWvParams(String webUrl, Intent intent) {
        if (webUrl != null) {
            Uri uri = Uri.parse(webUrl);

            String wvStr = null;
            try {
                // If reading the query fails, wvStr stays null and no extra is set.
                wvStr = uri.getQueryParameter("_wv");
            } catch (Exception e) {
                LogUtil.error("WebViewUtil handle_wv:", e.toString());
            }

            // 解析wv参数
            try {
                // _wv is parsed as decimal. Example: _wv=16777216 equals 0x1000000, so the
                // transparent flag is set.
                if (wvStr != null) {
                    // 字符转long
                    long wv = Long.parseLong(wvStr, 10);
                    // 解析透明
                    if ((wv & 0x1000000L) != 0) {
                        // _wvbg is hex and is read only when the transparent bit is set.
                        intent.putExtra("transparent", true);
                        // 获取背景色
                        String backColorStr = uri.getQueryParameter("_wvbg");
                        if (backColorStr != null) {
                            try {
                                // OR with 0xff000000 forces full alpha, so _wvbg=ff0000 gives
                                // 0xffff0000. An eight-digit value above 7fffffff overflows int
                                // parsing and leaves backgroundColor unset.
                                int color = Integer.parseInt(
                                        backColorStr, 16) | 0xff000000;
                                intent.putExtra("backgroundColor", color);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
            } catch (NumberFormatException e) {
                LogUtil.error("WebViewUtil handle_wv:", e.toString());
            }
        }
    }

    public static void applyPageParams(String webUrl, Intent intent) {
        if (webUrl != null) {
            Uri uri = Uri.parse(webUrl);
            String pageParamStr = uri.getQueryParameter("_pageparam");
            if (!TextUtils.isEmpty(pageParamStr)) {
                try {
                    // Example: _pageparam=16777217 sets both the transparent bit and the lowest
                    // bit, so both flags are added.
                    long pageParam = Long.parseLong(pageParamStr, 10);
                    // 解析透明
                    if ((pageParam & 0x1000000L) != 0) {
                        // Follows the same transparency rule as applyWvParams; if both parameters
                        // set it, the same extras are written twice with the same values.
                        intent.putExtra("transparent", true);
                        String backColorStr = uri.getQueryParameter("_wvbg");
                        if (backColorStr != null) {
                            try {
                                int color = Integer.parseInt(
                                        backColorStr, 16) | 0xff000000;
                                intent.putExtra("backgroundColor", color);
                            } catch (NumberFormatException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                    // 获取Loading信息，页面消失
                    if ((pageParam & 1L) != 0) {
                        intent.putExtra("remove_loading_byweb", true);
                    }

                } catch (NumberFormatException e) {
                    LogUtil.error("WebViewUtil handlePageParames:", e.toString());
                }
            }
        }
    }

    /**
     * 打开WebViewActivity：带返回结果
     */
    public static void startWebViewForResult(Activity activity, Intent intent, String url, int requestCode,
                                             ReceiveResultFragment.ResultCallback callback) {
        applyUrlParams(intent, url);

        // The request code and callback are passed to ActivityResult.launchForResult as given.
        ActivityResult.launchForResult(activity, intent, requestCode, callback);
    }

    public static String resolveUrl(String url, String fromUrl) {
        // fromUrl is not used; the url comes back as given.
        return url;
    }

    public static void startActivityFromContext(Context context, Intent intent) {
        // Starting an activity from a non-Activity context requires a new task; addFlags keeps any
        // flags the caller already set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    public static void applyHardwareAcceleration(String url, Intent intent) {
        try {
            int currApis = Build.VERSION.SDK_INT;
            //android 5.0 以下统一关闭硬件加速
            if(currApis <= Build.VERSION_CODES.KITKAT){
                intent.putExtra("is_hardware_acceleration", false);
            }else{
                Uri uri = Uri.parse(url);
                String strRes = uri.getQueryParameter("_ha");
                if(!TextUtils.isEmpty(strRes)) {
                    // Only 0 and 1 set the extra; other numbers leave it unset, and non-numeric
                    // text throws into the catch below and is logged.
                    int res = Integer.valueOf(strRes);
                    if (res == 0) {
                        intent.putExtra("is_hardware_acceleration", false);
                    } else if (res == 1) {
                        intent.putExtra("is_hardware_acceleration", true);
                    }
                }
            }
        }  catch (Exception e) {
            LogUtil.error("WebViewUtil handleAC:", e.toString());
        }
    }
}
