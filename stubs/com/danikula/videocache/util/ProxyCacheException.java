// Stand-in for the video cache library's (com.danikula:videocache fork) failure of a cache or source operation.
package com.danikula.videocache.util;

public class ProxyCacheException extends Exception {

    public ProxyCacheException(String message) {
        super(message);
    }

    public ProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
