/*
 * Feeds CustomPageGiftView ten gifts and follows them through paging, the page indicator and a
 * tap. The adapter splits the list into pages, and onShow fills the RadioGroup handed to the
 * constructor. A tapped cell reports its list position to the listener, and getGift turns that
 * position back into the same GiftInfo object.
 */
package com.tencent.now.app.videoroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import com.tencent.hy.module.roomlist.GiftInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CustomPageGiftViewTest {

    @Test
    public void listsGiftsInPagesOfEightAndTappingOneSelectsIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RadioGroup indicator = new RadioGroup(activity);
        CustomPageGiftView page = new CustomPageGiftView(activity, indicator);
        List<GiftInfo> gifts = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            GiftInfo g = new GiftInfo();
            g.giftId = 100 + i;
            g.giftName = "g" + i;
            gifts.add(g);
        }
        page.setGiftList(gifts);
        // At eight gifts per page, ten gifts need two pages.
        assertEquals(2, page.getAdapter().getCount());
        // Id 107 is the eighth gift added, so its index is 7.
        assertEquals(7, page.findGiftIndex(107));

        page.onShow();
        assertEquals(2, indicator.getChildCount());

        final int[] clicked = {-1};
        page.setOnItemClickChangeListener(new ClassifyPagerGiftsView.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                clicked[0] = position;
            }
        });
        ViewGroup pageView = (ViewGroup) page.getAdapter().instantiateItem(page, 0);
        ViewGroup secondRow = (ViewGroup) pageView.getChildAt(1);
        secondRow.getChildAt(1).performClick();

        // Row 1, cell 1 of page 0 is position 5, which means four gifts to a row: 1 × 4 + 1 = 5.
        assertEquals(5, clicked[0]);
        assertSame(gifts.get(5), page.getGift(clicked[0]));
    }
}
