/*
 * Declares an interface with no methods or constants.
 */
package com.tencent.now.app;

public interface PreOncreateInterface {
}
