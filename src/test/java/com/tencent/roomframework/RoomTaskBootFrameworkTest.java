package com.tencent.roomframework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;

/**
 * Room work registered for after the first video frame waits for it, then runs in order; once the
 * room is left (clear), the next room waits again.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RoomTaskBootFrameworkTest {

  private BaseRoomTask task(final String name, final List<String> ran) {
    return new BaseRoomTask(name) {
      @Override
      public void run() {
        ran.add(name);
      }
    };
  }

  @Test
  public void tasksWaitForFirstFrameThenRunInOrder() {
    RoomTaskBootFramework framework = new RoomTaskBootFramework();
    List<String> ran = new ArrayList<>();
    framework.registerTaskAfterVideo(task("destroy last Room", ran));
    framework.registerTaskAfterVideo(task("Login Task", ran));

    assertTrue(ran.isEmpty());
    assertTrue(framework.isExistAfterVideoTaskByName("destroy last Room"));

    framework.handleAfterFirstFrameVideo();
    assertEquals("[destroy last Room, Login Task]", ran.toString());
    assertFalse(framework.isExistAfterVideoTaskByName("destroy last Room"));

    // after the first frame, new work runs at once
    framework.registerTaskAfterVideo(task("late", ran));
    assertEquals(3, ran.size());

    // leaving the room: the next room waits for its own first frame, and pending work is dropped
    framework.clear();
    framework.registerTaskAfterVideo(task("next room", ran));
    assertEquals(3, ran.size());
    framework.clear();
    framework.handleAfterFirstFrameVideo();
    assertEquals(3, ran.size());
  }
}
