package com.tencent.component.interfaces.report;

import android.os.Bundle;

/** Sends one report of key/value pairs. */
public interface Report {
    void report(Bundle kv);
}
