/*
 * Supplies empty lifecycle hooks and remembers the registered key, so that unRegister removes the
 * extension under that key.
 */
package com.tencent.component.core.extension;

import android.content.Context;

/** An extension that registers itself under one key. */
public abstract class ExtensionBaseImpl implements IExtension {

    private String key;

    @Override
    public void onCreate(Context context) {
    }

    @Override
    public void onDestroy() {
    }

    public void register(String key) {
        this.key = key;
        ExtensionCenter.registerExtension(key, this);
    }

    public void unRegister() {
        // The key is null before register or after unRegister, so the call then does nothing.
        if (key != null) {
            ExtensionCenter.unregisterExtension(key, this);
            key = null;
        }
    }
}
