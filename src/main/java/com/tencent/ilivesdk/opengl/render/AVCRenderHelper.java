/*
 * Declares an empty render helper class with no fields or methods.
 */
package com.tencent.ilivesdk.opengl.render;

public class AVCRenderHelper {
}
