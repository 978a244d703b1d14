// Stand-in for the WNS SDK's OAuth sign-in client base (com.tencent.wns.oauth.OAuthClient).
package com.tencent.wns.oauth;

public class OAuthClient {
}
