package com.tencent.extroom.ksong.service.basicservice.logic.linkmic.logic.protocolimpl;

import com.tencent.mobileqq.pb.PBUInt32Field;

/**
 * Reads the result code of a room protocol answer: 0 is success.
 */
public class RspHelper {

    public static boolean isSuccess(PBUInt32Field ret) {
        return ret != null && ret.get() == 0;
    }
}
