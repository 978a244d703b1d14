/*
 * Lets the face-verify component's host supply the LogInterface it logs through.
 */
package com.tencent.ilive.faceverifycomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface FaceVerifyComponentAdapter {
    LogInterface getLog();
}
