package com.tencent.now.app.common.widget.redpacket.data;

/**
 * What a share shows: title, text, picture, the page it opens and extra data for that page.
 */
public class ShareInfo {
    public String title;
    public String desc;
    public String imageUrl;
    public String targetUrl;
    public String extraData;
}
