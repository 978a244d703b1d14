package com.tencent.ilive.linkmicoperatecomponent_interface;

/**
 * What the link-mic operate component asks of its host: nothing yet.
 */
public interface LinkMicOperateAdapter {
}
