// Stand-in for the WNS SDK's client (com.tencent.wns.client.WnsClient): the WnsServiceHost an app creates.
package com.tencent.wns.client;

import com.tencent.wns.data.Client;

public class WnsClient extends WnsServiceHost {
    public WnsClient(Client client) {
        super(client);
    }

    /** Points the client at a debug server "ip:port"; null keeps the default one. */
    public void a(String debugServer) {
        if (debugServer == null) {
            return;
        }
        int colon = debugServer.lastIndexOf(':');
        if (colon > 0) {
            setServer(debugServer.substring(0, colon), debugServer.substring(colon + 1));
        }
    }

    /** Tells the service whether the app is in the background (sent again on every connect). */
    public void a(boolean isBackground) {
        background = isBackground;
        if (isBound()) {
            setExtraParams("idle.timespan", String.valueOf(isBackground));
        }
    }
}
