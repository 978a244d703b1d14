/*
 * Describes one downloadable file: its name, base URL, expected hash and hash type, plus a signer
 * chosen once in the constructor. Each call to getSignedUrl asks that signer to build the download
 * URL from the base URL and the file name.
 */
package com.tencent.livesdk.soentry;

import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.livesdk.soentry.sign.DebugSigner;
import com.tencent.livesdk.soentry.sign.ISigner;
import com.tencent.livesdk.soentry.sign.ReleaseSigner;

public class ZipBean {
    public final String fileName;
    //原始url, 没有签名之前
    public final String baseUrl;
    public final String hash;
    public final int hashType;
    public final ISigner signer;

    public ZipBean(String baseUrl, String fileName, String hash, int hashType, LogInterface logger) {
        this.baseUrl = baseUrl;
        this.fileName = fileName;
        this.hash = hash;
        this.hashType = hashType;
        //文件服务器都有file.myqcloud.com字符串, 作为判断依据
        if (this.baseUrl.contains("file.myqcloud.com")) {
            // The choice depends only on the base URL, so every bean from one annotation uses the
            // same signer type.
            signer = new ReleaseSigner(logger);
        } else {
            signer = new DebugSigner(logger);
        }
    }

    public String getSignedUrl() {
        return signer.sign(baseUrl, fileName);
    }
}
