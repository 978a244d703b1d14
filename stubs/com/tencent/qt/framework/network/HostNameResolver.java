// Stand-in for the QT framework's (com.tencent.qt.framework) host resolver, which would swap a
// host name for an address from its own lookup service: here the URL goes on unchanged.
package com.tencent.qt.framework.network;

public class HostNameResolver {
    public static String resovleURL(String url) {
        return url;
    }
}
