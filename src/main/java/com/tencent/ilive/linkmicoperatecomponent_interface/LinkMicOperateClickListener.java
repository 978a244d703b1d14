package com.tencent.ilive.linkmicoperatecomponent_interface;

public interface LinkMicOperateClickListener {

    void onOperateClick(OperateType operateType);

    enum OperateType {
        /**
         * The link-mic entrance icon.
         */
        LINK_MIC_ENTRANCE,
        /**
         * PK对战 in the operate panel.
         */
        LINK_MIC_PK_BATTLE,
        LINK_MIC_VIDEO_LINK,
        LINK_MIC_VOICE_LINK
    }
}
