/*
 * Declares an empty public class with no fields or methods.
 */
package com.tencent.ilivesdk.opengl.render;

public class GLRenderType {
}
