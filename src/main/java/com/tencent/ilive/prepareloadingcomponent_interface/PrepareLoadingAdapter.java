/*
 * Supplies the logger that the loading component writes its messages to.
 */
package com.tencent.ilive.prepareloadingcomponent_interface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface PrepareLoadingAdapter {

    LogInterface getLogger();
}
