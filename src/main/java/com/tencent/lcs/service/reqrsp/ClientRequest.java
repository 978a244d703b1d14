package com.tencent.lcs.service.reqrsp;

/** A service part that handles the client requests of one command. */
public interface ClientRequest {
    int what();

    void process(ToService toService);
}
