// Stand-in for the WNS SDK's pass-through cipher (com.tencent.wns.util.crypt.EmptyCryptor).
package com.tencent.wns.util.crypt;

public class EmptyCryptor implements Cryptor {
    @Override
    public byte[] encrypt(byte[] data) {
        return data;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return data;
    }
}
