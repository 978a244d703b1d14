package com.tencent.now.framework.channel;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Numbers the packets CsTask sends, so an answer to an earlier send of a task is told apart.
 */
public class CsHelper {

  private static final AtomicInteger sequence = new AtomicInteger(0);

  static int nextSeq() {
    return sequence.incrementAndGet();
  }
}
