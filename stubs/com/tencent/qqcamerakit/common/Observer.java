// Stand-in for the QQ camera kit's (com.tencent.qqcamerakit) event observer: type 1 is camera
// created, 3 is preview started; errorCode 0 means success.
package com.tencent.qqcamerakit.common;

public interface Observer {
    void a(int type, int errorCode, String msg, Object... params);
}
