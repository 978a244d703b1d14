// Stand-in for the WNS service's session message handler (com.tencent.wns.session.MsgProc) that a connection posts to.
package com.tencent.wns.session;

public interface MsgProc {
}
