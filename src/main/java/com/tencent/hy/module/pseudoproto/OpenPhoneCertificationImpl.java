/*
 * Starts the phone-certification web page from the application context, ignoring the parameter map
 * and extras, and always reports the request as handled.
 */
package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.phonecertification.PhoneCertificationWebActivity;

import java.util.Map;

public class OpenPhoneCertificationImpl
  implements Processor
{
  public OpenPhoneCertificationImpl() {}
  
  @Override
  public boolean process(Map<String, String> map, Bundle bundle)
  {
    PhoneCertificationWebActivity.startWebPage(AppRuntime.getContext());
    return true;
  }
}
