/*
 * A pendant uses this callback to report that it was closed, or that an action with an integer
 * type code occurred.
 */
package com.tencent.ilive.pendantcomponent_interface;

public interface PendantListener {
    void onPendantClosed();

    void onPendantAction(int type);
}
