/*
 * Checks that the task manager starts every added task when started, and calls the observer's
 * onFinish exactly once. That call comes only after each of the three task callbacks has
 * completed. A callback that completes more than once still counts only once.
 */
package com.tencent.tencentlive.utils.asynctask;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AsyncTaskManagerTest {

    @Test
    public void observerIsToldOnceAfterEveryTaskCompleted() {
        final List<IAsyncTaskListener> running = new ArrayList<>();
        // A one-element array, so that the anonymous observer below can increment it.
        final int[] finished = {0};
        IAsyncTask task = new IAsyncTask() {
            @Override
            public void execute(IAsyncTaskListener callback) {
                running.add(callback);
            }
        };
        new AsyncTaskManager().addTask(task).addTask(task).addTask(task).setObserver(new IAsyncTaskObserver() {
            @Override
            public void onFinish() {
                finished[0]++;
            }
        }).start();
        assertEquals(3, running.size());

        running.get(0).onComplete();
        // A repeated completion from the first callback must not count as a second task toward the
        // three.
        running.get(0).onComplete();
        running.get(2).onComplete();
        // The second task has not completed (a failed store never does), so the crop page waits.
        assertEquals(0, finished[0]);

        running.get(1).onComplete();
        assertEquals(1, finished[0]);
    }
}
