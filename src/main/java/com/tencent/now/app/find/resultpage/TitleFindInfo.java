/*
 * Search result entry holding a title, a subtitle and a URL, given type 2 when it is constructed.
 */
package com.tencent.now.app.find.resultpage;

class TitleFindInfo extends BaseFindInfo {
    String title;
    String subtitle;
    String url;

    public TitleFindInfo(String title, String subtitle, String url) {
        super();
        this.title = title;
        this.type = 2;
        this.subtitle = subtitle;
        this.url = url;
    }
}
