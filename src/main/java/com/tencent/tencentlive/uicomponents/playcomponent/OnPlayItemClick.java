/*
 * Click callback for the play icon and the feature grid, with the item types it reports.
 */
package com.tencent.tencentlive.uicomponents.playcomponent;

public interface OnPlayItemClick {
    /**
     * 功能按钮类型
     *
     */
    enum PlayItemType {
        PLAY(-1),
        CHAT_INPUT(0),
        LINK_MIC(1),
        RED_PACKET(2),
        COUPON(3),
        LOTTERY(4),
        VOTE(5);


        /**
         * PLAY is reported by the standalone icon; the others keep grid items in ascending order
         * of this value during insertion.
         */
        public int index;

        PlayItemType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }

    void onItemClick(PlayItemType type);
}
