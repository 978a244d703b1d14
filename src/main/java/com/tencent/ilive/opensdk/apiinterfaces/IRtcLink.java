package com.tencent.ilive.opensdk.apiinterfaces;

/**
 * 连麦接口
 */
public interface IRtcLink {
}
