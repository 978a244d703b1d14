/*
 * Service with a single switch turning the float window on or off.
 */
package com.tencent.falco.base.libapi.floatwindow;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface FloatWindowConfigServiceInterface extends ServiceBaseInterface {
    void setFloatWindowEnabled(boolean enable);
}
