package com.tencent.now.app.start.location;

import android.net.Uri;

/**
 * Builds the address of the web page that shows where a feed was published.
 */
public class LocationHelper {

    static final String LOCATION_PAGE = "https://now.example/mobile/location.html";

    public interface GetUrlCallBack {
        void onGetUrl(String url);
    }

    /** feedType: 1 picture feed, 2 story, -1 any other. */
    public static void getLocationUrl(LocationInfo info, int feedType, String feedId, GetUrlCallBack callBack) {
        String url = Uri.parse(LOCATION_PAGE).buildUpon()
                .appendQueryParameter("lng", info.getLongitude())
                .appendQueryParameter("lat", info.getLatitude())
                .appendQueryParameter("city", info.getCity())
                .appendQueryParameter("name", info.getPlaceName())
                .appendQueryParameter("feed_type", String.valueOf(feedType))
                .appendQueryParameter("feeds_id", feedId)
                .build().toString();
        if (callBack != null) {
            callBack.onGetUrl(url);
        }
    }
}
