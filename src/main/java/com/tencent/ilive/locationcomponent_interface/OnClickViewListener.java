/*
 * Callback fired when the location label is tapped, and it takes no arguments.
 */
package com.tencent.ilive.locationcomponent_interface;

public interface OnClickViewListener {

  void onClick();
}
