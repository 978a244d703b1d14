/*
 * Plants the app's login cookies into the web view's CookieManager for the domain matched from a
 * URL, and skips the write when that domain's cookie list has not changed since the last plant.
 * plant maps the URL to one of two fixed domain suffixes and compares the cookie provider's
 * current list with a cached copy for that domain. When the list has changed, it writes each
 * cookie with a Domain/Path suffix, adds a debug cookie when the debug switch is on, and flushes
 * on Lollipop and later. Instances come only from create(), and each instance keeps its own cache.
 */
package com.tencent.now.app.web.cookie.imp;

import android.os.Build;
import android.text.TextUtils;

import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.common.DebugSwitch;
import com.tencent.now.app.AppRuntime;
import com.tencent.smtt.sdk.CookieManager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CookieGenerator implements ICookie
{
    /**
     * cookie domain field
     */
    private ArrayList<String> cookieDomains;

    /**
     * 记录最近一次已向web playload 登种cookie的全量cookie, key为domain
     */
    private HashMap<String, ArrayList<String>> cookieListByUrl;

    private CookieGenerator()
    {
        // Order matters: matchDomain returns the first suffix found in the URL, so ".qq.com" is
        // checked before ".tencent.com".
        cookieDomains = new ArrayList<String>();
        cookieDomains.add(".qq.com");
        cookieDomains.add(".tencent.com");

        // Keyed by the matched suffix, not the full URL, so every URL that maps to ".qq.com"
        // shares one cached list.
        cookieListByUrl = new HashMap<String,ArrayList<String>>();
    }

    public static CookieGenerator create()
    {
        return new CookieGenerator();
    }

    /**
     * 种cookie
     * @param param url 相关链接
     */
    @Override
    public synchronized void plant(String param)
    {
        // 获取当前域名
        String domainName = matchDomain(param);
        // Null comes only from a null or empty URL; any other URL maps to a domain, ".qq.com" by
        // default.
        if(domainName == null){
            LogUtil.info("CookieGenerator", "plant: url is null");
            return;
        }

        LogUtil.info("CookieGenerator", "plant: check cookie list same start");
        List<String> oldCookieList = cookieListByUrl.get(domainName);
        List<String> newCookieList = AppRuntime.getCookieProvider().getCookies();
        // Lists holding the same elements count as unchanged, so repeated plants with the same
        // login write nothing.
        boolean isCookieListChanged = isCookieListChanged(oldCookieList, newCookieList);
        LogUtil.info("CookieGenerator", "plant: check cookie list same end");

        if(!isCookieListChanged){
            LogUtil.info("CookieGenerator", "plant: cookie list not change");
            return;
        }

        // Stores a copy, so later changes to the provider's list cannot make the next comparison
        // see the cache as already up to date.
        cookieListByUrl.put(domainName, new ArrayList<String>(newCookieList));
            
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // For ".tencent.com" this gives ";Domain=tencent.com;Path=/;"; every other domain gets the
        // qq.com form.
        String domainEndPart = buildDomainSuffix(domainName);

        for (String cookie : newCookieList)
        {
            if(!android.text.TextUtils.isEmpty(cookie)){
                // The cookie's URL argument is the domain suffix itself, such as ".qq.com", not
                // the page URL; empty entries are skipped.
                cookieManager.setCookie(domainName, cookie + domainEndPart);
            }
        }
        if (DebugSwitch.isNowDebug)
        {
            cookieManager.setCookie(domainName, "now_debug=1;" + domainEndPart);
        }

        // flush persists the cookies only on API 21 and later; older versions are left to the
        // manager's own sync.
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            CookieManager.getInstance().flush();
        }
    }



    private String buildDomainSuffix(String domainName){
        String domain;
        if(domainName.contains(".tencent.com")){
            domain = "tencent.com";
        }else{
            domain = "qq.com";
        }
        return ";Domain=" + domain + ";Path=/;";
    }

    private String matchDomain(String url){
        if(!android.text.TextUtils.isEmpty(url)){
            for (String domain : cookieDomains) {

                // A plain substring test, so a suffix anywhere in the URL, including its path or
                // query, counts as a match.
                if(url.contains(domain)) return domain;
            }

            // nothing had been found just return default
            return ".qq.com";
        }

      return null;
    }

    /**
     * 检查全量cookie列表是否变化
     * @return boolean
     */
    private boolean isCookieListChanged(List<String> oldCookieList, List<String> newCookieList) {
        // Compares as sets, ignoring order and duplicates: ["a","b"] against ["b","a","a"] is
        // unchanged. A first plant for a domain is always a change, and a null new list counts as
        // unchanged once a cached list exists.
        boolean changed;
        // oldCookieList为空说明该域名第一次登种
        if (oldCookieList == null){
            changed = true;
        }else{
            /**
             * 当oldCookieList和newCookieList互有包含关系，不认为改变。
             */
            if (newCookieList != null && (!oldCookieList.containsAll(newCookieList) || !newCookieList.containsAll(oldCookieList)))
                changed = true;
            else
                changed = false;
        }

        return changed;
    }
}
