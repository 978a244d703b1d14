package com.tencent.now.app.mainpage.widget.homepage;

import android.content.Context;

import com.tencent.now.app.mainpage.data.BaseHomepageData;

/** The blank row at the foot of a user's feed list. */
public class UserFeedFootBlankItem extends BaseHomepageListItem {
    public UserFeedFootBlankItem(Context context) {
        super(context);
    }

    @Override
    public void setParams(BaseHomepageData data) {
    }
}
