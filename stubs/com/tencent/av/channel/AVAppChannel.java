// Stand-in for the AV SDK's (com.tencent.av) app signalling channel: the app subclasses it to carry
// the SDK's commands over its own connection. The SDK engine that would call it is not available.
package com.tencent.av.channel;

import com.tencent.av.sdk.AVContext;

public abstract class AVAppChannel {

    public interface CsCmdCallback {
        void onSuccess(byte[] data);

        void onError(int code, String info);
    }

    public interface IdToIdCallback {
        void onSuccess(String[] identifiers, long[] tinyIds);

        void onError(int code, String info);
    }

    public abstract long getTinyId();

    public abstract boolean loginWithParam(AVContext.StartParam param);

    public abstract boolean requestAppCmd(byte[] data, CsCmdCallback callback);

    public abstract boolean requestAppCmd(byte[] data, int priority, CsCmdCallback callback);

    public abstract boolean requestInfoCmd(byte[] data, CsCmdCallback callback);

    public abstract boolean requestReportCmd(int cmdId, byte[] data, CsCmdCallback callback);

    public abstract boolean requestCmd(String dest, byte[] data, CsCmdCallback callback);

    public boolean identifierToTinyId(String appId, String appIdType, String[] identifiers, IdToIdCallback callback) {
        return false;
    }

    public boolean tinyIdToIdentifier(long[] tinyIds, IdToIdCallback callback) {
        return false;
    }

    public int getServerEnvType() {
        return 0;
    }
}
