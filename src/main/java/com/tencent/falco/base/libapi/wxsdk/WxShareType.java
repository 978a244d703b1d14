/*
 * The WeChat share targets that a share call can choose from.
 */
package com.tencent.falco.base.libapi.wxsdk;

public enum WxShareType {
    FRIEND,
    PYQ,
    MINI_PROGRAM
}
