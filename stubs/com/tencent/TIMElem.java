// Stand-in for the IM SDK's message element (com.tencent.TIMElem).
package com.tencent;

public abstract class TIMElem {
    public abstract TIMElemType getType();
}
