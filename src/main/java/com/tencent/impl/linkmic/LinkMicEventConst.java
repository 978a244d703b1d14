/*
 * Empty interface in the link-mic package; it declares no constants or methods.
 */
package com.tencent.impl.linkmic;

public interface LinkMicEventConst {
}
