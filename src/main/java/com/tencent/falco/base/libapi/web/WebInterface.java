package com.tencent.falco.base.libapi.web;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * The web layer of the SDK.
 */
public interface WebInterface extends ServiceBaseInterface {
    /**
     * Writes the login cookies again after a login.
     */
    void Z();
}
