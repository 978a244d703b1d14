/*
 * Holds the file list, configuration and logger shared with SecureChecker. Its check returns true
 * without inspecting any file, so the gate at the start of SecureChecker.startCheck passes.
 */
package com.tencent.livesdk.soentry.checker;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.soentry.RelyConfig;
import com.tencent.livesdk.soentry.ZipBean;

import java.util.List;

public class IntegrityChecker {
    public final List<ZipBean> zipBeans;
    public final RelyConfig config;
    public final LogInterface logger;

    public IntegrityChecker(List<ZipBean> zipBeans, RelyConfig config, LogInterface logger) {
        this.zipBeans = zipBeans;
        this.config = config;
        this.logger = logger;
    }

    /**
     * 本地完整性检查, 目前总是通过
     *
     * @return 检查通过返回true
     */
    public boolean check() {
        return true;
    }


}
