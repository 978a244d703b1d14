// Stand-in for the WNS SDK's DES cipher for stored tickets (com.tencent.wns.util.crypt.DesCryptor): DES with a key
// derived (MD5) from the app's package name; hands on to javax.crypto. A null or undecodable
// input gives null.
package com.tencent.wns.util.crypt;

import android.content.Context;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Arrays;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

public class DesCryptor implements Cryptor {
    private final byte[] key;

    public DesCryptor(Context context) {
        this(context.getPackageName());
    }

    DesCryptor(String seed) {
        byte[] digest;
        try {
            digest = MessageDigest.getInstance("MD5").digest(seed.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
        key = Arrays.copyOf(digest, 8);
    }

    @Override
    public byte[] encrypt(byte[] data) {
        return run(Cipher.ENCRYPT_MODE, data);
    }

    @Override
    public byte[] decrypt(byte[] data) {
        return run(Cipher.DECRYPT_MODE, data);
    }

    private byte[] run(int mode, byte[] data) {
        if (data == null) {
            return null;
        }
        try {
            Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
            cipher.init(mode, new SecretKeySpec(key, "DES"));
            return cipher.doFinal(data);
        } catch (Exception e) {
            return null;
        }
    }
}
