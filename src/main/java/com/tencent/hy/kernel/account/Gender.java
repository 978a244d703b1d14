/*
 * User gender; AccountMgr maps 1 to male, 2 to female, anything else to unknown.
 */
package com.tencent.hy.kernel.account;

public enum Gender {
    unknown,
    male,
    female
}
