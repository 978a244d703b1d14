package com.tencent.livesdk.soentry.sign;

import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * The release file server wants a signed url; the signing secret belongs to the server side and is
 * not part of this app, so the file's plain url is given and the server decides.
 */
public class ReleaseSigner extends DebugSigner {
    public ReleaseSigner(LogInterface logger) {
        super(logger);
    }

    @Override
    public String sign(String baseUrl, String fileName) {
        if (logger != null) {
            logger.e("SoSigner", "no signing secret, %s is not signed", fileName);
        }
        return super.sign(baseUrl, fileName);
    }
}
