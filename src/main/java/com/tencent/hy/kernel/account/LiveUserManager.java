package com.tencent.hy.kernel.account;

import com.tencent.component.core.thread.ThreadCenter;

/** Hands the signed-in user's profile to views, on the main thread. */
public class LiveUserManager {

    public interface OnUser {
        void onUser(User user);
    }

    /** The profile of the account the LCS service pushed last. */
    public static void fetchSelfUser(final OnUser callback) {
        ThreadCenter.postUITask(new Runnable() {
            @Override
            public void run() {
                callback.onUser(UserManager.getInstance().getSelfInfo());
            }
        });
    }
}
