package com.tencent.lcs.service.reqrsp;

import android.os.Bundle;

/** A client's request to the LCS service: its sequence number d and its parameters i. */
public class ToService {
    public int d;
    public Bundle i;

    final int command;
    final int subCommand;
    final ReplyTarget replyTarget;

    /** Where the service's reply to this request goes. */
    public interface ReplyTarget {
        void onReply(ToService request, Bundle data);
    }

    public ToService(int seq, int command, int subCommand, Bundle params, ReplyTarget replyTarget) {
        this.d = seq;
        this.command = command;
        this.subCommand = subCommand;
        this.i = params == null ? new Bundle() : params;
        this.replyTarget = replyTarget;
    }

    public int getCommand() {
        return command;
    }

    public int getSubCommand() {
        return subCommand;
    }

    public void reply(Bundle data) {
        if (replyTarget != null) {
            replyTarget.onReply(this, data);
        }
    }
}
