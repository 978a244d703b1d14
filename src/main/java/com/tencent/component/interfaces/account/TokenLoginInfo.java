package com.tencent.component.interfaces.account;

/** The token of a token login, kept with the account. */
public class TokenLoginInfo {
}
