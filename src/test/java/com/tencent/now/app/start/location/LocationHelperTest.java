/*
 * Checks that getLocationUrl hands its callback a URL whose query carries the location's
 * longitude, latitude, city and name, plus the feed type and feed id. Uri.parse returns decoded
 * parameters, so the name "Bay & Park" only matches if its ampersand and spaces were encoded and
 * did not split the query.
 */
package com.tencent.now.app.start.location;

import android.app.Application;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class LocationHelperTest {

    @Test
    public void theLocationPageGetsThePlaceAndTheFeed() {
        LocationInfo info = new LocationInfo();
        info.setInfo("113.9", "22.5", "Shenzhen", "Bay & Park");
        // A holder the callback fills. got[0] is read right after the call returns, so the test
        // expects the callback to have run by then.
        final String[] got = new String[1];

        LocationHelper.getLocationUrl(info, 1, "feed-7", new LocationHelper.GetUrlCallBack() {
            @Override
            public void onGetUrl(String url) {
                got[0] = url;
            }
        });

        Uri uri = Uri.parse(got[0]);
        assertEquals("113.9", uri.getQueryParameter("lng"));
        assertEquals("22.5", uri.getQueryParameter("lat"));
        assertEquals("Shenzhen", uri.getQueryParameter("city"));
        assertEquals("Bay & Park", uri.getQueryParameter("name"));
        assertEquals("1", uri.getQueryParameter("feed_type"));
        assertEquals("feed-7", uri.getQueryParameter("feeds_id"));
    }
}
