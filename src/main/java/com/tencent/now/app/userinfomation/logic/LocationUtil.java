/*
 * Holds two static helpers. copyAsset streams a bundled asset to a file path, creating its parent
 * directory first. reverseGeocode turns a latitude/longitude pair into nation, province and city
 * names through an HTTPS geocoding request. It reads its key once from the application's manifest
 * meta-data into a static field, then connects, follows redirects by hand, reads the whole body
 * and parses the JSON. Both report the I/O and parse failures they catch by return value (false or
 * null), and reverseGeocode blocks on network I/O, so it belongs off the main thread.
 */
package com.tencent.now.app.userinfomation.logic;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.now.app.AppRuntime;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class LocationUtil {

    static final String TAG = LocationUtil.class.getSimpleName();
    /**
     * Key cached across calls; it stays null, and is looked up again on the next call, when
     * reading the meta-data fails.
     */
    private static String apiKey = null;

    public static class LocationInfo {

        public String nation;
        public String province;
        public String city;
    }

    /**
     * Copies in 8 KB chunks and returns true only after the whole asset is written; an IOException
     * yields false, and both streams are closed in finally either way.
     */
    public static boolean copyAsset(AssetManager assets, String filePath, String destFilePath) {
        InputStream is = null;
        OutputStream os = null;
        boolean flag = false;
        try {
            is = assets.open(filePath);
            ensureParentDir(destFilePath);
            os = new FileOutputStream(destFilePath);
            byte[] buffer = new byte[8 * 1024];
            int length;
            while ((length = is.read(buffer)) > 0) {
                os.write(buffer, 0, length);
            }
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (os != null) {
                try {
                    os.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return flag;
    }

    /**
     * Takes the text before the last separator as the directory; a plain file at that path is
     * deleted so mkdirs can create the directory in its place.
     */
    private static void ensureParentDir(String file) {
        int pos = file.lastIndexOf(File.separator);
        String parentPath = file.substring(0, pos);
        File parentFile = new File(parentPath);
        if (parentFile.exists() && !parentFile.isDirectory()) {
            parentFile.delete();
        }
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
    }

    public static LocationInfo reverseGeocode(double lat, double lon) {
        // Any exception, such as a missing meta-data bundle, is swallowed and leaves apiKey null
        // for a retry on the next call.
        if (apiKey == null) {
            try {
                Context context = AppRuntime.getContext();
                ApplicationInfo appInfo = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(),
                                PackageManager.GET_META_DATA);
                apiKey = appInfo.metaData.getString("TencentMapSDK");
            } catch (Exception e) {
            }
        }
        // Without a key, no request is made.
        if (TextUtils.isEmpty(apiKey)) {
            LogUtil.error(TAG, "missing key");
            return null;
        }
        StringBuilder urlBuilder = new StringBuilder();
        // Coordinates go into the query as lat,lon, e.g. 39.9,116.4, followed by the key.
        urlBuilder.append("https://apis.map.qq.com/ws/geocoder/v1/?location=").append(lat).append
                (",").append(lon).append("&key=").append(apiKey);
        HttpURLConnection con = null;
        InputStream is = null;
        try {
            int redirectCount = 0;
            String url = urlBuilder.toString();
            // Follow at most three 301/302 redirects by hand, then read whatever the last response is.
            for (; ; ) {
                // Closes the previous hop's connection before opening the next one.
                if (con != null) {
                    con.disconnect();
                }
                con = (HttpURLConnection) new URL(url).openConnection();
                // A connect that takes longer than 5 s, or any read that waits longer than 10 s,
                // raises an IOException, which is caught below.
                con.setConnectTimeout(5000);
                con.setReadTimeout(10000);
                con.setUseCaches(true);
                con.connect();
                LogUtil.c(TAG, "connected");
                int code = con.getResponseCode();
                if (code == 301 || code == 302) {
                    url = con.getHeaderField("Location");
                } else {
                    break;
                }
                redirectCount++;
                if (redirectCount >= 3) {
                    break;
                }
            }

            is = con.getInputStream();
            ByteArrayOutputStream os = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int len;
            // Buffers the full body in memory; the OutOfMemoryError catch below covers an
            // oversized response.
            while ((len = is.read(buffer)) > 0) {
                os.write(buffer, 0, len);
            }
            String json = os.toString();
            JSONObject data = new JSONObject(json);
            // A status of 0 means success; any other status falls through to the failure log and a
            // null result. A missing ad_info field raises JSONException, which also ends in null.
            if (data.getInt("status") == 0) {
                data = data.getJSONObject("result").getJSONObject("ad_info");
                String nation = data.getString("nation");
                String province = data.getString("province");
                String city = data.getString("city");
                LocationInfo info = new LocationInfo();
                info.nation = nation;
                info.province = province;
                info.city = city;
                LogUtil.c(TAG, "resolve succeed");
                return info;
            }
        } catch (JSONException e) {
            LogUtil.printStackTrace(e);
        } catch (IOException e) {
            LogUtil.printStackTrace(e);
        } catch (OutOfMemoryError e) {
            LogUtil.printStackTrace(e);
        } finally {
            // Runs on every path, including the return of the parsed info, so the stream and the
            // last connection are released.
            if (is != null) {
                try {
                    is.close();
                } catch (IOException e) {
                    // ignore
                }
            }
            if (con != null) {
                con.disconnect();
            }
        }
        LogUtil.c(TAG, "resolve failed");
        return null;
    }
}
