package com.tencent.hy.module.pseudoproto;

import android.os.Bundle;

import java.util.Map;

/** Handles one pseudo-protocol page: the URI's parameters and the caller's extras. */
public interface Processor {
    boolean process(Map<String, String> uriParams, Bundle extras);
}
