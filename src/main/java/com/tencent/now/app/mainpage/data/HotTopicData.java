package com.tencent.now.app.mainpage.data;

import com.tencent.litehomepage.WnsHomePage;

import java.util.ArrayList;
import java.util.List;

/** A card of hot topics with a link to all of them. */
public class HotTopicData extends BaseHomepageData {
    public String moreUrl;
    public List<WnsHomePage.TopicItem> topicList = new ArrayList<>();

    public HotTopicData() {
        viewType = 6;
    }

    public void setTopicList(List<WnsHomePage.TopicItem> topics) {
        topicList = new ArrayList<>(topics);
    }
}
