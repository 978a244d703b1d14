/*
 * Declares empty nested types grouped under an account constants class.
 */
package com.tencent.litenow.account;

public class AccountConstant {
    public interface LoginStatus {
    }

    public class LoginType {

    }

    /**
     * SharedPreferences
     */
    public class AccountSPKey {
    }
}
