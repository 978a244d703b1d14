/*
 * Defines the click callback that receives the OperateType of a tapped entry; ItemsConfig maps its
 * config keys onto these constants.
 */
package com.tencent.ilive.operatemorecomponent;

public interface OnOperateClick {
    void onOperate(OperateType type);

    enum OperateType {
        DEFAULT,
        MORE,
        BEAUTY,
        FILTER,
        CAMERA,
        MIRROR,
        ADMIN,
        ADMIN_HISTORY,
        RECORD_SCREEN,
        CASH_RED_PACKET,
        CHAT_INPUT,
        KEY_CHANGE_VIDEO_RATE,//清晰度
        KEY_ADD_GOODS_ENTRY,
        Lottery,
        KEY_DATA_PANEL,
    }
}
