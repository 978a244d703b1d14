package com.tencent.ilive.roomlikecomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * The two overloads share the name c and differ only by the streamerid argument.
 */
public interface RoomlikeComponent extends UIOuter {

    /**
     * 更新用户信息
     * @param streamerid
     */
    void c(long streamerid);

    /**
     * 重置用户信息
     */
    void c();
}
