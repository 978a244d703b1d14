/*
 * Declares the UI contract for a pendant overlay. Callers show, update, refresh, hide or dismiss
 * it from a PendantBean, and can move or resize it. They also supply an adapter for host services,
 * a listener for close and action events, and a control that switches web scrolling on or off.
 */
package com.tencent.ilive.pendantcomponent_interface;

import com.tencent.ilive.pendantcomponent_interface.model.PendantBean;
import com.tencent.ilive.uicomponent.UIOuter;

public interface PendantComponent extends UIOuter {

    void showPendant(PendantBean pendantBean);

    /**
     * The visibility flag and the int delay are passed together; this interface does not fix the
     * delay's unit.
     */
    void setVisibleWithDelay(boolean visible, int showDelayTime);

    void updatePendant(PendantBean pendantBean);

    void dismissPendant();

    void updatePosition(int x, int y);

    void setListener(PendantListener listener);

    void setPendantSize(int width, int height);

    void setWebScrollControl(PendantWebScrollControl control);

    interface PendantWebScrollControl{
        /**
         * 设置web滚动状态, 拦截用户touch事件
         *
         * @param scrollEnabled scrollEnabled=true
         *                      恢复web滚动, 由用户触发滚动事件
         *
         *                      scrollEnabled=false
         *                      禁止web滚动, 禁止用户触发滚动事件
         */
        void setScrollEnabled(boolean scrollEnabled);
    }

    void setAdapter(PendantComponentAdapter adapter);
    void refreshPendant();
    void hidePendant();
}
