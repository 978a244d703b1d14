/*
 * Subclass of OAuthClient that adds no fields or methods of its own.
 */
package com.tencent.wns.oauth.wechat;

import com.tencent.wns.oauth.OAuthClient;

public class WeChatOAuthClient extends OAuthClient {
}
