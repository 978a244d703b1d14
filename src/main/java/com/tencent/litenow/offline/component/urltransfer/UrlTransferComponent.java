/*
 * Decides, on its own background thread, which URL and load mode a web module should open with,
 * and posts the answer to the main thread through the listener. scheduleTransfer runs
 * prepareTransfer, which reads the downloaded and bundled configs, deletes expired unpacked
 * content, settles on a version (copying and unpacking the bundled zip when it is newer) and
 * builds loadUrl. verifyTransfer then may change the mode and sends the result. zipConfig,
 * assetConfig, assetExpired and loadUrl carry state between these steps, so their order matters,
 * and every mode 0 result carries the original url.
 */
package com.tencent.litenow.offline.component.urltransfer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.tencent.litenow.offline.PreloadJsFrameHelper;
import com.tencent.litenow.offline.component.IComponent;
import com.tencent.litenow.offline.component.update.UpdateInfoCheckComponent;
import com.tencent.falco.utils.FileUtil;
import com.tencent.litenow.offline.utils.OfflineUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;

/**
 * 离线包地址获取的组件，核心处理收口在这里，拆分为4步：
 * 1）资源准备，兼容assets资源转移成zip的方式
 * 2）zip解压
 * 3）Config配置读取，按照本地流程
 * 4）URL转换，校验+转换，校验失败，会删除整个文件夹，向上层回调不合法的信息
 */
public class UrlTransferComponent implements IComponent {

    public final Logger logger = LoggerFactory.getLogger("OfflineWebComponent");
    /**
     * 外部传递
     */
    public String moduleName;
    /**
     * 外部传递
     */
    public String url;
    /**
     * 外部传递
     */
    public Context context;

    /**
     * Config of the unpacked module, reread by checkExpire, removeExpiredZip and checkVersion;
     * when null, version 0 and load mode 1 are assumed.
     */
    public JSONObject zipConfig;
    /**
     * Config of the zip bundled in assets, filled by checkAssetExpired and compared with zipConfig
     * in checkVersion.
     */
    public JSONObject assetConfig;
    public String loadUrl;
    public IUrlTransferListener listener;
    public final ScheduledExecutorService executor = Executors.newSingleThreadScheduledExecutor();
    /**
     * Never reset to false once set; it stops checkVersion from copying the bundled zip.
     */
    public boolean assetExpired = false;

    /**
     * clearLocalCache calls context directly, so detaching it before the task ends makes that path
     * throw, which the task reports as url with mode 0.
     */
    public void detachContext() {
        context = null;
    }

    /**
     * 4步流程
     */
    public void scheduleTransfer() {
        // The executor is shut down in finally, so calling this again after the task has run
        // throws RejectedExecutionException.
        executor.schedule(new Runnable() {
            @Override
            public void run() {
                //资源拷贝+解压
                //md5和version获取
                //加载方式，版本校验
                //地址转换
                try {
                    // prepareTransfer has already notified the listener whenever it returns false,
                    // so verifyTransfer runs only on the true path.
                    if (prepareTransfer()) {
                        verifyTransfer();
                    }
                } catch (RuntimeException e) {
                    logger.error("transfer url failed", e);
                    notifyListener(url, 0);
                } finally {
                    executor.shutdown();
                }
            }
        }, 0, TimeUnit.MILLISECONDS);
    }


    /**
     * 1）资源准备：资源拷贝、版本校验、过期校验
     *
     * @return true，继续下面的流程
     */
    public final boolean prepareTransfer() {
        String rootDir = OfflineUtils.getHtmlDir(moduleName, context);
        if (TextUtils.isEmpty(rootDir)) {
            notifyListener(url, 0);
            logger.error("Html Rootdir is null");
            return false;
        }
        //验证zip文件是否过期
        checkExpire();
        //清理过期的Zip(本地下载的和assets下的)
        removeExpiredZip();
        // Must run before checkVersion, which reads assetConfig and assetExpired; the two calls
        // above refresh zipConfig first.
        checkAssetExpired();
        // A failed version check deletes the unpacked module and its cached expiry keys, then
        // reports the original url with mode 0.
        if (!checkVersion()) {
            clearLocalCache(moduleName);
            notifyListener(url, 0);
            return false;
        }
        resolveUrl();
        return true;
    }

    public final void checkAssetExpired() {
        // expired is epoch milliseconds, and 0 or absent means no expiry: expired 1000 with now
        // 2000 sets assetExpired, expired 3000 leaves it alone.
        long currentTime = System.currentTimeMillis();
        //读取assets的配置信息进行过期比较，过期了就不做任何操作，如果datas下面没有的话，就走网络
        assetConfig = OfflineUtils.getAssetConfig(context, moduleName);
        if (assetConfig != null) {
            long expire = assetConfig.optLong("expired", 0);
            if (expire > 0) {
                if (currentTime > expire) {
                    assetExpired = true;
                }
            }
        }
    }

    /**
     * 清理本地地址，和sp缓存信息
     *
     * @param module 模块名
     */
    public final void clearLocalCache(String module) {
        // Drops the preloaded frame, deletes htmlDir plus module, and zeroes the two per-module
        // keys in the local_html preferences.
        PreloadJsFrameHelper.getInstance().invalidate(moduleName);
        FileUtil.deleteFile(OfflineUtils.getHtmlDir(module, context) + module);
        SharedPreferences defaultPreference = context.getSharedPreferences("local_html", Context.MODE_PRIVATE);
        String key = "offline_last_up_" + moduleName;
        String exkey = "offline_expire_" + moduleName;
        SharedPreferences.Editor editor = defaultPreference.edit();
        editor.putInt(key, 0);
        editor.putInt(exkey, 0);
        editor.apply();
    }

    public final void checkExpire() {
        long currentTime = System.currentTimeMillis();
        zipConfig = OfflineUtils.getConfig(moduleName, context);
        if (zipConfig != null) {

            // A flag of 1 from UpdateExpireChecker marks the module expired regardless of the
            // timestamp; any other value falls back to comparing expired with now.
            int expireFlag = UpdateInfoCheckComponent.UpdateExpireChecker.getExpire(context, moduleName);
            if (expireFlag != 1) {
                long expire = zipConfig.optLong("expired", 0);
                if (expire > 0) {
                    if (currentTime > expire) {
                        logger.info("比较当前之间之后，还是超时!!");
                        expireFlag = 1;
                    }
                }
            }
            //超时，删除本地地址
            if (expireFlag == 1) {
                // The flag is reset to 0 after deletion so it does not trigger again on its own.
                PreloadJsFrameHelper.getInstance().invalidate(moduleName);
                FileUtil.deleteFile(OfflineUtils.getHtmlDir(moduleName, context) + moduleName);
                UpdateInfoCheckComponent.UpdateExpireChecker.setExpire(context, moduleName, 0);
                logger.info("offline expire =1 超时!!删除本地路径");
            }
        }
    }

    //清理过期的Zip(本地下载的和assets下的)
    public final void removeExpiredZip() {
        long currentTime = System.currentTimeMillis();
        // Only when unzip returns true is zipConfig reread from the freshly unpacked files, which
        // are deleted again if already past their expired time.
        if (OfflineUtils.unzip(moduleName, context)) {
            PreloadJsFrameHelper.getInstance().invalidate(moduleName);
            zipConfig = OfflineUtils.getConfig(moduleName, context);
            if (zipConfig != null) {
                long expire = zipConfig.optLong("expired", 0);
                if (expire > 0) {
                    if (currentTime > expire) {
                        logger.info("zip expire =1 trans Url: 已过期");
                        FileUtil.deleteFile(OfflineUtils.getHtmlDir(moduleName, context) + moduleName);
                    }
                }
            }

        }
    }


    /**
     * Both versions 0 gives false; data version at least the asset version gives true, e.g. 3 vs
     * 2. Otherwise, unless the asset has expired, its zip is copied, unpacked and reread, and the
     * result is true only if the versions now match: asset 5 and data 3 become 5 and 5 after a
     * good copy, while a failed copy or an expired asset leaves 3 vs 5 and false.
     */
    public final boolean checkVersion() {
        //本地下载的zip包的版本
        int configVersion = 0;
        if (zipConfig != null) {
            configVersion = zipConfig.optInt("version", 0);
        }
        //assets的的版本
        int assetVersion = 0;
        if (assetConfig != null) {
            assetVersion = assetConfig.optInt("version", 0);
        }
        logger.info("transfer url : assetConfig = {}, configViersion = {}", assetVersion, configVersion);

        //情况一，assets下面没有打包，同时data目录下也没有
        if (assetVersion == 0 && configVersion == 0) {
            logger.info("transfer: 情况1：assets下面没有打包，同时data目录下也没有，走网络");
            return false;
        }

        // 情况三，data目录下的版本和assets下的一致；data目录下面data目录版本高于assets版本,使用data目录下
        if (configVersion >= assetVersion) {
            logger.info("transfer: config 包是最新的 不需要用assets包..");
            return true;
        }
        //  情况二：assets 下面有内容，data下面还没有复制或版本比较旧
        if (!assetExpired) {
            logger.info("transfer: 情况2： assets 下面有内容，data下面还没有复制或版本比较旧");
            // copy assets 的zip 包到zip下面去
            boolean copyRet = copyAssetZip();
            if (!copyRet) {
                logger.error("copy asset zip to offline zip dir failed");
            } else {
                boolean unzipRet = OfflineUtils.unzip(moduleName, context);
                if (!unzipRet) {
                    logger.error("copy  offline zip uzip failed");
                } else {
                    // 重新获取模块的配置
                    zipConfig = OfflineUtils.getConfig(moduleName, context);
                    if (zipConfig == null) {
                        logger.error("copy  offline zip config is null");
                    } else {
                        configVersion = zipConfig.optInt("version", 0);
                    }
                }
            }
        }

        // 执行解压失败，直接走网络
        if (configVersion != assetVersion) {
            logger.info("transfer url: 执行解压更新失败，走网络");
            return false;
        }
        return true;
    }

    /**
     * Mode 2 keeps the remote url and appends _lv=version unless present; every other mode
     * rewrites it to a local file path.
     */
    public final void resolveUrl() {
        String verifyFileName;
        int version = 0;
        int loadMode = 1;

        if (zipConfig != null) {
            loadMode = zipConfig.optInt("loadmode", 1);
            version = zipConfig.optInt("version", 0);
        }
        loadUrl = url;
        verifyFileName = OfflineUtils.getUrlHost(loadUrl);

        if (loadMode == 2) {
            if (!loadUrl.contains("_lv=")) {
                loadUrl = OfflineUtils.addUrlParam(loadUrl, "_lv=" + version);
            }
        } else {
            String htmlDir = OfflineUtils.getHtmlDir(moduleName, context);
            int indexHost = url.indexOf(":");
            String webUrl = url.substring(indexHost + 3);
            String filePath = "file://" + htmlDir + "/" + webUrl;

            if (filePath.contains("_lv=")) {
                loadUrl = filePath;
            } else {
                loadUrl = OfflineUtils.addUrlParam(filePath, "_lv=" + version + "&_t=" + System.currentTimeMillis());
            }

            String destPath = htmlDir + "/" + verifyFileName;
            File destFile = new File(destPath);
            // Falls back to the remote url when htmlDir plus the getUrlHost name is missing, while
            // the mode stays the config value.
            if (!destFile.exists()) {
                loadUrl = url;
            }

        }

    }


    /**
     * The tmp dir string is used directly as a prefix for module + ".zip"; an empty one returns
     * false without copying.
     */
    public final boolean copyAssetZip() {
        String path = OfflineUtils.getTmpDir(moduleName, context);
        if (TextUtils.isEmpty(path)) {
            return false;
        }
        String zipPath = path + moduleName + ".zip";
        String zipAssetName = moduleName + ".zip";
        boolean copyRet = OfflineUtils.copyAssetToFile(context, zipAssetName, zipPath);
        return copyRet;
    }


    /**
     * 2）文件校验 +加载方式处理
     *
     * @return true, 表示流程正常走完
     */
    public final boolean verifyTransfer() {
        // Only when htmlDir + module exists can the mode change: config mode 2 with verifyType 1
        // becomes 3 if getUrlHost gives a non-empty name, and otherwise clears the cache and
        // reports the original url with mode 0. In all other cases loadUrl and the config mode are
        // sent unchanged.
        int verifyType = 0;
        int loadMode = 1;
        if (zipConfig != null) {
            verifyType = zipConfig.optInt("verifyType", 0);
            loadMode = zipConfig.optInt("loadmode", 1);
        }
        String rootPath = OfflineUtils.getHtmlDir(moduleName, context);

        String md5DirPath = rootPath + moduleName;
        String fileName = OfflineUtils.getUrlHost(url);

        File md5DirFile = new File(md5DirPath);
        if (md5DirFile.exists()) {
            boolean verifyRet = true;
            if (loadMode == 2 && verifyType == 1) {
                if (TextUtils.isEmpty(fileName)) {
                    verifyRet = false;
                } else {
                    loadMode = 3;
                    verifyRet = true;
                }
            }
            if (!verifyRet) {
                logger.info("doTransUrl: 校验失败");
                clearLocalCache(moduleName);
                loadUrl = url;
                loadMode = 0;
                logger.info("trans VerifyFile fail : {}", moduleName);
            }
        }
        notifyListener(loadUrl, loadMode);
        return true;
    }

    public final void notifyListener(final String url, final int mode) {
        // The callback always runs on the main thread; the listener is read when the post runs, so
        // a null one drops the result silently.
        Handler h = new Handler(Looper.getMainLooper());
        h.post(new Runnable() {
            @Override
            public void run() {
                logger.info("do transfer url mode: {}", mode);
                if (listener != null) {
                    listener.onTransferred(url, mode);
                }
            }
        });
    }

    /**
     * Sets context, module name and url only; call setListener on the built component before
     * scheduleTransfer or the result may be dropped.
     */
    public static class Builder {
        public UrlTransferComponent component;

        public Builder(Context context) {
            component = new UrlTransferComponent();
            component.setContext(context);
        }

        public Builder setModuleName(String moduleName) {
            component.setModuleName(moduleName);
            return this;
        }

        public Builder setUrl(String url) {
            component.setUrl(url);
            return this;
        }

        public UrlTransferComponent build() {
            return component;
        }

    }

    public void setContext(Context context) {
        this.context = context;
    }

    public void setModuleName(String moduleName) {
        this.moduleName = moduleName;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setListener(IUrlTransferListener listener) {
        this.listener = listener;
    }
}
