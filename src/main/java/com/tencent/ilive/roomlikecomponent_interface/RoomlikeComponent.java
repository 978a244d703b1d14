package com.tencent.ilive.roomlikecomponent_interface;

import com.tencent.ilive.uicomponent.UIOuter;

/**
 * setLikeCount shows a like count; triggerLike lights the like animation.
 */
public interface RoomlikeComponent extends UIOuter {

    /**
     * 更新用户信息
     * @param streamerid
     */
    void setLikeCount(long streamerid);

    /**
     * 重置用户信息
     */
    void triggerLike();
}
