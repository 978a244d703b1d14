package com.tencent.now.framework.source;

/**
 * A linked device that SourceManager lists.
 */
public class DeviceInfo {
}
