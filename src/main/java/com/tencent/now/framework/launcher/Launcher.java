/*
 * Collects startup tasks into separate queues and runs each queue on demand. Every run method
 * executes its queue synchronously on the calling thread, in insertion order, passing the
 * application context. It then clears the queue, so a batch runs once. The main-process variants
 * filter at add time and keep a task only if the current process name matches one of the given
 * names.
 */
package com.tencent.now.framework.launcher;

import android.content.Context;

import com.tencent.base.util.ProcessUtils;
import com.tencent.now.app.AppRuntime;

import java.util.ArrayList;
import java.util.List;

public class Launcher {

  public static interface Task {
    void execute(Context context);
  }

  private List<Task> mainProcessTasks = new ArrayList<Task>();

  private List<Task> asyncTasks = new ArrayList<Task>();

  private List<Task> backgroundTasks = new ArrayList<Task>();

  private List<Task> mainProcessAsyncTasks = new ArrayList<Task>();

  private List<Task> delayedTasks = new ArrayList<Task>();

  private List<Task> idleTasks = new ArrayList<Task>();

  /**
   * 未指定进程名时总是加入；否则仅当当前进程名与其中之一相同时加入
   */
  public void addMainProcessTask(Task task, String... processName){
    if(processName.length == 0) {
      mainProcessTasks.add(task);
    } else {
      for (String pName : processName) {
        // Only names checked before a match are tested. With names ("app", null) in process "app",
        // the task is added and the loop breaks before it reaches null.
        if (pName == null) {
          throw new RuntimeException("进程任务不可以有null的进程名");
        }
        // Compared case-insensitively, so "App:Push" matches "app:push". The break keeps the task
        // from being added twice when names repeat.
        if (pName.toLowerCase().equals(ProcessUtils.getProcessName(AppRuntime.getContext()).toLowerCase())) {
          mainProcessTasks.add(task);
          break;
        }
      }
    }

  }

  public void addAsyncTask(Task task){
    asyncTasks.add(task);
  }

  public void addBackgroundTask(Task task){
    backgroundTasks.add(task);
  }

  public void addDelayedTask(Task task){
    delayedTasks.add(task);
  }

  /**
   * 未指定进程名时总是加入；否则仅当当前进程名与其中之一相同时加入
   */
  public void addMainProcessAsyncTask(Task task, String... processName){
    if(processName.length == 0) {
      mainProcessAsyncTasks.add(task);
    } else {
      for (String pName : processName) {
        if (pName == null) {
          throw new RuntimeException("进程任务不可以有null的进程名");
        }
        if (pName.toLowerCase().equals(ProcessUtils.getProcessName(AppRuntime.getContext()).toLowerCase())) {
          mainProcessAsyncTasks.add(task);
          break;
        }
      }
    }
  }

  public void runMainProcessTasks(){
    // A task must not enqueue into the list being run, since the for-each iterator would throw
    // ConcurrentModificationException.
    for(Task task : mainProcessTasks){
      task.execute(AppRuntime.getContext());
    }
    // Clearing comes after the loop, so a task that throws leaves the whole list in place,
    // including tasks that already ran.
    mainProcessTasks.clear();
  }

  public void runAsyncTasks() {
    for(Task task : asyncTasks){
      task.execute(AppRuntime.getContext());
    }
    asyncTasks.clear();
  }

  public void runBackgroundTasks() {
    for(Task task : backgroundTasks){
      task.execute(AppRuntime.getContext());
    }
    backgroundTasks.clear();
  }

  public void runMainProcessAsyncTasks() {
    for(Task task : mainProcessAsyncTasks) {
      task.execute(AppRuntime.getContext());
    }
    mainProcessAsyncTasks.clear();
  }

  public void runDelayedTasks() {
    for(Task task : delayedTasks) {
      task.execute(AppRuntime.getContext());
    }
    delayedTasks.clear();
  }

}
