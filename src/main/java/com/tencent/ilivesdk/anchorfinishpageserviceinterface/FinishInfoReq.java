/*
 * Program id and anchor uid sent in the end-page request.
 */
package com.tencent.ilivesdk.anchorfinishpageserviceinterface;

public class FinishInfoReq {
    public String programId;
    public long anchorUid;

}
