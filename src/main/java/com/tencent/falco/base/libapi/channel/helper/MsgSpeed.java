/*
 * Speed class carried in MsgExtInfo.msgSpeed, either CONST or NON_CONST.
 */
package com.tencent.falco.base.libapi.channel.helper;

public enum MsgSpeed {
    CONST,
    NON_CONST,
}
