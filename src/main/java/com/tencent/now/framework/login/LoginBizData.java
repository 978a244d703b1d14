package com.tencent.now.framework.login;

/**
 * The business requests an auto login carries: reqBiz in the first protocol version, mergedReqBiz
 * in the merged (second) one. Either may be null.
 */
public class LoginBizData {

  public byte[] reqBiz;

  public byte[] mergedReqBiz;
}
