// Stand-in for the IM SDK's element kinds (com.tencent.TIMElemType).
package com.tencent;

public enum TIMElemType {
    Text, Custom
}
