// Stand-in for the IM SDK's message states (com.tencent.TIMMessageStatus).
package com.tencent;

public enum TIMMessageStatus {
    Sending, SendSucc, SendFail
}
