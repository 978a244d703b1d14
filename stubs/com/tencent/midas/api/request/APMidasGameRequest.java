// Stand-in for the Midas billing SDK (com.tencent.midas.api.request.APMidasGameRequest): a top-up request.
package com.tencent.midas.api.request;

public class APMidasGameRequest {
    public String offerId;
    public String openId;
    public String openKey;
    public String sessionId;
    public String sessionType;
    public String zoneId;
    public String pf;
    public String pfKey;
    public String acctType;
    public boolean isCanChange;
    public String saveValue;
    public int resId;
}
