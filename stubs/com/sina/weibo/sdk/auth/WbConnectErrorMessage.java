// Stand-in for the Weibo SDK (com.sina.weibo.sdk.auth.WbConnectErrorMessage): why a sign-in failed.
package com.sina.weibo.sdk.auth;

public class WbConnectErrorMessage {
}
