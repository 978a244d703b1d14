package com.tencent.ilive.popupcomponent;

import com.tencent.ilive.popupcomponent_interface.ItemData;
import com.tencent.ilive.popupcomponent_interface.OnClickItemListener;

// 将点击事件分发给所有监听者
public class PopupComponentImpl$1 implements OnClickItemListener {
    /**
     * Must be set before any click arrives, or listenersOf throws.
     */
    public PopupComponentImpl component;

    /**
     * Listeners run in the order they were added. An exception from one stops the rest.
     */
    @Override
    public void onItemClick(int position, ItemData itemData) {
        for (OnClickItemListener listener : PopupComponentImpl.listenersOf(component)) {
            listener.onItemClick(position, itemData);
        }
    }
}
