package com.tencent.proxyinner.activity;

/** Asks the open activities to finish. */
public class FinishActivityEvent {
}
