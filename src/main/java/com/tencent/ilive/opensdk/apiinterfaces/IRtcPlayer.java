package com.tencent.ilive.opensdk.apiinterfaces;

/**
 * 旁路拉流播控
 */
public interface IRtcPlayer {
}
