/*
 * Adds nothing to ImageSprite, so it draws exactly the same way.
 */
package com.tencent.ilive.uicomponent.floatheartcomponent.lightsurface.sprite;

public class CheckableImageSprite extends ImageSprite {
}
