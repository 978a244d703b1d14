package com.tencent.now.app.share.widget;

/**
 * Told when the share dialog goes away: succ is whether a channel was picked and sent.
 */
public interface ShareDismissListener {
    void onDismiss(boolean succ);
}
