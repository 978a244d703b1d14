/*
 * Request fields copied into the protobuf charm request: uin and fromType.
 */
package com.tencent.ilivesdk.charmservice_interface.model;

public class CharmInfoReq {
    public long uin;
    public int fromType;

    @Override
    public String toString() {
        return "uin:"+uin+ " fromType:"+fromType;
    }
}
