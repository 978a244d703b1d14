/*
 * Creates the QQ SDK implementation, passing its adapter to the constructor rather than to a
 * setter. The adapter's getAppId returns a fixed string literal, and no other service is looked
 * up.
 */
package com.tencent.livesdk.servicefactory.builder.qqsdk;

import com.tencent.falco.base.libapi.ServiceBaseInterface;
import com.tencent.falco.base.qqsdk.QQSdkAdapter;
import com.tencent.falco.base.qqsdk.QQSdkImpl;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class QQSdkBuilder implements BaseServiceBuilder {

  @Override
  public ServiceBaseInterface build(final ServiceAccessor accessor) {
    return new QQSdkImpl(new QQSdkAdapter() {
      @Override
      public String getAppId() {
        return "YOUR_QQ_APP_ID";
      }
    });
  }
}
