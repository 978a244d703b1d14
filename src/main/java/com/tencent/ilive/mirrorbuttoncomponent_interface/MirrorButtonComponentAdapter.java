/*
 * Receives each tap on the mirror button, with no arguments.
 */
package com.tencent.ilive.mirrorbuttoncomponent_interface;

public interface MirrorButtonComponentAdapter {

  void onClick();
}
