/*
 * Verifies each downloaded file in config.downloadDir against its expected value, either by byte
 * length or by MD5. startCheck first runs the inherited check on the caller's thread. It then
 * loops over the beans on a new thread, stops at the first mismatch and reports the overall result
 * on that thread.
 */
package com.tencent.livesdk.soentry.checker;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.utils.MD5Utils;
import com.tencent.livesdk.soentry.ICheckResult;
import com.tencent.livesdk.soentry.RelyConfig;
import com.tencent.livesdk.soentry.ZipBean;

import java.io.File;
import java.util.List;

/**
 * 安全性检查
 */

public class SecureChecker extends IntegrityChecker {

    public SecureChecker(List<ZipBean> zipBeans, RelyConfig config, LogInterface logger) {
        super(zipBeans, config, logger);
    }

    public void startCheck(final ICheckResult callback) {
        if (!super.check()) {
            callback.onResult(false, "file Integrity not checked!");
            return;
        }
        // The callback runs on this new thread, not on the caller's. A caller that touches UI must
        // post back itself, as SoRelyChecker does.
        new Thread(new Runnable() {
            @Override
            public void run() {
                logger.i("SecureChecker", "start secure check!");
                for (ZipBean bean : zipBeans) {
                    if (!verifyHash(bean)) {
                        callback.onResult(false, "Hash not match!");
                        return;
                    }
                }
                callback.onResult(true, "success...");
            }
        }).start();
    }

    public final boolean verifyHash(ZipBean bean) {
        File saveFile = new File(config.downloadDir, bean.fileName);
        // Type 2 compares the file length as a decimal string, e.g. hash 1048576 matches a
        // 1048576-byte file. A missing file has length 0.
        if (bean.hashType == 2) {
            logger.i("SecureChecker", "length check...");
            if (bean.hash.equalsIgnoreCase(String.valueOf(saveFile.length()))) {
                logger.i("SecureChecker", "length match!");
                return true;
            }
            logger.i("SecureChecker", "lenth not match: " + saveFile.length() + ", expect: " + bean.hash);
        } else if (bean.hashType == 0) {
            logger.i("SecureChecker", "md5 check...");
            String md5 = MD5Utils.getFileMd5(saveFile.getAbsolutePath());
            if (bean.hash.equalsIgnoreCase(md5)) {
                logger.i("SecureChecker", "md5 match!");
                return true;
            }
            logger.i("SecureChecker", "md5 not match: " + md5 + ", expect: " + bean.hash);
        }
        logger.i("SecureChecker", "hash check fail...");
        return false;
    }
}
