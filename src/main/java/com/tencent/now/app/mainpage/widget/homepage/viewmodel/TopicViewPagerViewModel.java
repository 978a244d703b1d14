package com.tencent.now.app.mainpage.widget.homepage.viewmodel;

import android.databinding.BaseObservable;
import android.text.TextUtils;
import android.view.View;

import com.tencent.now.app.AppRuntime;

/**
 * The topics row of the discovery list: the topic's name, subtitle and description; a tap on the
 * content or on the bottom zone opens the topic's link.
 */
public class TopicViewPagerViewModel extends BaseObservable {
    /** The row layout's property ids of "name", "subtitle" and "description". */
    private static final int PROPERTY_NAME = 48;
    private static final int PROPERTY_SUBTITLE = 18;
    private static final int PROPERTY_DESCRIPTION = 81;

    private String name;
    private String subtitle;
    private String description;
    private String jumpUrl;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
        notifyPropertyChanged(PROPERTY_NAME);
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
        notifyPropertyChanged(PROPERTY_SUBTITLE);
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
        notifyPropertyChanged(PROPERTY_DESCRIPTION);
    }

    public void onContentClick(View view) {
        openTopic();
    }

    public void onBottomClick(View view) {
        openTopic();
    }

    private void openTopic() {
        if (!TextUtils.isEmpty(jumpUrl)) {
            AppRuntime.getTNowHandler().handle(jumpUrl, null);
        }
    }
}
