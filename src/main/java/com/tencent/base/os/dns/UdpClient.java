/*
 * Holds one SecureRandom shared by all instances, obtained when the class loads, and a 5000 ms
 * timeout for each instance.
 */
package com.tencent.base.os.dns;

import com.tencent.base.util.SecureRandomUtils;

import java.security.SecureRandom;

public final class UdpClient {

    public static SecureRandom random = SecureRandomUtils.getSecureRandom();

    public long timeoutMillis = 5000L;
}
