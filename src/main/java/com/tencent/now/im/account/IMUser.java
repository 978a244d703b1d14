package com.tencent.now.im.account;

/**
 * An IM user's profile, as IIMProxy.getUserInfo hands it back.
 */
public class IMUser {
}
