package com.tencent.tencentlive.utils.asynctask;

import java.util.ArrayList;
import java.util.List;

/**
 * Starts a group of tasks together and tells the observer once all of them have completed. A task
 * that never completes (for example after a failure) keeps the observer from being told; a task
 * completing twice counts once.
 */
public class AsyncTaskManager {
    public final List<IAsyncTask> tasks = new ArrayList<>();
    public IAsyncTaskObserver observer;
    public int pending;

    public AsyncTaskManager addTask(IAsyncTask task) {
        if (task != null) {
            tasks.add(task);
        }
        return this;
    }

    public AsyncTaskManager setObserver(IAsyncTaskObserver observer) {
        this.observer = observer;
        return this;
    }

    public void start() {
        pending = tasks.size();
        if (pending == 0) {
            notifyFinish();
            return;
        }
        for (IAsyncTask task : new ArrayList<>(tasks)) {
            task.execute(new IAsyncTaskListener() {
                public boolean completed;

                @Override
                public void onComplete() {
                    if (completed) {
                        return;
                    }
                    completed = true;
                    pending--;
                    if (pending == 0) {
                        notifyFinish();
                    }
                }
            });
        }
    }

    public final void notifyFinish() {
        if (observer != null) {
            observer.onFinish();
        }
    }
}
