package com.tencent.component.core.extension;

import android.content.Context;

/**
 * An extension: created when it is registered under its key, handed the data of each call to the
 * key, destroyed when it is unregistered.
 */
public interface IExtension {
    void onCreate(Context context);

    void onDestroy();

    void process(ExtensionData data);
}
