package com.tencent.account_customized;

import android.content.Context;

import com.tencent.component.account.AccountImpl;

/**
 * The account of customized builds (client type 1000): the same login chain on a single channel,
 * without the test environment.
 */
public class AccountCustomizedImpl extends AccountImpl {
    public AccountCustomizedImpl(Context context) {
        super(context, false);
    }
}
