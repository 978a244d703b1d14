/*
 * Service contract for asking, asynchronously, whether voting and its icon are enabled, with both
 * answers delivered together through one callback.
 */
package com.tencent.tencentlive.services.vote;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

public interface VoteServiceInterface extends ServiceBaseInterface {

    interface EnableVoteCallback {
        void onCallback(boolean enable, boolean iconEnable);
    }

    void checkEnableVote(EnableVoteCallback callback);
}
