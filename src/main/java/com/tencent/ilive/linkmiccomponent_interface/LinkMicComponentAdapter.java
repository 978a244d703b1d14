/*
 * Gives the link-mic component its toast service through one getter.
 */
package com.tencent.ilive.linkmiccomponent_interface;

import com.tencent.falco.base.libapi.toast.ToastInterface;

public interface LinkMicComponentAdapter {
    public ToastInterface getToast();
}
