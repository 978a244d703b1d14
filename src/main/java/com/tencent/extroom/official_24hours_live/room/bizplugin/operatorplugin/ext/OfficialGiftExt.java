/*
 * Extension entry point that keeps one GiftButtonController per ExtensionData and passes each
 * process call to it along with the context saved in onCreate.
 */
package com.tencent.extroom.official_24hours_live.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

public class OfficialGiftExt implements IExtension
{
    Context context;

    @Override
    public void onCreate(Context context)
    {
        this.context = context;
    }

    @Override
    public void process(ExtensionData extensionData)
    {
        // Reusing the stored controller keeps its button, provider and click time between the cmd
        // 0 and cmd -1 calls.
        GiftButtonController controller = (GiftButtonController) extensionData.get("impl");
       if (controller == null)
       {
           controller  = new GiftButtonController();
           extensionData.put("impl", controller);
       }

        controller.updateGiftButton(context, extensionData);
    }

    @Override
    public void onDestroy()
    {
    }
}
