package com.tencent.hy.common.event;

/** The result of a WeChat share: code 0 is success. */
public class WxShareEvent {
    public int code;
}
