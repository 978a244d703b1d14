/*
 * Declares no methods; LinkMicAvService imports a same-named interface from a different package,
 * not this one.
 */
package com.tencent.ilivesdk.interfaces;

public interface LinkMicEventInterface {
}
