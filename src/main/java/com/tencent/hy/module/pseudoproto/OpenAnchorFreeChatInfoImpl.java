/*
 * Opens FreeChatAnchorInfoActivity with anchor_uid and chat_type taken from the anchorid and
 * mediatype parameters, defaulting to 0 and -1 when absent or when the map is null. A non-numeric
 * value returns false silently, with nothing opened.
 */
package com.tencent.hy.module.pseudoproto;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.onetoone.FreeChatAnchorInfoActivity;

import java.util.Map;

public class OpenAnchorFreeChatInfoImpl implements Processor
{
  @Override
  public boolean process(Map<String, String> uriParams, Bundle extras)
  {
    int i;
    long l;
    try
    {
      if (uriParams != null)
      {
        l = 0L;
        if (uriParams.containsKey("anchorid")) {
          l = Long.valueOf(uriParams.get("anchorid")).longValue();
        }
        i = -1;
        if (uriParams.containsKey("mediatype")) {
          i = Integer.valueOf(uriParams.get("mediatype")).intValue();
        }
      }
      else
      {
        i = -1;
        l = 0L;
      }
      Intent localIntent = new Intent(AppRuntime.getContext(), FreeChatAnchorInfoActivity.class);
      localIntent.putExtra("anchor_uid", l);
      localIntent.putExtra("chat_type", i);
      // CLEAR_TOP finishes any activities above an existing FreeChatAnchorInfoActivity in the
      // task, so repeated opens do not pile up copies.
      localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
      AppRuntime.getContext().startActivity(localIntent);
      return true;
    }
    catch (Exception localException) {}
    return false;
  }
}
