package com.tencent.ilive.liveovercomponent_interface;

/**
 * 此接口需要外部实现
 */

public interface LiveOverComponentAdapter {
}
