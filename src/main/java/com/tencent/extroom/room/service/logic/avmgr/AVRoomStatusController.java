/*
 * Holds mutable state about the AV room: an enabled flag, a retry status that starts at DEFAULT,
 * and a list of queued AVTaskInfo tasks.
 */
package com.tencent.extroom.room.service.logic.avmgr;

import java.util.ArrayList;

public class AVRoomStatusController
{
  private boolean enabled = false;
  private ArrayList<AVTaskInfo> taskList = new ArrayList<>();
  private AVRoomRetryStatus retryStatus = AVRoomRetryStatus.DEFAULT;

  public void setEnabled(boolean enabled)
  {
    this.enabled = enabled;
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public void setRetryStatus(AVRoomRetryStatus retryStatus)
  {
    this.retryStatus = retryStatus;
  }

  public AVRoomRetryStatus getRetryStatus()
  {
    return this.retryStatus;
  }

  public void addTask(AVTaskInfo task)
  {
    if (this.taskList != null)
      this.taskList.add(task);
  }

  /**
   * Linear scan that matches on type only, so an expired task, one failing isValid, still counts.
   */
  public boolean hasTask(int type)
  {
    if (this.taskList != null)
    {
      int size = this.taskList.size();
      for (int i = 0; i < size; i++)
      {
        if (this.taskList.get(i).type == type)
          return true;
      }
      return false;
    }
    return false;
  }

  public ArrayList<AVTaskInfo> getTaskList()
  {
    // Returns the live list, so changes made by callers affect this controller's tasks.
    return this.taskList;
  }

  public void clearTasks()
  {
    if (this.taskList != null)
      this.taskList.clear();
  }

  public enum AVRoomRetryStatus
  {
    DEFAULT,
    RETRYING,
    FAILED
  }
}
