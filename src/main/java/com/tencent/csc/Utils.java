/*
 * Static helpers built on Constant's state. They name uid stamp keys, convert config maps between
 * JSON objects and strings for parceling, make HTTP GET requests with OkHttp, log and report, post
 * work to the pool or main thread, and read and write longs in shared preferences. requestCgi
 * builds the URL on a worker thread, enqueues the call, decodes the body (gunzipping when the
 * response says gzip), parses it as JSON and invokes the callback on the main thread. That happens
 * only for a 200 response whose body parses; every other outcome is just logged.
 */
package com.tencent.csc;

import android.content.SharedPreferences;
import android.util.Pair;

import com.tencent.component.core.log.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.zip.GZIPInputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    private static final String CSC_STAMP_KEY = "__special__query__stamp__uid__";
    private static final String LOG_TAG = "cscUtils";

    /**
     * The key is the prefix plus the uid, with "_test" appended when Constant.test is set. For uid
     * 42 that is prefix + "42" or prefix + "42_test".
     */
    static String uidStampKey(long uid){
        return CSC_STAMP_KEY + uid + (Constant.test?"_test":"");
    }

    /**
     * 注意：对象复用,不能拷贝
     * @param input
     * @return
     */
    static HashMap<String,String> toJsonStrings(Map<String,JSONObject> input){
        // Null in gives null out; each value is stored as its JSONObject.toString() text.
        if(input == null)
            return null;
        HashMap<String,String> out = new HashMap<>(input.size());
        for (Map.Entry<String,JSONObject> entry : input.entrySet()) {
            out.put(entry.getKey(), entry.getValue().toString());
        }
        return out;
    }

    /**
     * 注意：对象复用,不能拷贝
     * @param input
     * @return
     */
    static ConcurrentHashMap<String,JSONObject> fromJsonStrings(HashMap<String,String> input){
        if(input == null)
            return null;
        // A JSONException ends the loop. Entries parsed before it are kept, the rest are dropped,
        // and no exception escapes.
        ConcurrentHashMap<String,JSONObject> out = new ConcurrentHashMap<>(input.size());
        try {
            for (Map.Entry<String,String> entry : input.entrySet()) {
                out.put(entry.getKey(), new JSONObject(entry.getValue()));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return out;
    }

    static void requestCgi(final String url, final Map<String, String> params, final ConfigFetcher.FetchCallback callback){
        Utils.runOnWorker(new Runnable() {
            @Override
            public void run() {
                try {
                    StringBuilder queryBuilder = new StringBuilder(url);
                    Utils.log(LOG_TAG,queryBuilder.toString());
                    // Only values are URL-encoded, not keys. For example, {a:"x y"} yields
                    // url?a=x+y& before the trailing '&' is trimmed.
                    if (params != null && !params.isEmpty()) {
                        queryBuilder.append("?");
                        for (Map.Entry<String,String> item : params.entrySet()) {
                            queryBuilder.append(item.getKey()).append("=")
                                    .append(URLEncoder.encode(item.getValue(), "UTF-8"))
                                    .append("&");
                        }
                        queryBuilder = new StringBuilder(queryBuilder.substring(0, queryBuilder.length() - 1));
                    }

                    // The cookie is read when the task runs, so a later setCookie affects only
                    // later requests.
                    String cookie = Constant.cookie;
                    Utils.log(LOG_TAG,"[config] [cgi] cookie present : " + (cookie != null));
                    // Because Accept-Encoding is set by hand, OkHttp does not decompress the body
                    // itself, which is why gzip is decoded below.
                    Request.Builder builder = new Request.Builder()
                            .url(queryBuilder.toString())
                            .addHeader("Referer","http://app.example")
                            .addHeader("Cookie",cookie)
                            .addHeader("Accept-Encoding","gzip");
                    Request request = builder.build();
                    OkHttpClient okHttpClient = new OkHttpClient();
                    okHttpClient.newCall(request).enqueue(new Callback() {
                        @Override
                        public void onFailure(Call call, IOException e) {
                            Utils.log(LOG_TAG,"[config] [cgi] okHttpClient call onFailure exception : " + e);
                            e.printStackTrace();
                        }

                        @Override
                        public void onResponse(Call call, Response response) {
                            try {
                                if (response.code() == 200) {
                                    String body = null;
                                    // OkHttp header lookup ignores case. Only the exact value
                                    // "gzip" is decompressed; any other encoding is read as plain
                                    // text.
                                    String header = response.header("content-encoding");
                                    if(header != null){
                                        Utils.log(LOG_TAG,"[config] [cgi] response encoding : " + header);
                                        switch (header){
                                            case "gzip":
                                                body = readGzip(response.body().byteStream());
                                                break;
                                            default:
                                                body = response.body().string();
                                                break;
                                        }
                                    } else {
                                        Utils.log(LOG_TAG,"[config] [cgi] response header content-encoding null ");
                                        body = response.body().string();
                                    }
                                    Utils.log(LOG_TAG,"[config] [cgi] response length : " + body.length());
                                    if (Constant.debug)
                                        Utils.saveToFile(body);
                                    // Parsing happens on OkHttp's callback thread; only the
                                    // callback itself is posted to the main thread.
                                    final JSONObject object = new JSONObject(body);
                                    Utils.runOnMain(new Runnable() {
                                        @Override
                                        public void run() {
                                            callback.onResponse(object);
                                        }
                                    });
                                }else{
                                    Utils.log(LOG_TAG,"[config] [cgi] response fail StatusCode : " + response.code());
                                    // For a non-200 status the body is closed and the callback is
                                    // never invoked.
                                    response.body().close();
                                }
                            } catch (Exception e) {
                                Utils.log(LOG_TAG,"[config] [cgi] onResponse exception : " + e);
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    Utils.log(LOG_TAG,"[config] [cgi] request exception : " + e);
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Lines are rejoined with "\n", so CRLF endings become LF and the result ends with a newline.
     */
    private static String readGzip(InputStream inputStream) throws IOException {
        GZIPInputStream gInputStream = new GZIPInputStream(inputStream);
        BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(gInputStream,"UTF-8"));
        StringBuilder builder = new StringBuilder();
        String line = null;
        while ((line = bufferedReader.readLine())!=null) {
            builder.append(line).append("\n");
        }
        inputStream.close();
        return builder.toString();
    }

    /**
     * Called only in debug. It appends each body plus CRLF to one file, creating parent
     * directories when needed; errors are logged, not thrown.
     */
    private static void saveToFile(String bodyAsString){
        if(bodyAsString != null){
            FileWriter fileWriter = null;
            try {
                File file = new File("/sdcard/example/app/csc/data.txt");
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                if (!file.exists()) {
                    file.createNewFile();
                }
                fileWriter = new FileWriter(file, true);
                fileWriter.write(bodyAsString + "\r\n");
            } catch (Exception e) {
                e.printStackTrace();
                Utils.log(LOG_TAG, "[config] [save] error " + e.getMessage());
            }finally {
                if (fileWriter != null) {
                    try {
                        fileWriter.close();
                    } catch (Exception e) {

                    }
                }
            }

        }
    }

    /**
     * Goes to the host's reporter when one was given to ConfigCenter, otherwise to LogUtil.
     */
    static void log(String tag, String message){
        if (Constant.reporter != null)
            Constant.reporter.log(tag, message);
        else
            LogUtil.info(tag,message);
    }

    /**
     * Wraps the single pair in a one-element list; requires Constant.reporter to be set.
     */
    static void report(String eventID, Pair<String, String> params){
        List<Pair<String, String>> list = new ArrayList<>(1);
        list.add(params);
        Constant.reporter.report(eventID, list);
    }

    /**
     * Both posting helpers require a ConfigCenter that has been initialised and not released.
     */
    static void runOnWorker(Runnable runnable){
        Constant.workerExecutor.execute(runnable);
    }

    static void runOnMain(Runnable runnable){
        Constant.mainHandler.post(runnable);
    }

    static void putLong(String key,long uid){
        SharedPreferences.Editor editor = Constant.prefs.edit();
        editor.putLong(key,uid);
        // apply updates the in-memory preferences at once, so getLong sees the value before the
        // disk write finishes.
        editor.apply();
    }

    static long getLong(String key,long defaultVaule){
        return Constant.prefs.getLong(key,defaultVaule);
    }

    /**
     * Removes every key with the stamp prefix, whatever its uid or test suffix. commit writes
     * synchronously, so the removal is on disk before init goes on to load configs.
     */
    static void clearStampKeys() {
        SharedPreferences.Editor editor = Constant.prefs.edit();
        for (Map.Entry<String,?> entry : Constant.prefs.getAll().entrySet()) {
            String key = entry.getKey();
            if(key.startsWith(CSC_STAMP_KEY)){
                Utils.log("cscUtils","[config] [init] remove sp " + key + ": " + entry.getValue().toString());
                editor.remove(entry.getKey());
            }
        }
        editor.commit();
    }
    
}
