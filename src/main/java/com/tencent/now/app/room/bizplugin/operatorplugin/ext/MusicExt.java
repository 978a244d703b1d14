/*
 * Forwards each extension call, with the context saved in onCreate, to a MusicButton kept in the
 * data under "impl". One is created and stored on first use, so later calls reach the same
 * instance.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class MusicExt implements IExtension {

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
        MusicButton musicButton = (MusicButton) extensionData.get("impl");
        if (musicButton == null) {
            musicButton = new MusicButton();
            extensionData.put("impl", musicButton);
        }
        musicButton.handleMusicCmd(context, extensionData);
    }


}
