// Stand-in for the IM SDK's custom-data element (com.tencent.TIMCustomElem).
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private byte[] data;

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }

    public byte[] getData() {
        return data;
    }
}
