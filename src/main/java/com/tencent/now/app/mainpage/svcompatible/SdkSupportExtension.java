/*
 * Stores the context it is created with and reads a command code from each data bundle, but the
 * switch has only a default branch, so process returns without acting for every command.
 */
package com.tencent.now.app.mainpage.svcompatible;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class SdkSupportExtension implements IExtension{
    Context context;
    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void process(ExtensionData data) {
        // A bundle without a "cmd" key reads as 0xffff.
        int cmd = data.getInt("cmd", 0xffff);
        switch (cmd) {
            default:
                return;
        }
    }
}
