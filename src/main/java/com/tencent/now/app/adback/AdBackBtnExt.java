/*
 * Routes extension commands to the shared AdBackBtnHelper component. The "cmd" string picks the
 * helper call, and the other entries of the ExtensionData supply its argument: an intent, an
 * activity or a uid.
 */
package com.tencent.now.app.adback;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.tencent.component.core.extension.ExtensionData;
import com.tencent.component.core.extension.IExtension;
import com.tencent.component.core.log.LogUtil;

public class AdBackBtnExt implements IExtension {

  @Override
  public void onCreate(Context context) {

  }

  @Override
  public void process(ExtensionData exData) {
    // A missing cmd becomes "", which falls to the default branch and is only logged.
    String exDataCmd = exData.getString("cmd", "");
    switch (exDataCmd) {
      case "startup":
        Intent intent = (Intent)exData.get("intent");
        AdBackBtnHelper.getInstance().getLaunchType(intent);
        break;
      case "show":
        AdBackBtnHelper.getInstance().show((Activity)exData.get("activity"));
        break;
      case "clear":
        AdBackBtnHelper.getInstance().clearState();
        break;
      case "finish":
        AdBackBtnHelper.getInstance().checkGoBack((Activity)exData.get("activity"));
        break;
      case "share":
        // A missing uid defaults to -1, which passes the helper's uid check only if the launch
        // link carried uid -1.
        AdBackBtnHelper.getInstance().share(exData.getLong("uid", -1L));
        break;
      case "subscribe":
        AdBackBtnHelper.getInstance().subscribe(exData.getLong("uid", -1L));
        break;
      default:
        LogUtil.error("AdBackBtnHelper", "exDataCmdNotFound:" + exDataCmd);
        break;
    }
  }

  @Override
  public void onDestroy() {

  }
}
