// Stand-in for the WNS protocol's log upload request (JCE struct com.tencent.wns.jce.QMF_LOG.WnsCmdLogUploadReq), the
// server's push asking for the client's log.
package com.tencent.wns.jce.QMF_LOG;

public class WnsCmdLogUploadReq {
}
