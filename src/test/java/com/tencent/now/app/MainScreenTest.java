package com.tencent.now.app;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.now.R;
import com.tencent.now.app.settings.SettingActivity;
import com.tencent.now.app.userinfomation.userpage.MineActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class MainScreenTest {

    /** The avatar opens the user's own page (MineActivity), whose Settings entry opens the settings. */
    @Test
    public void avatarOpensTheMePageWithItsSettings() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Activity main = NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        LogoutTest.lastStarted(app);
        main.findViewById(R.id.btn_left).performClick();
        Intent started = LogoutTest.lastStarted(app);
        assertEquals(MineActivity.class, NowStart.activityOf(app, started));
        MineActivity mine = Robolectric.buildActivity(MineActivity.class, started).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(mine.isFinishing());

        ArrayList<View> entry = new ArrayList<>();
        mine.getWindow().getDecorView().findViewsWithText(entry, mine.getString(R.string.setting_system),
                View.FIND_VIEWS_WITH_TEXT);
        entry.get(0).performClick();
        assertEquals(SettingActivity.class.getName(),
                shadowOf(mine).getNextStartedActivity().getComponent().getClassName());
    }

    /** Two messages from another user show "2" on the Messages tab. */
    @Test
    public void unreadMessagesShowTheirCountOnTheMessagesTab() throws Exception {
        Activity main = NowStart.startToMainScreen(new Intent(Intent.ACTION_MAIN), 60000);
        String self = String.valueOf(AppRuntime.getAccount().getUid());
        for (String text : new String[]{"hello", "are you there"}) {
            TIMTextElem elem = new TIMTextElem();
            elem.setText(text);
            TIMMessage msg = new TIMMessage();
            msg.addElement(elem);
            new TIMConversation("20001", self).sendMessage(msg, new TIMValueCallBack<TIMMessage>() {
                @Override
                public void onError(int code, String desc) {
                }

                @Override
                public void onSuccess(TIMMessage sent) {
                }
            });
        }
        shadowOf(Looper.getMainLooper()).idle();

        View tab = main.findViewById(R.id.tab_bottom).findViewById(R.id.home_tab_message);
        TextView num = (TextView) tab.findViewById(R.id.badge_num);
        assertEquals(View.VISIBLE, num.getVisibility());
        assertEquals("2", num.getText().toString());
    }
}
