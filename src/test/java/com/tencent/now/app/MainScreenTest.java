/*
 * Brings the program to its main screen with Robolectric's native graphics, so text is measured
 * and views are drawn for real, and checks the home tabs. The first test sends two TIM text
 * messages through a conversation built from "20001" and the signed-in uid. It then reads the
 * Messages tab's badge and taps the tab. The second test counts the bottom tabs by their
 * badge_text word, taps Discovery in the top strip and draws the avatar into a bitmap.
 */
package com.tencent.now.app;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.now.R;
import com.tencent.now.app.room.framework.RoomGiftButtonTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class MainScreenTest {

    /** Two messages from another user show "2" on the Messages tab. */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void unreadMessagesShowTheirCountOnTheMessagesTab() throws Exception {
        Activity main = NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        String self = String.valueOf(AppRuntime.getAccount().getUid());
        for (String text : new String[]{"hello", "are you there"}) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            TIMMessage msg = new TIMMessage();
            msg.addElement(elem);
            // Both callbacks are empty; the outcome is read from the badge instead.
            new TIMConversation("20001", self).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(TIMMessage sent) {
                }
            });
        }
        // Idling runs the queued main-thread work before the badge is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The tab is looked up inside the bottom bar.
        View tab = main.findViewById(R.id.tab_bottom).findViewById(R.id.home_tab_message);
        TextView num = (TextView) tab.findViewById(R.id.badge_num);
        assertEquals(View.VISIBLE, num.getVisibility());
        assertEquals("2", num.getText().toString());

        // selected, its word turns bold and still reads "Messages" whole on one line, not "Messag…"
        TapAtCentre.tap(main, tab);
        TextView word = (TextView) tab.findViewById(R.id.badge_text);
        assertTrue(word.getTypeface().isBold() && word.getLineCount() == 1
                && word.getLayout().getEllipsisCount(0) == 0);
    }

    /**
     * The bottom tabs show their words inside the bar, the Go live tab a word on its face, the top
     * strip its tabs (a tap on "Discovery" turns to that page) and the avatar its picture.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTabsShowTheirWordsTheTopStripItsTabsAndTheAvatarItsPicture() throws Exception {
        Activity main = NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        ViewGroup bar = (ViewGroup) main.findViewById(R.id.tab_bottom);
        int tabs = 0;
        // Children without a badge_text view are not counted, so exactly four children must carry
        // a word.
        for (int i = 0; i < bar.getChildCount(); i++) {
            TextView word = (TextView) bar.getChildAt(i).findViewById(R.id.badge_text);
            if (word != null) {
                tabs++;
                // Each word must be shown, be at least one line tall, end within its parent's
                // height and not be ellipsized.
                assertTrue(word.getText() + " is cut", word.isShown() && word.getHeight() >= word.getLineHeight()
                        && word.getBottom() <= ((View) word.getParent()).getHeight()
                        && word.getLayout().getEllipsisCount(0) == 0);
            }
        }
        assertEquals(4, tabs);
        assertTrue(RoomGiftButtonTest.showsLightLettersOnADarkFace(main.findViewById(R.id.home_tab_live)));

        ViewGroup strip = (ViewGroup) main.findViewById(R.id.page_tab_strip);
        ArrayList<View> discovery = new ArrayList<>();
        strip.findViewsWithText(discovery, "Discovery", View.FIND_VIEWS_WITH_TEXT);
        TapAtCentre.tap(main, discovery.get(0));
        // The ViewPager is the last child of the strip's parent, and Discovery is page index 1.
        ViewGroup group = (ViewGroup) strip.getParent();
        assertEquals(1, ((ViewPager) group.getChildAt(group.getChildCount() - 1)).getCurrentItem());

        View avatar = main.findViewById(R.id.btn_left).findViewById(R.id.civ_head_icon);
        // The bitmap matches the avatar's size; after drawing, an alpha of 255 at its centre means
        // an opaque pixel was painted there.
        Bitmap picture = Bitmap.createBitmap(avatar.getWidth(), avatar.getHeight(), Bitmap.Config.ARGB_8888);
        avatar.draw(new Canvas(picture));
        assertEquals(255, Color.alpha(picture.getPixel(avatar.getWidth() / 2, avatar.getHeight() / 2)));
    }
}
