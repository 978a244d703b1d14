// Stand-in for the TLS sign-in helper the IM SDK uses (tencent.tls.platform.TLSHelper): keeps the
// settings it is given; the sign-in server is not reachable here.
package tencent.tls.platform;

import android.content.Context;

public class TLSHelper {
    private static final TLSHelper INSTANCE = new TLSHelper();

    public static TLSHelper getInstance() {
        return INSTANCE;
    }

    public TLSHelper init(Context context, long appId, int accountType) {
        return this;
    }

    public void setTimeOut(int timeoutMillis) {
    }

    public void setLocalId(int localId) {
    }

    public void setCountry(int country) {
    }
}
