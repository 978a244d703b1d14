/*
 * Empty class with no fields or methods; it holds no state.
 */
package com.tencent.ilivesdk;

public class RenderGlobal {
}
