/*
 * Builds the five cookies handed to web pages from the current account and app config: uin, skey,
 * tinyid, versioncode and __client_type.
 */
package com.tencent.now.app.common.cookie;

import com.tencent.component.utils.AppConfig;
import com.tencent.lcs.module.account.AccountProxy;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * The cookies web pages get for the signed-in account ("name=value", without domain or path).
 */
public class CookieProvider {

    public List<String> getCookies() {
        List<String> cookies = new ArrayList<>();
        AccountProxy account = AppRuntime.getAccount();
        // Without an account, uin and tinyid become 0 and skey becomes empty, so the list still
        // holds all five entries.
        long uin = account == null ? 0 : account.getOriginalQq();
        byte[] skey = account == null ? null : account.getSkey();
        // The uin is written with an "o" prefix, for example "uin=o12345".
        cookies.add("uin=o" + uin);
        // The skey bytes are turned into text with the platform default charset.
        cookies.add("skey=" + (skey == null ? "" : new String(skey)));
        cookies.add("tinyid=" + (account == null ? 0 : account.getTinyId()));
        cookies.add("versioncode=" + AppConfig.getVersionCode());
        cookies.add("__client_type=" + AppConfig.getClientType());
        return cookies;
    }
}
