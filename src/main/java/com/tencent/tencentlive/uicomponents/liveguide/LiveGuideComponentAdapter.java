/*
 * Supplies the logger that the guide component's static accessor returns.
 */
package com.tencent.tencentlive.uicomponents.liveguide;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface LiveGuideComponentAdapter {

    LogInterface getLogger();
}
