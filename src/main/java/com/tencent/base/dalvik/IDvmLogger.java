/*
 * Declares a public interface with no methods.
 */
package com.tencent.base.dalvik;

public interface IDvmLogger {
}
