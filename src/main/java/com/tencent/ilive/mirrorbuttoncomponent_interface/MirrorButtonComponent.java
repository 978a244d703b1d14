/*
 * Lets the caller give the adapter that receives mirror button taps.
 */
package com.tencent.ilive.mirrorbuttoncomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface MirrorButtonComponent extends UIOuter {

  void setAdapter(MirrorButtonComponentAdapter adapter);
}
