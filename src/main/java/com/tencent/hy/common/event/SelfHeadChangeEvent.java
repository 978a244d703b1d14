package com.tencent.hy.common.event;

/** The signed-in user's picture changed. */
public class SelfHeadChangeEvent {
    public String headUrl;

    public SelfHeadChangeEvent(String headUrl) {
        this.headUrl = headUrl;
    }
}
