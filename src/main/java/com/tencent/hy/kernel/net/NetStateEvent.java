package com.tencent.hy.kernel.net;

/** The network state changed. */
public class NetStateEvent {
}
