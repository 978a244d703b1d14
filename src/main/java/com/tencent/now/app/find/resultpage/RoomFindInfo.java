/*
 * Holder for the display fields of one room search result, tagged with type 1.
 */
package com.tencent.now.app.find.resultpage;

class RoomFindInfo extends BaseFindInfo {
    String title;
    int status;
    String subtitle;
    int viewerCount;
    String tag;
    String coverUrl;
    String jumpUrl;

    public RoomFindInfo() {
        super();
        this.type = 1;
    }
}
