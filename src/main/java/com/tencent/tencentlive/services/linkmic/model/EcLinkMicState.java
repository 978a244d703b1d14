package com.tencent.tencentlive.services.linkmic.model;

/**
 * Values in the order a link-mic session moves through them, from no link to linked.
 */
public enum EcLinkMicState {
    UN_LINK_MIC,        //未连麦
    WAITING_REPLY,      //等待主播回复
    RECEIVE_INVITATION,      //观众收到连麦邀请
    WAITING_LINK,       //等待连麦
    IN_LINKING;         //连麦中
}
