package com.tencent.ilivesdk.violationstrikeservice;

import android.content.Context;

import com.tencent.ilivesdk.violationstrikeservice_interface.ViolationStrikeServiceInterface;

import java.util.ArrayList;
import java.util.List;

/**
 * Keeps the room's listeners for violation-strike notices. The tree holds neither the push type nor
 * the message of a strike notice, so no push is registered and nothing reaches the listeners yet.
 */
public class ViolationStrikeService implements ViolationStrikeServiceInterface {
    public final List<ViolationStrikeListener> listeners = new ArrayList<>();

    @Override
    public void attachContext(Context c) {
    }

    @Override
    public void addViolationStrikeListener(ViolationStrikeListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    @Override
    public void onDestroy() {
        listeners.clear();
    }
}
