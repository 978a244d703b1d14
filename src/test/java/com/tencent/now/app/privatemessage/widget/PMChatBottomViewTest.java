/*
 * Checks the chat input bar through its own child views, taking the input as child 0 and the send
 * button as child 1. A callback passed to init records each text sent. The test clicks send once
 * with only spaces and once with real text, then expects resetPanel to empty the input.
 */
package com.tencent.now.app.privatemessage.widget;

import static org.junit.Assert.assertEquals;

import android.widget.Button;
import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PMChatBottomViewTest {

  @Test
  public void sendHandsOnNonBlankTextAndResetClearsIt() {
    PMChatBottomView bottomView = new PMChatBottomView(RuntimeEnvironment.getApplication());
    final List<String> sent = new ArrayList<>();
    bottomView.init(null, null, new PMChatBottomView.SendMessageCallBack() {
      @Override
      public void sendTextMessage(String text) {
        sent.add(text);
      }
    }, true);
    EditText input = (EditText) bottomView.getChildAt(0);
    Button send = (Button) bottomView.getChildAt(1);

    input.setText("   ");
    send.performClick();
    input.setText("hi there");
    send.performClick();
    // Two clicks give one send: the all-space text is dropped, not trimmed and sent.
    assertEquals(1, sent.size());
    assertEquals("hi there", sent.get(0));

    bottomView.resetPanel();
    assertEquals("", input.getText().toString());
  }
}
