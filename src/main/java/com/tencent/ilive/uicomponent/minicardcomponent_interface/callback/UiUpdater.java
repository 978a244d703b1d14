/*
 * Refreshes part of the card: the type says which element, and the model carries the new data.
 */
package com.tencent.ilive.uicomponent.minicardcomponent_interface.callback;

import com.tencent.ilive.uicomponent.UIViewModel;

public interface UiUpdater {
    void update(MiniCardUiType updateUiType, UIViewModel uiViewModel);
}
