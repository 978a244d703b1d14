/*
 * Hands out one shared instance that builds a RelyConfig and creates SoRelyChecker objects wired
 * to a lazily made logger. A caller first builds a config with ConfigBuilder, then passes it, a
 * context and a downloader to createRelyChecker.
 */
package com.tencent.livesdk.soentry;

import android.content.Context;

import com.tencent.falco.base.libapi.downloader.DownLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.soentry.func.SoRelyChecker;

import java.io.File;

@SuppressWarnings("unused")
public class SoEntry {
    public static SoEntry getInstance() {
        return SingletonHolder.getInstance();
    }

    /**
     * By Java class initialization rules, the nested holder creates the instance the first time
     * getInstance touches it.
     */
    private static class SingletonHolder {
        public static SoEntry instance = new SoEntry();

        public static SoEntry getInstance() {
            return instance;
        }
    }

    public static class ConfigBuilder {
        /**
         * No setter exists for this flag, so it is set through the public field before build.
         */
        public boolean relyEnabled = false;
        //下载路径
        public File downloadDir = null;

        public ConfigBuilder() {
        }

        /**
         * 下载路径
         *
         * @param downloadDir 路径
         * @return this
         */
        public ConfigBuilder setDownloadDir(File downloadDir) {
            this.downloadDir = downloadDir;
            return this;
        }

        /**
         * Throws if no directory was set. When the path is not an existing directory, it is
         * created together with any missing parents.
         */
        public RelyConfig build() {
            RelyConfig config = new RelyConfig();
            config.relyEnabled = relyEnabled;
            if (downloadDir == null) {
                throw new RuntimeException("download path must be specoified!");
            }
            config.downloadDir = downloadDir;
            if (!config.downloadDir.isDirectory() || !config.downloadDir.exists()) {
                config.downloadDir.mkdirs();
            }
            return config;
        }

    }

    public SoRelyChecker createRelyChecker(Context context, RelyConfig config, DownLoaderInterface downloader) {
        return new SoRelyChecker(context, config, downloader, getLogger(context));
    }

    public LogInterface logger = null;

    /**
     * Only the first call creates the logger and attaches its context. Later calls ignore their
     * context and return the same logger.
     */
    public LogInterface getLogger(Context context) {
        if (logger == null) {
            logger = new LogImpl();
            logger.attachContext(context);
        }
        return logger;
    }
}
