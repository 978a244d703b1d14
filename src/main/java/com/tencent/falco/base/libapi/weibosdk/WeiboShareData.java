/*
 * What a Weibo share posts: its title, text, cover image url and target link.
 */
package com.tencent.falco.base.libapi.weibosdk;

public class WeiboShareData {
    public String title;
    public String content;
    public String coverUrl;
    public String targetUrl;
}
