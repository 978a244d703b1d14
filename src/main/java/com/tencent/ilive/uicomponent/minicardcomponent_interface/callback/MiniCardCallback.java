/*
 * Lets the host handle taps on card elements and receive updaters it can later call to refresh the
 * card.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

public interface MiniCardCallback {

    void onUiClick(MiniCardUiType uiType, MiniCardClickData clickData, UiUpdater uiUpdater);

    void registerUpdater(UiUpdater uiUpdater);
}
