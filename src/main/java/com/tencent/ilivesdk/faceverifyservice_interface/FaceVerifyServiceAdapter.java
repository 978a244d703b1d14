/*
 * Supplies the logger that the face verification service writes to.
 */
package com.tencent.ilivesdk.faceverifyservice_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface FaceVerifyServiceAdapter {
    LogInterface getLogger();
}
