// Stand-in for the WNS SDK's TEA cipher for stored tickets (com.tencent.wns.util.crypt.TeaCryptor): TEA (32 rounds) in
// ECB over 8-byte blocks, with PKCS#5 padding and a key derived (MD5) from the app's package
// name. A null or undecodable input gives null.
package com.tencent.wns.util.crypt;

import com.tencent.base.Global;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

public class TeaCryptor implements Cryptor {
    private static final int DELTA = 0x9E3779B9;
    private final int[] key = new int[4];

    public TeaCryptor() {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5")
                    .digest(Global.getContext().getPackageName().getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        ByteBuffer buffer = ByteBuffer.wrap(digest);
        for (int i = 0; i < 4; i++) {
            key[i] = buffer.getInt();
        }
    }

    @Override
    public byte[] encrypt(byte[] data) {
        if (data == null) {
            return null;
        }
        int pad = 8 - data.length % 8;
        byte[] out = Arrays.copyOf(data, data.length + pad);
        Arrays.fill(out, data.length, out.length, (byte) pad);
        ByteBuffer buffer = ByteBuffer.wrap(out);
        for (int i = 0; i < out.length; i += 8) {
            int v0 = buffer.getInt(i);
            int v1 = buffer.getInt(i + 4);
            int sum = 0;
            for (int round = 0; round < 32; round++) {
                sum += DELTA;
                v0 += ((v1 << 4) + key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + key[1]);
                v1 += ((v0 << 4) + key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + key[3]);
            }
            buffer.putInt(i, v0);
            buffer.putInt(i + 4, v1);
        }
        return out;
    }

    @Override
    public byte[] decrypt(byte[] data) {
        if (data == null || data.length == 0 || data.length % 8 != 0) {
            return null;
        }
        byte[] out = data.clone();
        ByteBuffer buffer = ByteBuffer.wrap(out);
        for (int i = 0; i < out.length; i += 8) {
            int v0 = buffer.getInt(i);
            int v1 = buffer.getInt(i + 4);
            int sum = DELTA * 32;
            for (int round = 0; round < 32; round++) {
                v1 -= ((v0 << 4) + key[2]) ^ (v0 + sum) ^ ((v0 >>> 5) + key[3]);
                v0 -= ((v1 << 4) + key[0]) ^ (v1 + sum) ^ ((v1 >>> 5) + key[1]);
                sum -= DELTA;
            }
            buffer.putInt(i, v0);
            buffer.putInt(i + 4, v1);
        }
        int pad = out[out.length - 1];
        if (pad < 1 || pad > 8) {
            return null;
        }
        return Arrays.copyOf(out, out.length - pad);
    }
}
