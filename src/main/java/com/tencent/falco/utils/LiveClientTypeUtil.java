package com.tencent.falco.utils;

/**
 * Client types of the live apps. Each app registers its client type under its own app id (the
 * tool's client type is its app id), so a client type names its app.
 */
public class LiveClientTypeUtil {

    /**
     * The app id the client type belongs to.
     */
    public static int getAppId(int clientType) {
        return clientType;
    }
}
