/*
 * Loads the default beauty items with no source and checks two things. An item's level is clamped
 * to 0..100. The report JSON lists each item's name and level, separated by commas, under the
 * result key.
 */
package com.tencent.ilive.beautyfilter;

import org.json.JSONObject;
import org.junit.Test;

import java.util.List;

import static org.junit.Assert.assertEquals;

public class LiveSdkBeautyFilterConfigTest {

    @Test
    public void levelsStayInRangeAndAreReportedByName() throws Exception {
        List<PTFilterItemInfo> items = LiveSdkBeautyFilterConfig.loadBeautyItems(null);
        PTFilterItemInfo smooth = items.get(1);
        // Worked clamp: 150 is stored as 100 and -3 as 0. The final 40 is the value that appears
        // in both reports.
        smooth.setValue(150);
        assertEquals(100, smooth.getValue());
        smooth.setValue(-3);
        assertEquals(0, smooth.getValue());
        smooth.setValue(40);

        String report = LiveSdkBeautyFilterConfig.toReportJson(items);
        assertEquals("磨皮:40,瘦脸:30,大眼:30", new JSONObject(report).getString("result"));
        assertEquals("磨皮:40", new JSONObject(LiveSdkBeautyFilterConfig.toReportJson(smooth)).getString("result"));
    }
}
