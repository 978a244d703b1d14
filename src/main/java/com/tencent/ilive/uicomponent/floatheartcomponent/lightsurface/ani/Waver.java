/*
 * A Rotate with no fields or behaviour of its own.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.ani;

public class Waver extends Rotate {
}
