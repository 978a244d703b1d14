package com.tencent.now.app.mainpage.data;

import java.util.ArrayList;
import java.util.List;

/** A row of banner pictures, each opening its jump url. */
public class BannerData extends BaseHomepageData {
    public List<Item> items = new ArrayList<>();

    public static class Item {
        public String imageDesc;
        public String imageTitle;
        public String imageUrl;
        public String jumpUrl;
    }
}
