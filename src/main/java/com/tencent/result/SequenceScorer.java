package com.tencent.result;

import com.tencent.scoring.align.SequenceAligner;

public class SequenceScorer {

  public static double computeScore (int[] hyp, int[] ref, int refId, int nMax, int startPos, int startOffset) {
    SequenceAligner ses = new SequenceAligner();
    // refId is not forwarded; the aligner always receives 0
    return ses.score(hyp, ref, 0, nMax, startPos, startOffset);
  }
}
