// Stand-in for the sign-in services of the login platforms (QQ, WeChat, QZone, custom and guest
// sign-in SDKs), which in the product authorise the user in the platform's app and hand back the
// platform's account id and tickets. Those services can't be had: this plain stand-in signs this
// device in as one account per platform (an id made on first use and kept in the app's
// preferences) and issues fresh random tickets on every sign-in. A platform that hands the app a
// one-time code instead (WeChat) gets one from signInForCode; the platform's server trades it for
// the sign-in once (redeemCode). It also answers the account server's uid exchange, which gives the
// platform account a uid and tinyid and fresh tickets.
package com.tencent.signin;

import android.content.Context;
import android.content.SharedPreferences;

import com.tencent.component.account.impl.protocol.UniteAccount;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;

import java.security.SecureRandom;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public class SignInService {

    /** What a platform hands back on sign-in. */
    public static class Ticket {
        public long uin;
        public String openId;
        public String accessToken;
        public byte[] a2;
        public byte[] st;
        public byte[] stKey;
        public byte[] skey;
    }

    static final SecureRandom random = new SecureRandom();

    public static Ticket signIn(Context context, int platform) {
        SharedPreferences prefs = context.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
        String uinKey = "uin_" + platform;
        String openIdKey = "openid_" + platform;
        if (!prefs.contains(uinKey)) {
            prefs.edit()
                    .putLong(uinKey, 10000L + (random.nextLong() & 0x7fffffffL))
                    .putString(openIdKey, UUID.randomUUID().toString().replace("-", "").toUpperCase())
                    .commit();
        }
        Ticket t = new Ticket();
        t.uin = prefs.getLong(uinKey, 0L);
        t.openId = prefs.getString(openIdKey, "");
        t.accessToken = hex(bytes(16));
        t.a2 = bytes(64);
        t.st = bytes(64);
        t.stKey = bytes(16);
        t.skey = bytes(10);
        return t;
    }

    static final Map<String, Ticket> codes = new ConcurrentHashMap<>();

    /** Signs in as signIn does and hands back a one-time code that stands for the sign-in. */
    public static String signInForCode(Context context, int platform) {
        String code = hex(bytes(16));
        codes.put(code, signIn(context, platform));
        return code;
    }

    /** The platform server's side of a code: the sign-in it stands for, once; null for an unknown code. */
    public static Ticket redeemCode(String code) {
        return codes.remove(code);
    }

    public static final String EXCHANGE_UID_CMD = "ilive.uid.account32.auth.ExchangeUidInfo";

    /** Answers an ExchangeUidInfoReq: the uid and tinyid kept for the request's platform id, new tickets. */
    public static byte[] exchangeUid(Context context, byte[] data) throws InvalidProtocolBufferMicroException {
        UniteAccount.ExchangeUidInfoReq req = new UniteAccount.ExchangeUidInfoReq();
        req.mergeFrom(data);
        SharedPreferences prefs = context.getSharedPreferences("signin_standin", Context.MODE_PRIVATE);
        String uidKey = "uid_" + req.type.get() + "_" + req.id.get();
        if (!prefs.contains(uidKey)) {
            prefs.edit()
                    .putLong(uidKey, 10000L + (random.nextLong() & 0x7fffffffL))
                    .putLong("tiny" + uidKey, 10000L + (random.nextLong() & 0x7fffffffL))
                    .commit();
        }
        UniteAccount.ExchangeUidInfoRsp rsp = new UniteAccount.ExchangeUidInfoRsp();
        rsp.uid.set(prefs.getLong(uidKey, 0L));
        rsp.tinyid.set(prefs.getLong("tiny" + uidKey, 0L));
        rsp.type.set(req.type.get());
        rsp.tickets.a2.set(hex(bytes(64)));
        rsp.tickets.st.set(hex(bytes(64)));
        rsp.tickets.stkey.set(hex(bytes(16)));
        rsp.tickets.skey.set(hex(bytes(10)));
        return rsp.toByteArray();
    }

    static byte[] bytes(int n) {
        byte[] b = new byte[n];
        random.nextBytes(b);
        return b;
    }

    static String hex(byte[] b) {
        StringBuilder sb = new StringBuilder();
        for (byte x : b) {
            sb.append(String.format("%02X", x));
        }
        return sb.toString();
    }
}
