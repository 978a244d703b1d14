package com.tencent.ilive_whoisspy;

import com.tencent.mobileqq.pb.MessageMicro;
import com.tencent.mobileqq.pb.PBField;

/**
 * Micro protobuf messages of the who-is-spy game.
 */
public final class ilive_whoisspy {
    private ilive_whoisspy() {
    }

    /**
     * The game's public state a chat message carries; nothing reads its fields.
     */
    public static final class PublicInfo extends MessageMicro<PublicInfo> {
        static final MessageMicro.FieldMap __fieldMap__ = MessageMicro.initFieldMap(new int[]{}, new String[]{}, new Object[]{}, PublicInfo.class);
    }
}
