// Stand-in for the micro-protobuf runtime (com.tencent.mobileqq.pb): a buffer that is not a valid message.
package com.tencent.mobileqq.pb;

import java.io.IOException;

public class InvalidProtocolBufferMicroException extends IOException {
    public InvalidProtocolBufferMicroException(String message) {
        super(message);
    }
}
