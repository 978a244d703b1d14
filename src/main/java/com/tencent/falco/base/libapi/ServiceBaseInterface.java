/*
 * Shared service lifecycle: attach a Context, optionally start (default does nothing), then
 * destroy.
 */
package com.tencent.falco.base.libapi;

import android.content.Context;

public interface ServiceBaseInterface {
    void attachContext(Context c);
    default void startService() {
    }
    void onDestroy();
}
