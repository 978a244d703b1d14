package com.tencent.lcs.core;

import com.tencent.component.core.runtime.impl.RuntimeComponent;
import com.tencent.component.interfaces.account.Account;

/** A part of the LCS service that works on the service's account. */
public interface LcsRuntimeComponent extends RuntimeComponent {
    void setAccount(Account account);
}
