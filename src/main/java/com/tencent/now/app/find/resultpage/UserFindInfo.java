/*
 * Holder for one user search result: profile, live-status and follow fields, plus a tag list that
 * starts empty rather than null, tagged with type 0.
 */
package com.tencent.now.app.find.resultpage;

import com.tencent.hy.kernel.account.VipInfo;
import com.tencent.litefind.NewLiteFind;

import java.util.ArrayList;
import java.util.List;

class UserFindInfo extends BaseFindInfo {
    long anchorId = 0L;
    String uin;
    int gender;
    String faceUrl;
    String nameHtml;
    String memo;
    int liveStatus;
    VipInfo vipInfo;
    int followStatus;
    List<NewLiteFind.UserTag> userTags = new ArrayList<>();

    public UserFindInfo() {
        super();
        this.type = 0;
    }
}
