/*
 * Holds the state a gift dialog is opened with: the launch source and link-mic options read from a
 * Bundle, plus a session id, gift type, extra text and receiver set later through setters. Its
 * predicates combine these values to decide whether a gift, a session gift or a link-mic guide
 * applies. receiverValid is a public flag set from outside, and isValidReceiver checks it together
 * with the receiver uin.
 */
package com.tencent.now.app.videoroom.entity;

import android.os.Bundle;

public class GiftStateConfig
{
    /**
     * Marker for an unset session id. sessionId starts at this value, so hasSessionGift stays
     * false until setSessionId is called with something else.
     */
    public static long NO_VALUE = -1L;

    //送礼弹窗启动来源
    public int launchFrom = -1;
    private String extraText;
    private long sessionId = NO_VALUE;
    private int giftType;

    //连麦属性
    public int linkMicBizId;
    public boolean topicQuestionShow = false;
    public boolean linkMicEnabled = false;

    //收礼人（连麦嘉宾），receiverValid 由收礼人信息变化事件更新
    public boolean receiverValid = false;
    private long receiverUin;
    private String receiverName;
    private boolean expanded;

    /**
     * A null bundle keeps every default (launchFrom -1, topicQuestionShow false). A non-null
     * bundle without the launch key gives launchFrom 0, not -1.
     */
    public GiftStateConfig(Bundle bd)
    {
        if (bd != null)
        {
            launchFrom = bd.getInt("gift_dialog_launch_from", 0);

            //连麦涉及参数
            linkMicBizId = bd.getInt("link_mic_biz_id");
            topicQuestionShow = bd.getBoolean("link_mic_topic_question_show", false);
        }
    }

    public void setExtraText(String extraText)
    {
        this.extraText = extraText;
    }

    public void setSessionId(long sessionId)
    {
        this.sessionId = sessionId;
    }

    public void setGiftType(int giftType)
    {
        this.giftType = giftType;
    }

    public void setReceiverUin(long receiverUin)
    {
        this.receiverUin = receiverUin;
    }

    public void setReceiverName(String receiverName)
    {
        this.receiverName = receiverName;
    }

    public long getReceiverUin()
    {
        return receiverUin;
    }

    public String getReceiverName()
    {
        return receiverName;
    }

    public boolean hasReceiver()
    {
        // A uin of 0 counts as no receiver; isValidReceiver also needs receiverValid to be true.
        return receiverUin != 0;
    }

    public boolean isValidReceiver()
    {
        return receiverValid && hasReceiver();
    }

    public boolean isExpanded()
    {
        return expanded;
    }

    public String getExtraText()
    {
        return extraText;
    }

    public long getSessionId()
    {
        return sessionId;
    }

    public int getGiftType()
    {
        return giftType;
    }

    public boolean shouldShowGift()
    {
        // && binds tighter than ||, so this equals hasSessionGift() || isLaunchedFromDialog(). For
        // example, sessionId 5 with giftType 6001 gives true whatever launchFrom is.
        return sessionId != NO_VALUE && giftType == 6001
                || launchFrom == 1;
    }

    public boolean hasSessionGift()
    {
        return sessionId != NO_VALUE && giftType == 6001;
    }

    public boolean isLaunchedFromDialog()
    {
        return launchFrom == 1;
    }

    public boolean needLinkMicGuide()
    {
        // Link-mic enablement matters only for launchFrom 1; a session gift of type 6001 triggers
        // the guide on its own.
        return (launchFrom == 1 && linkMicEnabled) || (sessionId != NO_VALUE && giftType == 6001);
    }
}
