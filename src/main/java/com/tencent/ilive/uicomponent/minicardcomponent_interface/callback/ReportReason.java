package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

public enum ReportReason {
    HEAD_IMG_ILLEGAL,  // 头像违规
    WORD_ILLEGAL, // 发言违规
    NICK_NAME_ILLEGAL,  // 昵称违规
    PRIVATE_LETTER_ILLEGAL,  // 私信违规
    TOO_YOUNG,  // 未成年
    OTHERS,  // 其他
    /**
     * CANCEL marks a dismissed choice rather than a reason.
     */
    CANCEL  // 取消
}
