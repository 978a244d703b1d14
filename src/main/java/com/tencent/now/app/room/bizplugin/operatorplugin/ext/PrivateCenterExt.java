/*
 * Forwards each extension call, with the context saved in onCreate, to a PrivateCenterButton
 * cached in the data under "impl". One is created and stored only when none is present, so
 * repeated calls on the same data share one instance.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class PrivateCenterExt implements IExtension {

    Context context;
    @Override
    public void onCreate(Context context) {
        this.context = context;
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void process(ExtensionData extensionData) {
        PrivateCenterButton privateCenterButton = (PrivateCenterButton) extensionData.get("impl");
        if (privateCenterButton == null) {
            privateCenterButton = new PrivateCenterButton();
            extensionData.put("impl", privateCenterButton);
        }

        privateCenterButton.handlePrivateCenterCmd(context, extensionData);
    }
}
