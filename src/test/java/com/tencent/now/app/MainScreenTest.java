package com.tencent.now.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tencent.TIMConversation;
import com.tencent.TIMMessage;
import com.tencent.TIMTextElem;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.now.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(application = NowApplication.class, instrumentedPackages = "com.tencent.now.app.launcher")
public class MainScreenTest {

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
