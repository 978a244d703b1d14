package com.tencent.now.app.common.cookie;

import com.tencent.component.interfaces.account.AccountInfo;
import com.tencent.component.utils.AppConfig;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;
import java.util.List;

/**
 * The cookies web pages get for the signed-in account ("name=value", without domain or path).
 */
public class CookieProvider {

    public List<String> getCookies() {
        List<String> cookies = new ArrayList<>();
        AccountInfo account = AppRuntime.getAccountInfo();
        long uin = account == null ? 0 : account.getUin();
        byte[] skey = account == null ? null : account.getSkey();
        cookies.add("uin=o" + uin);
        cookies.add("skey=" + (skey == null ? "" : new String(skey)));
        cookies.add("tinyid=" + (account == null ? 0 : account.getTinyId()));
        cookies.add("versioncode=" + AppConfig.getVersionCode());
        cookies.add("__client_type=" + AppConfig.getClientType());
        return cookies;
    }
}
