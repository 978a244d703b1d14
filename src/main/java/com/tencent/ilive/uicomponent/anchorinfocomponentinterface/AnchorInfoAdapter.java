/*
 * Supplies the logger that CoreDataManager writes to on every update.
 */
package com.tencent.ilive.uicomponent.anchorinfocomponentinterface;

import com.tencent.falco.base.libapi.log.LogInterface;

public interface AnchorInfoAdapter {
    LogInterface getLogger();
}
