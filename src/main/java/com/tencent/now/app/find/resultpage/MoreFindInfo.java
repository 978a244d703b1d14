/*
 * Search result entry holding one label, tagged with type 3.
 */
package com.tencent.now.app.find.resultpage;

class MoreFindInfo extends BaseFindInfo {
    String label;

    public MoreFindInfo(String label) {
        super();
        this.label = label;
        this.type = 3;
    }
}
