/*
 * An interface with no methods; any class can implement it without adding code.
 */
package com.tencent.hy.kernel.net;

public interface ConnectionDelegate {
}
