package com.tencent.roomframework;

import android.content.Context;

import com.tencent.component.core.log.LogUtil;
import com.tencent.component.core.runtime.impl.RuntimeComponent;

import java.util.ArrayList;
import java.util.List;

/**
 * Holds room work that waits for the first video frame (tearing down the last room, logging in),
 * so that entering a room shows video first. The tasks run, in the order registered, once the
 * first frame is told; a task registered after that runs at once.
 */
public class RoomTaskBootFramework implements RuntimeComponent {

  private final List<BaseRoomTask> afterVideoTasks = new ArrayList<>();

  private boolean firstFrameShown = false;

  @Override
  public void onCreate(Context context) {
  }

  @Override
  public void onDestroy() {
    clear();
  }

  public void registerTaskAfterVideo(BaseRoomTask task) {
    if (firstFrameShown) {
      LogUtil.info(BaseRoomTask.TAG, "run " + task.getName());
      task.run();
      return;
    }
    afterVideoTasks.add(task);
  }

  public boolean isExistAfterVideoTaskByName(String name) {
    for (BaseRoomTask task : afterVideoTasks) {
      if (task.getName().equals(name)) {
        return true;
      }
    }
    return false;
  }

  public void handleAfterFirstFrameVideo() {
    firstFrameShown = true;
    List<BaseRoomTask> tasks = new ArrayList<>(afterVideoTasks);
    afterVideoTasks.clear();
    for (BaseRoomTask task : tasks) {
      LogUtil.info(BaseRoomTask.TAG, "run " + task.getName());
      task.run();
    }
  }

  /**
   * The room is left: pending tasks are dropped and the next room waits for its first frame.
   */
  public void clear() {
    afterVideoTasks.clear();
    firstFrameShown = false;
  }
}
