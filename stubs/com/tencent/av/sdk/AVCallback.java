// Stand-in for the AV SDK's (com.tencent.av) completion callback; the SDK itself is not available.
package com.tencent.av.sdk;

public interface AVCallback {
    void onComplete(int result, String errorInfo);
}
