/*
 * Accepts the request, does nothing and always reports success.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import java.util.Map;

public class OpenCIOSubmitImpl
  implements Processor
{
  @Override
  public boolean process(Map<String, String> uriParams, Bundle extras)
  {
    return true;
  }
}
