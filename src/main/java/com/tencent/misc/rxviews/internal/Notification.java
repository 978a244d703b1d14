/*
 * Single-constant enum, so INSTANCE is the only value it can hold.
 */
package com.tencent.misc.rxviews.internal;

import android.support.annotation.RestrictTo;

@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
public enum Notification {
    INSTANCE
}
