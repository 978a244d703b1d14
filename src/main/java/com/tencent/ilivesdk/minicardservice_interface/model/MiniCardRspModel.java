/*
 * Profile built from a card reply; a result that reaches onSuccess carries retCode 0, and logoUrl
 * prefers the full head URL.
 */
package com.tencent.ilivesdk.minicardservice_interface.model;

public class MiniCardRspModel {
    public String logoUrl;
    public String userNick;
    public int userGender;
    public String residentCity;
    public int followStatus;
    public long explicitUid;
    public int totalFans;
    public int totalFollows;
    public long hotValue;
    public int heroValue;
    public boolean isGuest;
    public int retCode;
}
