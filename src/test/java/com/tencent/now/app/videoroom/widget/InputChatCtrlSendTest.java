/*
 * Tests InputChatCtrl.sendMessage against a real EditText and a notifier that records the messages
 * sent. newCtrl puts a Kernel holding the application context into AppRuntime's static kernel
 * field and saves the old one; restoreKernel puts the old one back after each test. A normal
 * message clears the box at once but reaches the notifier only after 600 ms of main-looper time.
 * With chat blocked, the text stays and nothing is sent.
 */
package com.tencent.now.app.videoroom.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.EditText;

import com.tencent.base.Global;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.Kernel;
import com.tencent.now.app.videoroom.logic.RoomContext;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class InputChatCtrlSendTest {

  /**
   * Messages that reach onMessageSend, in the order they arrive.
   */
  private final List<String> sent = new ArrayList<>();

  private Object oldKernel;

  @After
  public void restoreKernel() throws Exception {
    // Undoes the swap made in newCtrl, so later tests see the runtime's previous kernel.
    kernelField().set(null, oldKernel);
  }

  private static Field kernelField() throws Exception {
    // The field is private and static, so get and set take null as their target.
    Field field = AppRuntime.class.getDeclaredField("kernel");
    field.setAccessible(true);
    return field;
  }

  private InputChatCtrl newCtrl(RoomContext roomContext) throws Exception {
    Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
    Global.init(activity.getApplication(), null);
    // The toast of a refused message reads the app context from the runtime.
    Kernel kernel = new Kernel();
    Field context = Kernel.class.getDeclaredField("context");
    context.setAccessible(true);
    context.set(kernel, activity.getApplication());
    // Saved before the swap so that the After method can restore it.
    oldKernel = kernelField().get(null);
    kernelField().set(null, kernel);
    InputChatCtrl ctrl = new InputChatCtrl();
    ctrl.activity = activity;
    ctrl.roomContext = roomContext;
    ctrl.inputEditText = new EditText(activity);
    // Only plain sends are recorded; leveled sends and input touches are ignored.
    ctrl.setNotifier(new InputChatCtrl.OnInputChatCtrlNotifer() {
      @Override public void onMessageSend(String msg) {
        sent.add(msg);
      }

      @Override public void onLeveledMessageSend(String msg, int level, int mode) {
      }

      @Override public void onInputTouched() {
      }
    });
    return ctrl;
  }

  @Test
  public void messageGoesOutAfterDelayAndClearsTheBox() throws Exception {
    InputChatCtrl ctrl = newCtrl(new RoomContext(false));
    ctrl.inputEditText.setText("hello");
    ctrl.sendMessage("hello");
    // The box clears at once, yet nothing has gone out so far.
    assertEquals("", ctrl.inputEditText.getText().toString());
    assertTrue(sent.isEmpty());
    // Running 600 ms of queued main-thread work delivers the delayed send.
    shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    assertEquals(1, sent.size());
    assertEquals("hello", sent.get(0));
  }

  @Test
  public void blockedChatKeepsTheTextAndSendsNothing() throws Exception {
    RoomContext roomContext = new RoomContext(false);
    roomContext.chatBlocked = true;
    InputChatCtrl ctrl = newCtrl(roomContext);
    ctrl.inputEditText.setText("hello");
    ctrl.sendMessage("hello");
    shadowOf(Looper.getMainLooper()).idleFor(600, TimeUnit.MILLISECONDS);
    // A blocked send leaves the text in the box and, even after the delay, reaches no listener.
    assertEquals("hello", ctrl.inputEditText.getText().toString());
    assertTrue(sent.isEmpty());
  }
}
