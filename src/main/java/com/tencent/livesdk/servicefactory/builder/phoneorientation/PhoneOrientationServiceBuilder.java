/*
 * Creates the phone orientation service with an adapter that overrides nothing and uses no other
 * services. The build method declares PhoneOrientationServiceInterface as its return type, a
 * covariant override that lets callers of this builder skip a cast and requires that interface to
 * extend ServiceBaseInterface.
 */
package com.tencent.livesdk.servicefactory.builder.phoneorientation;

import com.tencent.ilivesdk.phoneorientationservice.PhoneOrientationService;
import com.tencent.ilivesdk.phoneorientationservice_interface.PhoneOrientationServiceAdapter;
import com.tencent.ilivesdk.phoneorientationservice_interface.PhoneOrientationServiceInterface;
import com.tencent.livesdk.servicefactory.ServiceAccessor;
import com.tencent.livesdk.servicefactory.builder.BaseServiceBuilder;

public class PhoneOrientationServiceBuilder implements BaseServiceBuilder {

  @Override
  public PhoneOrientationServiceInterface build(final ServiceAccessor accessor) {
    PhoneOrientationServiceInterface posi = new PhoneOrientationService();
    posi.setAdapter(new PhoneOrientationServiceAdapter() {
    });
    return posi;
  }
}
