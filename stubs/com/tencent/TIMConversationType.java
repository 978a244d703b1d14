// Stand-in for the IM SDK's conversation kinds (com.tencent.TIMConversationType).
package com.tencent;

public enum TIMConversationType {
    C2C
}
