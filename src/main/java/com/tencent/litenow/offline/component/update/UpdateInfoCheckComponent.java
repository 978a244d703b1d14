/*
 * Asks the update server which offline packages need updating, and parses the reply into
 * UpdateInfo entries. fetchUpdates runs requestUpdateInfo on a single-thread executor and posts
 * the result list back to the main thread. requestUpdateInfo builds a GET URL with app, device and
 * bid-version parameters, adds the bids already present in the SD and data html directories, and
 * executes the call synchronously. parseUpdateList and parseUpdateInfo convert the JSON reply, and
 * as a side effect record expired bids in SharedPreferences through UpdateExpireChecker.
 * setContext, normally through the Builder, must run before a fetch, or the listener receives
 * null.
 */
package com.tencent.litenow.offline.component.update;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.litenow.offline.component.IComponent;
import com.tencent.litenow.offline.component.utils.Utils;
import okhttp3.Request;
import com.tencent.litenow.offline.utils.OfflineUtils;
import com.tencent.litenow.offline.utils.OkHttpUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * CGI2 更新数据
 */
public class UpdateInfoCheckComponent implements IComponent, IUpdateCGI2Server {

    public final Logger logger = LoggerFactory.getLogger("OfflineWebComponent");
    /**
     * A single worker thread, so overlapping fetchUpdates calls run their blocking requests one
     * after another.
     */
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    public Context context = null;

    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void fetchUpdates(final Map<String, String> bidVersions, final String uin, final int source, final IUpdateInfoListener listener) {
        // Returns at once. The blocking request runs on the executor, and only the listener call
        // is moved to the main thread.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                //结果切回主线程通知
                requestUpdateInfo(bidVersions, uin, source, new IUpdateInfoListener() {
                    @Override
                    public void onUpdateInfo(final List<UpdateInfo> list) {
                        // Every result, including null, reaches the caller's listener on the main
                        // looper. A null listener is tolerated here but not by requestUpdateInfo.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    listener.onUpdateInfo(list);
                                }
                            }
                        });
                    }
                });
            }
        }, 0, TimeUnit.MILLISECONDS);
    }

    /**
     * Runs synchronously on the calling thread. The input checks, a non-successful response and
     * any exception all end by passing null to the listener.
     */
    public final void requestUpdateInfo(Map<String, String> bidVersions, String uin, int source, IUpdateInfoListener listener) {

        if (bidVersions == null || bidVersions.size() == 0) {
            logger.error("update info data is null");
            listener.onUpdateInfo(null);
            return;
        }

        if (context == null) {
            logger.error("update info context is null");
            listener.onUpdateInfo(null);
            return;
        }

        // Stays empty if the package lookup throws, and the qver parameter is then sent empty.
        String qv = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            qv = pi.versionName;
        } catch (Exception exception) {
            exception.printStackTrace();
        }

        // If encoding throws partway through, the values not yet encoded stay empty strings.
        String brand = "";
        String model = "";
        String osVer = "";
        try {
            brand = URLEncoder.encode(Build.BRAND, "UTF-8");
            model = URLEncoder.encode(Build.MODEL, "UTF-8");
            osVer = URLEncoder.encode(Build.VERSION.RELEASE, "UTF-8");
        } catch (Exception exception) {
            logger.error("encode error", exception);
        }

        // Despite its name, this builder holds the full request URL for a GET, with every
        // parameter in the query string.
        StringBuilder postBody = new StringBuilder();
        postBody.append("https://update.example/offline/check");
        postBody.append("?qver=");
        postBody.append(qv);
        postBody.append("&pf=3");
        postBody.append("&osver=");
        postBody.append(Build.VERSION.SDK_INT);
        postBody.append("&osrelease=");
        postBody.append(osVer);
        postBody.append("&osbrand=");
        postBody.append(brand);
        postBody.append("&osmodel=");
        postBody.append(model);
        postBody.append("&source=");
        postBody.append(source);
        postBody.append("&bsdiff=1");
        postBody.append("&delta=1");
        postBody.append("&uin=");
        postBody.append(uin);
        postBody.append("&t=");
        postBody.append(System.currentTimeMillis());

        // A single bid goes in separate hver and biz parameters, with the bid trimmed. For
        // {"1001": "3"}, the query gets &hver=3&biz=1001.
        if (bidVersions.size() == 1) {
            for (String bid : bidVersions.keySet()) {
                String version = bidVersions.get(bid);
                postBody.append("&hver=");
                postBody.append(version);
                postBody.append("&biz=");
                postBody.append(bid.trim());
                break;
            }
        } else {
            // Several bids are joined as bid_version pairs separated by "|", in map iteration
            // order. For example {"1001": "3", "1002": "0"} gives "1001_3|1002_0" before URL
            // encoding.
            Iterator<String> it = bidVersions.keySet().iterator();
            StringBuffer sb = new StringBuffer();
            while (it.hasNext()) {
                String key = it.next();
                String value = bidVersions.get(key);
                sb.append(key);
                sb.append("_");
                sb.append(value);
                sb.append("|");
            }
            int len = sb.length();
            // Drops the trailing "|". bidVersions has at least two entries here, so the buffer is
            // never that short in practice.
            if (len > 1) {
                sb.deleteCharAt(len - 1);
                postBody.append("&biz_hver=");
                postBody.append(URLEncoder.encode(sb.toString()));
            }
        }

        // Adds the locally installed bid|version list, which is null or empty when nothing is
        // found, and is then omitted.
        String localOlineInfo = getLocalOfflineVersions();
        if (!TextUtils.isEmpty(localOlineInfo)) {
            postBody.append("&localofflines=");
            postBody.append(URLEncoder.encode(localOlineInfo));
        }
        String updateInfoResult = "";
        OkHttpClient httpClient = OkHttpUtil.createHttpClient();
        Response response = null;
        try {
            // execute() blocks until the response arrives, which is why this runs on the executor
            // thread.
            response = httpClient.newCall(new Request.Builder()
                    .url(postBody.toString())
                    .addHeader("Referer", "https://web.example")
                    .get()
                    .build()).execute();
            // A non-2xx status returns null to the listener, and the status code is only logged.
            if (!response.isSuccessful()) {
                logger.error("fetch update info failed, error code: {}, message: {}", response.code(), response.message());
                UpdateInfo updateInfo = new UpdateInfo();
                updateInfo.errorCode = response.code();
                listener.onUpdateInfo(null);
                response.body().close();
                return;
            }
            // string() reads the whole body, and parseUpdateList returns null when the JSON is
            // invalid, not "r" 0, or yields no entries.
            updateInfoResult = response.body().string();
            logger.info("fetch update info success offline html cgi result: {}", updateInfoResult);
            List<UpdateInfo> infos = parseUpdateList(updateInfoResult);
            listener.onUpdateInfo(infos);
            response.body().close();
        } catch (Exception exception) {
            // Failures in the call, the body read or the parsing all end here. The body is closed
            // if one was received.
            if (response != null && response.body() != null) {
                response.body().close();
            }
            logger.error("http client error", exception);
            listener.onUpdateInfo(null);
        }
    }

    /**
     * 获取本地离线包版本信息,设置到update cgi的参数里面去
     *
     * @return 列出当前已有的本地离线包版本信息 bid|version，以逗号分隔
     */
    public final String getLocalOfflineVersions() {
        // Joins the SD and data directory results with a comma. For example "1001|3" and "1002|5"
        // give "1001|3,1002|5", and if neither directory has entries the result is "".
        if (context == null) {
            logger.error("getLocalOfflineVersions context is null ");
            return null;
        }
        StringBuilder localOfflines = new StringBuilder();
        String onSDDirs = getVersionsInDir(OfflineUtils.getSdHtmlDir(context));

        if (!TextUtils.isEmpty(onSDDirs)) {
            localOfflines.append(onSDDirs);
        }
        String onDataDirs = getVersionsInDir(OfflineUtils.getDataHtmlDir(context));
        if (!TextUtils.isEmpty(onDataDirs)) {
            if (localOfflines.length() > 0) {
                localOfflines.append(",");
            }
            localOfflines.append(onDataDirs);
        }
        logger.info("getLocalOfflineVersions: {}", localOfflines);
        return localOfflines.toString();
    }

    /**
     * Returns null only for an empty path. A missing directory or one with no entries gives "".
     */
    public final String getVersionsInDir(String parentDir) {
        if (TextUtils.isEmpty(parentDir)) {
            return null;
        }
        StringBuilder versionsBuilder = new StringBuilder();
        File dir = new File(parentDir);
        if (dir.exists() && dir.isDirectory()) {
            File[] bidFiles = dir.listFiles();
            if (bidFiles != null && bidFiles.length > 0) {
                //最多处理100个目录
                for (int j = 0; j < bidFiles.length && j < 100; j++) {
                    // The limit of 100 counts every entry listed, including files and non-bid
                    // directories, and listFiles gives no guaranteed order.
                    File file = bidFiles[j];
                    // Only directories whose names are all digits are treated as bids, and their
                    // config is looked up by that name.
                    if (file.isDirectory() && TextUtils.isDigitsOnly(file.getName())) {//判断是否是bid目录。
                        JSONObject json = OfflineUtils.getConfig(file.getName(), context);
                        if (null != json) {
                            try {
                                // getString throws when "version" is missing, so that bid is
                                // skipped rather than reported with an empty version.
                                String version = json.getString("version");
                                versionsBuilder.append(file.getName());
                                versionsBuilder.append("|");
                                versionsBuilder.append(version);
                                versionsBuilder.append(",");
                            } catch (JSONException e) {
                                e.printStackTrace();
                            }
                        }
                    }
                }
                // Removes the trailing comma after the last "bid|version" pair.
                if (versionsBuilder.length() > 0) {
                    versionsBuilder.delete(versionsBuilder.length() - 1, versionsBuilder.length());
                }
                return versionsBuilder.toString();
            } else { // 目录下无任何文件
                return versionsBuilder.toString();
            }
        }
        return versionsBuilder.toString();
    }

    /**
     * 类型转换
     *
     * @param result 返回的 JSON
     * @return 更新列表，失败或为空时为 null
     */
    public final List<UpdateInfo> parseUpdateList(String result) {
        JSONObject jsonObject;
        try {
            jsonObject = new JSONObject(result);
        } catch (JSONException e) {
            logger.error("json error", e);
            return null;
        }

        // A missing "r" counts as -1, so only an explicit 0 is accepted.
        int code = jsonObject.optInt("r", -1);
        if (code != 0) {
            logger.error("get transfer list error code: {}", code);
            return null;
        }

        List<UpdateInfo> transferItemList = new ArrayList<>();
        JSONArray itemArray = jsonObject.optJSONArray("list");

        // With no "list" array, the top-level object is parsed as the only entry. parseUpdateInfo
        // returns null only for a null object, so this branch always adds one entry.
        if (itemArray == null) {
            UpdateInfo transferItem = parseUpdateInfo(jsonObject);
            if (transferItem == null) {
                logger.error("get transfer list get transfer info is null");
                return null;
            }
            transferItemList.add(transferItem);
        } else {
            for (int i = 0; i < itemArray.length(); i++) {
                JSONObject item = itemArray.optJSONObject(i);
                if (item != null) {
                    UpdateInfo transferItem = parseUpdateInfo(item);
                    if (transferItem != null) {
                        transferItemList.add(transferItem);
                    }
                }
            }
        }
        // An empty result becomes null, so callers never see an empty list.
        if (transferItemList.size() == 0) {
            return null;
        } else {
            return transferItemList;
        }
    }

    /*
     * 解析单个离线包的更新信息，version 为 0 时表示已是最新版本
     */
    public final UpdateInfo parseUpdateInfo(JSONObject object) {
        // Converts one JSON object field by field, using optX defaults for missing keys, and
        // records expiry flags as a side effect.
        if (object == null) {
            logger.error("get transfer info jsonObject is null");
            return null;
        }
        UpdateInfo updateInfo = new UpdateInfo();
        updateInfo.bid = object.optString("bid");
        // A missing "r" gives -1, which BidDownLoadComponent treats as an error and skips.
        updateInfo.errorCode = object.optInt("r", -1);
        updateInfo.updateType = object.optInt("type", UpdateInfo.UPDATE_NOTHING);
        updateInfo.version = object.optInt("version"); // 最新版本
        updateInfo.gray = object.optInt("gray") > 0;
        updateInfo.url = object.optString("url"); // 增量包下载地址
        updateInfo.fullPackageUrl = object.optString("full_package_url"); // 全量包下载地址
        updateInfo.fileSize = object.optInt("filesize");
        updateInfo.baseFileSize = object.optInt("base_filesize");
        updateInfo.useBsdiff = object.optInt("bsdiff") > 0;
        updateInfo.updateNotification = object.optInt("updateNotification") > 0;
        updateInfo.expire = object.optInt("expire", 0) > 0;  // 表示 当前bid 过期了。
        // A version of 0 stores the current time in Utils under the bid.
        if (updateInfo.version == 0) {
            logger.info("already is latest version");
            Utils.putValue(updateInfo.bid, System.currentTimeMillis());
        }
        // The bid itself is marked expired with the value 1.
        if (updateInfo.expire) {
            UpdateExpireChecker.setExpire(context, updateInfo.bid, 1);
        }
        // 过期的 bid 列表，处理空判断
        JSONArray expirelist = object.optJSONArray("expirelist");
        // Each non-empty bid in expirelist is collected and marked expired. If none qualify,
        // expireList stays null.
        if (expirelist != null) {
            for (int i = 0; i < expirelist.length(); i++) {
                JSONObject tmpJo = expirelist.optJSONObject(i);
                if (tmpJo != null) {
                    String bid = tmpJo.optString("bid");
                    if (!TextUtils.isEmpty(bid)) {
                        if (updateInfo.expireList == null) {
                            updateInfo.expireList = new ArrayList<>();
                        }
                        updateInfo.expireList.add(bid);
                        UpdateExpireChecker.setExpire(context, bid, 1);
                    }
                }
            }
        }
        return updateInfo;
    }

    /**
     * Stores per-bid expiry in the "local_html" SharedPreferences under "offline_expire_" plus the
     * bid. Bid "1001" uses the key "offline_expire_1001".
     */
    public static class UpdateExpireChecker {
        public static void setExpire(Context context, String bid, int expire) {
            String key = "offline_expire_" + bid;
            SharedPreferences sharedPreferences = context.getSharedPreferences("local_html", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            // apply() writes to disk in the background, but later reads through the same
            // preferences object already see the value.
            editor.putInt(key, expire);
            editor.apply();
        }

        /**
         * Returns 0 for a bid that has never been marked.
         */
        public static int getExpire(Context context, String bid) {
            String key = "offline_expire_" + bid;
            SharedPreferences sharedPreferences = context.getSharedPreferences("local_html", Context.MODE_PRIVATE);
            return sharedPreferences.getInt(key, 0);
        }
    }

    /**
     * The only setting is the context, which requestUpdateInfo needs before any fetch.
     */
    public static class Builder {
        public UpdateInfoCheckComponent component = new UpdateInfoCheckComponent();

        public Builder(Context context) {
            component.setContext(context);
        }

        public UpdateInfoCheckComponent build() {
            return component;
        }
    }
}
