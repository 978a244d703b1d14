package com.tencent.falco.base.libapi.hostproxy;

/**
 * What the host is told about the SDK's web pages.
 */
public interface WebStatusInterface {
    void setNewPageOpened(boolean opened);
}
