/*
 * Lets callers receive raw vote status codes and pushed question updates from VoteComponentImpl.
 */
package com.tencent.tencentlive.uicomponents.votecomponent;

import com.tencent.trpcprotocol.ilive.common.voteSvr.nano.Question;

public interface VoteStatusCallback {

    void onStatusChanged(int status);

    void onQuestionNotify(Question avConfigNotify);
}
