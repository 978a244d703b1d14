// Stand-in for the WNS protocol's business push message (JCE struct com.tencent.wns.jce.PUSHAPI.STMsg).
package com.tencent.wns.jce.PUSHAPI;

public class STMsg {
}
