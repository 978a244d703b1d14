package com.tencent.ilive.opensdk.apiinterfaces;

/**
 * 连麦
 */
public class RtcLinker implements IRtcLink {
}
