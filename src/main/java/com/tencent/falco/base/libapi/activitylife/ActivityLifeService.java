/*
 * Service that exposes the known activities as weak references, which do not keep them alive, plus
 * the current top activity.
 */
package com.tencent.falco.base.libapi.activitylife;

import android.app.Activity;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

import java.lang.ref.WeakReference;
import java.util.List;

public interface ActivityLifeService extends ServiceBaseInterface {
    List<WeakReference<Activity>> getActivityRefs();
    Activity getTopActivity();
}
