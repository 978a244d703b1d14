/*
 * attachContext keeps the application, seeds the list with activities that are already running,
 * and then registers for lifecycle callbacks. From then on each created activity is appended, and
 * each destroyed one is removed together with any reference already cleared. getTopActivity reads
 * the list from the end, so the last live activity added wins. References are weak, so the list
 * never keeps an activity alive.
 */
package com.tencent.falco.base.activitylife;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.tencent.falco.base.libapi.activitylife.ActivityLifeService;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Keeps the activities of the process, oldest first, from the application's lifecycle callbacks.
 */
public class ActivityLifeComponent implements ActivityLifeService, Application.ActivityLifecycleCallbacks {
    public Application application;
    public List<WeakReference<Activity>> activityRefs = new ArrayList<>();

    @Override
    public void attachContext(Context c) {
        application = (Application) c.getApplicationContext();
        // Seeding comes before registering, so activities created later land after the ones
        // already running and the list stays oldest first.
        addRunningActivities();
        application.registerActivityLifecycleCallbacks(this);
    }

    /**
     * The service may start after the first pages (the SDK starts once the user agreed), so it
     * takes the activities the process already runs from the activity thread, the resumed one
     * last. Where the platform hides them, only the activities created from now on are kept.
     */
    public final void addRunningActivities() {
        try {
            Class<?> threadClass = Class.forName("android.app.ActivityThread");
            Object thread = threadClass.getMethod("currentActivityThread").invoke(null);
            Field activitiesField = threadClass.getDeclaredField("mActivities");
            activitiesField.setAccessible(true);
            Activity resumed = null;
            // Each activity record in the thread's map gives its activity and its paused flag.
            for (Object record : ((Map<?, ?>) activitiesField.get(thread)).values()) {
                Field activityField = record.getClass().getDeclaredField("activity");
                Field pausedField = record.getClass().getDeclaredField("paused");
                activityField.setAccessible(true);
                pausedField.setAccessible(true);
                Activity activity = (Activity) activityField.get(record);
                // Records with no activity and activities already finishing are skipped.
                if (activity == null || activity.isFinishing()) {
                    continue;
                }
                // Paused activities are added as they are met. The one that is not paused is held
                // back and appended after the loop so it ends up on top. If several are not
                // paused, only the last one seen is kept.
                if (pausedField.getBoolean(record)) {
                    activityRefs.add(new WeakReference<>(activity));
                } else {
                    resumed = activity;
                }
            }
            if (resumed != null) {
                activityRefs.add(new WeakReference<>(resumed));
            }
        } catch (Exception e) {
            // hidden on this platform: follow the activities created from now on
        }
    }

    @Override
    public List<WeakReference<Activity>> getActivityRefs() {
        // Returns the live list itself, so callers see later adds and removes.
        return activityRefs;
    }

    @Override
    public Activity getTopActivity() {
        // Example: for [A, B, C] where C has been collected, the walk skips C and returns B. An
        // empty list or an all-cleared list gives null.
        for (int i = activityRefs.size() - 1; i >= 0; i--) {
            Activity activity = activityRefs.get(i).get();
            if (activity != null) {
                return activity;
            }
        }
        return null;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        activityRefs.add(new WeakReference<>(activity));
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removes every entry for the destroyed activity, along with entries whose activity the
        // garbage collector has already collected.
        Iterator<WeakReference<Activity>> it = activityRefs.iterator();
        while (it.hasNext()) {
            Activity ref = it.next().get();
            if (ref == null || ref == activity) {
                it.remove();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onDestroy() {
        // application is null if attachContext never ran; the list is cleared in either case.
        if (application != null) {
            application.unregisterActivityLifecycleCallbacks(this);
        }
        activityRefs.clear();
    }
}
