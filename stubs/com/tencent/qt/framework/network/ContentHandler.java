// Stand-in for the QT framework's (com.tencent.qt.framework) download content callback: told the
// answer code and length once, then given each received chunk, then the end of the transfer.
package com.tencent.qt.framework.network;

public interface ContentHandler {
    boolean prepare(long answer, long contentLength);

    boolean handle(byte[] content, int pos, int len);

    void complete(int code, int info);
}
