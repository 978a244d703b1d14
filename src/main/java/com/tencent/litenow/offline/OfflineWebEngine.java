/*
 * Serves WebView requests from offline packages stored on the device and keyed by a business id
 * (bid), and falls back to the network when a file is missing or fails verification. loadUrl takes
 * the bid from the page URL's _bid parameter, asks a URL-transfer component for the real URL and a
 * load mode, and loads that URL on the main thread. It then starts an update check whose forced
 * results reload the page. interceptRequest receives each resource URL and returns either a stream
 * from the package directory or null, which leaves the request to the network. Verification passes
 * are cached in two sets, and destroy marks the engine so later async results are ignored.
 */
package com.tencent.litenow.offline;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Pair;

import com.tencent.litenow.offline.component.dowload.BidDownLoadInfo;
import com.tencent.litenow.offline.component.dowload.IBidDownLoadListener;
import com.tencent.litenow.offline.component.urltransfer.UrlTransferComponent;
import com.tencent.litenow.offline.utils.OfflineUtils;
import com.tencent.litenow.utils.LogUtil;
import com.tencent.smtt.export.external.interfaces.WebResourceResponse;
import com.tencent.smtt.sdk.WebView;
import com.tencent.ttpic.baseutils.io.IOUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class OfflineWebEngine implements IOfflineWebEngine, IBidDownLoadListener {

    // 0 为网络模式
    public int loadMode = 0;
    public Context context;
    public WebView webView;
    /**
     * The bid of the page being loaded. isOfflineUrl sets it from the first URL that carries _bid,
     * and reset clears it. It is the fallback when a resource URL has no _bid of its own.
     */
    public String bid;
    /**
     * Passed as the page URL to every update check; starts as "0".
     */
    public String version = "0";
    /**
     * Set by destroy, so a transfer result that arrives later does not change loadMode or load a
     * URL.
     */
    public boolean destroyed = false;

    /**
     * Bids whose package signature already passed, so verifySign runs once per bid for each engine
     * instance.
     */
    public Set<String> verifiedPackageBids = new HashSet<>();
    /**
     * Resource URLs that already passed the single-file check, so each URL is verified once.
     */
    public Set<String> verifiedFileBids = new HashSet<>();


    @Override
    public void onCreate() {
    }

    /**
     * Returns null to let the WebView fetch from the network, or a response backed by a package
     * file. The steps run in this order: network mode and non-http URLs return first; a _bid that
     * differs from the page bid triggers an update check and a package signature check; then the
     * single-file check runs; only then is the file looked up.
     */
    @Override
    public WebResourceResponse interceptRequest(String url) {
        LogUtil.info("OfflineWebEngine", "interceptRequest: url: ", url);

        // loadMode stays 0 until loadUrl's transfer result sets it, so any request before then
        // goes to the network.
        if(loadMode == 0) {
            LogUtil.error("OfflineWebEngine", "interceptRequest: offline net mode");
            return null;
        }

        if(TextUtils.isEmpty(url) || !url.startsWith("http")) {
            LogUtil.error("OfflineWebEngine", "interceptRequest: url is invalid");
            return null;
        }

        String parseBid = null;
        String innerBid = this.bid;

        // A cheap substring test before parsing. For example, a URL ending in "?_bid=123" gives
        // parseBid "123", while a URL without _bid keeps parseBid null.
        if(url.contains("_bid=")) {
            try{
                Uri uri = Uri.parse(url);
                parseBid = uri.getQueryParameter("_bid");
            } catch (Exception e) {
                LogUtil.error("OfflineWebEngine", "interceptRequest: parse url error: " + e.getMessage());
            }

        }

        if(TextUtils.isEmpty(parseBid) && TextUtils.isEmpty(innerBid)) {
            LogUtil.error("OfflineWebEngine", "interceptRequest: bid is null, inner bid also null, quit");
            return null;
        }

        // 如果url进行了跨包加载, 则检查是否有跨包资源的更新, 并检查跨包是否校验通过
        boolean needVerifySingleFile = false;

        // A _bid that differs from the page's bid is a cross-package load. That package's update
        // is checked with a forced download, and a failed signature sends this request to the
        // network.
        if(parseBid != null && !TextUtils.isEmpty(parseBid) && !parseBid.equals(innerBid)) {
            LogUtil.info("OfflineWebEngine", "interceptRequest: \u8de8\u5305\u52a0\u8f7d");

            // 检查外层是否更新资源
            new OfflineWebGlobal.Builder(context)
                    .setPageUrl(version)
                    .setForceDownload(true)
                    .setBusinessId(parseBid)
                    .setDelay(5)
                    .setListener(null)
                    .start();

            // 检查外层包是否校验成功
            if(verifyPackageSign(parseBid)) {
                // verifyPackageSign returns true on failure, so true here means fall back to the
                // network.
                return null;
            }

            // Cross-package resources are then checked file by file, even when loadMode is not 3.
            needVerifySingleFile = true;
        }

        // 验证外链资源是否需要重新加载
        if(verifySingleFile(url, parseBid, needVerifySingleFile)) {
            return null;
        }

        // The URL's own bid wins over the page's. For example, page bid 100 with _bid=200 reads
        // from package 200.
        String useBid = TextUtils.isEmpty(parseBid) ? innerBid : parseBid;

        // 其它的拦截，从离线包中取出加载web
        LogUtil.info("OfflineWebEngine", "interceptRequest: start get inputStream");
        OfflineWebResourceResponse res = getResponse(useBid, url);
        LogUtil.info("OfflineWebEngine", "interceptRequest: end get inputStream");

        if (res == null) {
            //离线包没有
            LogUtil.error("OfflineWebEngine", "interceptRequest: res is null, get this res from net");
        } else {
            // 命中
            LogUtil.info("OfflineWebEngine", "interceptRequest: res in offline, \u547d\u4e2d");
        }

        // The charset is always given as utf-8, whatever the file type, including images.
        return res != null ? new WebResourceResponse(res.mimeType, "utf-8", res.inputStream) : null;
    }


    /**
     * Once bid is set, this returns true for any URL, so the first URL with _bid fixes the bid
     * until reset. Non-hierarchical URIs such as "mailto:x" are rejected first, because Android's
     * getQueryParameter throws on opaque URIs.
     */
    public boolean isOfflineUrl(String url) {
        if(!TextUtils.isEmpty(this.bid)) {
            return true;
        }

        if(TextUtils.isEmpty(url) || !Uri.parse(url).isHierarchical()) {
            LogUtil.error("OfflineWebEngine", "isOfflineUrl: offline url is not valid");
            return false;
        }

        try{
            Uri uri = Uri.parse(url);
            this.bid = uri.getQueryParameter("_bid");
        } catch (Exception e) {
            LogUtil.error("OfflineWebEngine", "isOfflineUrl: parameter error, " + e.getMessage());
        }

        return !TextUtils.isEmpty(this.bid);
    }

    /**
     * WebView methods must run on the UI thread. Posting to the main looper lets the transfer and
     * download callbacks call this from any thread.
     */
    public final void postLoadUrl(final String url) {
        if(webView != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    webView.loadUrl(url);
                }
            });

            LogUtil.error("OfflineWebEngine", "load web view url: " + url);
        }
    }


    @Override
    public void destroy() {
        // Only the references are cleared and the flag is set; bid and both verification caches
        // keep their contents.
        this.context = null;
        this.webView = null;
        this.destroyed = true;
    }

    /**
     * Returns true only when the package for bid is on the SD card and its signature check fails.
     * Packages stored elsewhere, and bids already verified, return false without a check. A
     * failure is not cached, so the check runs again on the next request for that bid.
     */
    public final boolean verifyPackageSign(String bid) {
        // 进行sign验证
        if (OfflineUtils.isUseSdCard(bid, context)) {
            if(verifiedPackageBids.contains(bid)) {
                return false;
            }

            if (!OfflineUtils.verifySign(bid, context)) {
                // sd卡上的离线包verifysign失败
                LogUtil.error("OfflineWebEngine",
                        "interceptRequest: verifySign fail, will reload");
                return true;
            }
            verifiedPackageBids.add(bid);
        }

        return false;
    }

    @Override
    public void loadUrl(String url) {
        if(TextUtils.isEmpty(url)) {
            LogUtil.error("OfflineWebEngine", "loadUrl: url is null");
            return;
        }

        // Offline URLs for which OfflineUtils.isValidType(bid) is false go through the async
        // transfer. Every other URL is loaded directly.
        if(isOfflineUrl(url) && !OfflineUtils.isValidType(bid)) {
            long now = System.currentTimeMillis();
            // No scheduler is set, so subscribe runs on the calling thread. The consumer runs on
            // whichever thread the transfer listener fires on.
            Observable.create(new ObservableOnSubscribe<Pair<String, Integer>>() {
                @Override
                public void subscribe(final ObservableEmitter<Pair<String, Integer>> emitter) throws Exception {
                    if(emitter.isDisposed()) {
                        return;
                    }

                    final UrlTransferComponent component = new UrlTransferComponent
                            .Builder(context)
                            .setModuleName(bid)
                            .setUrl(url)
                            .build();

                    // Detaches the component's context, then emits a single pair of target URL and
                    // load mode and completes.
                    component.setListener((targetUrl, mode) -> {
                        component.detachContext();

                        emitter.onNext(new Pair<>(targetUrl, mode));
                        emitter.onComplete();
                    });

                    component.scheduleTransfer();
                }
            }).subscribe(new Consumer<Pair<String, Integer>>() {
                @Override
                public void accept(Pair<String, Integer> pair) throws Exception {

                    LogUtil.error("OfflineWebEngine", "subscribe: transfer url consumer: "
                            + (System.currentTimeMillis() - now));

                    if (pair == null) {
                        LogUtil.error("OfflineWebEngine", "subscribe: pair == null");
                        return;
                    }

                    String targetUrl = pair.first;
                    int loadModel = pair.second;
                    LogUtil.info("OfflineWebEngine",
                            "subscribe: load url mode is: " + loadModel);

                    // A transfer that finishes after destroy is dropped before loadMode or the
                    // view is touched.
                    if (destroyed) {
                        LogUtil.error("OfflineWebEngine", "subscribe: web view is destroyed");
                        return;
                    }

                    // loadMode is set before the load is posted, so interceptRequest already sees
                    // the new mode for the page's own requests.
                    loadMode = loadModel;

                    postLoadUrl(targetUrl);

                    LogUtil.error("OfflineWebEngine", "subscribe: will check offline package update");

                    // This engine is the listener, so updates arrive in onDownloadResult. Unlike
                    // the cross-package check, this check does not force a download.
                    new OfflineWebGlobal.Builder(context)
                            .setPageUrl(version)
                            .setForceDownload(false)
                            .setBusinessId(bid)
                            .setDelay(5)
                            .setListener(OfflineWebEngine.this)
                            .start();
                }

            });

        } else {
            LogUtil.error("OfflineWebEngine", "loadUrl: url is not offline url");
            if(webView != null) {
                // Called on the current thread, unlike postLoadUrl.
                webView.loadUrl(url);
            }
        }

    }

    @Override
    public void reset() {
        // Clearing bid lets the next isOfflineUrl call read _bid from a new URL.
        this.bid = null;
    }

    @Override
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public void setWebView(WebView webView) {
        this.webView = webView;
    }

    /**
     * Each info with updateType 2 reposts the current URL, so two such entries reload the page
     * twice. Other update types, null entries and a null list are ignored.
     */
    @Override
    public void onDownloadResult(List<BidDownLoadInfo> infos) {
        if(infos == null) {
            return;
        }

        for(BidDownLoadInfo info : infos) {
            if(info == null) {
                continue;
            }

            if(info.updateType != 2) {
                continue;
            }

            if(webView != null) {
                String url = webView.getUrl();
                postLoadUrl(url);

                LogUtil.info("OfflineWebEngine", "\u5f3a\u5236\u66f4\u65b0, need reload Current Url");
            }
        }
    }

    /**
     * Uses the same convention as verifyPackageSign: true means the check failed. It runs only for
     * a non-empty URL bid whose package is on the SD card, and only in load mode 3 or for a
     * cross-package load; a same-package request in mode 1 skips it. Passing URLs are cached, and
     * failures are checked again every time.
     */
    public final boolean verifySingleFile(String url, String parseBid, boolean needVerify) {
        // 对离线包内的资源进行单文件校验
        if (!TextUtils.isEmpty(parseBid) && OfflineUtils.isUseSdCard(parseBid, context) && (loadMode == 3 || needVerify)) {
            if(verifiedFileBids.contains(url)) {
                return false;
            }

            if (!OfflineUtils.verifySingleFile(parseBid, url, context)) {
                // sd卡上的离线包单文件校验失败
                LogUtil.error("OfflineWebEngine",
                        "interceptRequest: verify single file fail, will reload");
                return true;
            }
            verifiedFileBids.add(url);
        }

        return false;
    }

    /**
     * Maps a URL to html dir + bid + "/" + OfflineUtils.getUrlHost(url), with no separator before
     * the bid. For example, dir "D", bid "100" and path "p/a.js" give "D100/p/a.js". Returns null
     * when the dir is empty, the path is null, or the file is absent or cannot be opened. The
     * stream is returned still open.
     */
    public final OfflineWebResourceResponse getResponse(String bid, String url) {

        //加载本地离线包html
        String filePath = null;
        String realPath = null;
        InputStream fis = null;
        String mimeType = "text/html";//默认

        String baseLocalPath = OfflineUtils.getHtmlDir(bid, context);
        if (TextUtils.isEmpty(baseLocalPath)) {
            return null;
        }

        String localPath = baseLocalPath + bid;

        filePath = OfflineUtils.getUrlHost(url);
        LogUtil.info("OfflineWebEngine", "getResponse filePath : " + filePath);

        if (filePath == null) {
            return null;
        }

        realPath = localPath + "/" + filePath;
        LogUtil.info("OfflineWebEngine", "getResponse realPath : " + realPath);

        if (!new File(realPath).exists()) {
            LogUtil.error("OfflineWebEngine", "getResponse local file not exists: " + realPath);
            return null;
        }

        if (filePath.contains(".css")) {
            mimeType = "text/css";
        } else if (filePath.endsWith(".js")) {
            mimeType = "application/x-javascript";
        } else if (filePath.contains(".jpg") || filePath.contains(".gif")
                || filePath.contains(".png") || filePath.contains(".jpeg")) {
            mimeType = "image/*";
        }

        try {
            LogUtil.info("OfflineWebEngine", "getResponse from : " + realPath);
            fis = new FileInputStream(realPath);
        } catch (Exception e) {
            e.printStackTrace();
            IOUtils.closeQuietly(fis);
            return null;
        }

        OfflineWebResourceResponse response = new OfflineWebResourceResponse(mimeType, fis);

        return response;
    }

    /**
     * The constructor creates the engine and runs onCreate, so onCreate always runs before any
     * with* setter. build returns that same instance every time it is called.
     */
    public static class Builder {

        public IOfflineWebEngine engine;

        public Builder() {
            engine = new OfflineWebEngine();
            engine.onCreate();
        }

        public Builder withContext(Context context) {
            engine.setContext(context);
            return this;
        }

        public Builder withWebView(WebView webView) {
            engine.setWebView(webView);
            return this;
        }

        public Builder withVersion(String version) {
            engine.setVersion(version);
            return this;
        }

        public IOfflineWebEngine build() {
            return engine;
        }
    }

}
