/*
 * Returns a fresh SecureRandom on each call; nothing is cached or shared.
 */
package com.tencent.base.util;

import java.security.SecureRandom;

public class SecureRandomUtils {
    public static SecureRandom getSecureRandom() {
        return new SecureRandom();
    }
}
