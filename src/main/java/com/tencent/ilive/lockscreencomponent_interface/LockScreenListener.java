/*
 * Empty listener interface that declares no methods.
 */
package com.tencent.ilive.lockscreencomponent_interface;

public interface LockScreenListener {

}
