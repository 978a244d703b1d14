/*
 * Empty adapter type that the orientation service accepts through setAdapter.
 */
package com.tencent.ilivesdk.phoneorientationservice_interface;

public interface PhoneOrientationServiceAdapter {

}
