/*
 * Listener that takes a uin and a WnsCmdLogUploadReq and answers with a boolean.
 */
package com.tencent.wns.data.push;

import com.tencent.wns.jce.QMF_LOG.WnsCmdLogUploadReq;

public interface LogUploadPushListener {
    boolean onLogUploadRequest(long uin, WnsCmdLogUploadReq req);
}
