// Stand-in for the WNS SDK's byte cipher (com.tencent.wns.util.crypt.Cryptor), used for stored tickets.
package com.tencent.wns.util.crypt;

public interface Cryptor {
    byte[] encrypt(byte[] data);

    byte[] decrypt(byte[] data);
}
