/*
 * Declares the UI contract for the live-over component: where its close button sits (top left or
 * bottom), two empty info types, and callbacks for a bottom-button click and for closing the page.
 */
package com.tencent.ilive.liveovercomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

public interface LiveOverComponent extends UIOuter {
    //直播结束组件退房按钮位置
    enum CloseLocation{
        LEFT_TOP,   //左上角
        BOTTOM      //底部
    }
    class LiveOverBaseInfo
    {

    }

    class LiveOverInfo
    {

    }

    interface OnClickBottomBtnListener {
        // 点击底部按钮
        void onBottomBtnClick();
    }

    public interface OnInterruptTouchListener{
    }

    public interface CloseLiveOverListener{
        /**
         * 关闭直播结束页,可以退房
         *
         */
        void onClose();
    }

}
