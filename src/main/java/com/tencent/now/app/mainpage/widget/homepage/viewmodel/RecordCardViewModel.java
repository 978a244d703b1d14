package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.databinding.BaseObservable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.userinfomation.userpage.BaseUserCenterActivity;

/**
 * A record's card of the discovery list, three lines of text under its cover: a tap on the card
 * opens the record's link, a tap on the avatar or the anchor's line opens the anchor's page.
 */
public class RecordCardViewModel extends BaseObservable {
    private String firstText;
    private String secondaryText;
    private String thirdText;
    private long uin;
    private String jumpUrl;

    public String getFirstText() {
        return firstText;
    }

    public void setFirstText(String firstText) {
        this.firstText = firstText;
    }

    public String getSecondaryText() {
        return secondaryText;
    }

    public void setSecondaryText(String secondaryText) {
        this.secondaryText = secondaryText;
    }

    public String getThirdText() {
        return thirdText;
    }

    public void setThirdText(String thirdText) {
        this.thirdText = thirdText;
    }

    public void onClickCard(View view) {
        if (!TextUtils.isEmpty(jumpUrl)) {
            AppRuntime.getTNowHandler().handle(jumpUrl, null);
        }
    }

    public void onClickAvatar(View view) {
        BaseUserCenterActivity.show(view.getContext(), uin);
    }
}
