package com.tencent.outsourcedef.redpacket;

import com.torbenex.Outsourceable;

/** The calls the red packet module answers through OutsourceMgr (see com.torbenex.Outsource). */
public interface IRedPacketApiDef extends Outsourceable {
}
