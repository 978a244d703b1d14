/*
 * Opens the anchor chat card for an anchor id and a media type taken from the URI parameters; each
 * defaults to 0 and -1 when absent or when the map is null.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.onetoone.ChatAnchorCardActivity;

import java.util.Map;

public class OpenAnchorChatCardImpl implements Processor
{
  @Override
  public boolean process(Map<String, String> uriParams, Bundle extras)
  {
    try
    {
      long l;
      int i;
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
      ChatAnchorCardActivity.startChatCardActivity(AppRuntime.getContext(), l, i);
      return true;
    }
    catch (Exception localException) {}
    return false;
  }
}
