/*
 * Adapter contract for the mask component; it declares no methods.
 */
package com.tencent.ilive.linkmicmaskcomponent_interface;

public interface LinkMicMaskComponentAdapter {

}
