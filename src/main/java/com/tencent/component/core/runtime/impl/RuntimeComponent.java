package com.tencent.component.core.runtime.impl;

import android.content.Context;

/** A part of the app that lives as long as the runtime holding it. */
public interface RuntimeComponent {
    void onCreate(Context context);

    void onDestroy();
}
