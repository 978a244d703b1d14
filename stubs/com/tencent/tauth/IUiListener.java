// Stand-in for the QQ open SDK's answer listener (com.tencent.tauth.IUiListener): QQ's answer to a
// request the app handed it.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);
}
