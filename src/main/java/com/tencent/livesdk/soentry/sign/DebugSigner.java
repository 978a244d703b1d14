package com.tencent.livesdk.soentry.sign;

import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * Test file servers take the file's plain url: base url and file name.
 */
public class DebugSigner implements ISigner {
    public final LogInterface logger;

    public DebugSigner(LogInterface logger) {
        this.logger = logger;
    }

    @Override
    public String sign(String baseUrl, String fileName) {
        String url = baseUrl.endsWith("/") ? baseUrl + fileName : baseUrl + "/" + fileName;
        if (logger != null) {
            logger.i("SoSigner", "url: %s", url);
        }
        return url;
    }
}
