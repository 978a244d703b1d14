package com.tencent.component.account.impl;

import android.os.Bundle;

/**
 * A report of the account module (tid, module, action, obj1..), posted on the EventCenter for the
 * app's reporter.
 */
public class AccountReport {
    public final Bundle data;

    public AccountReport(Bundle data) {
        this.data = data;
    }
}
