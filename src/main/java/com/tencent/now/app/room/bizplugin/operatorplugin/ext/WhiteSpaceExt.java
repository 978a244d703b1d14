/*
 * Forwards each ExtensionData command to a BlankButton kept in the data under "impl", creating one
 * on first use, so later commands reach the same instance with the context saved in onCreate.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;

/**
 * 空白
 */
public class WhiteSpaceExt implements IExtension {

  Context context;

  @Override
  public void onCreate(Context c) {
    context = c;
  }

  @Override
  public void onDestroy() {

  }

  @Override
  public void process(ExtensionData data) {
    BlankButton blankButton = (BlankButton) data.get("impl");
    if (blankButton == null) {
      blankButton = new BlankButton();
      data.put("impl", blankButton);
    }
    blankButton.handleBlankButtonCmd(context, data);
  }
}
