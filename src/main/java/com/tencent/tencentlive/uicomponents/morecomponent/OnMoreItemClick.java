/*
 * Callback for more-panel taps, plus the item types. Each type's index fixes its place in the
 * panel, since insertItem keeps items in ascending index order. MORE (-1) stands for the more
 * button itself.
 */
package com.tencent.tencentlive.uicomponents.morecomponent;

public interface OnMoreItemClick {

    void onItemClick(MoreItemType item);

    public enum MoreItemType {
        MORE(-1),
        BEAUTY(0),//美颜
        FILTER(1),//滤镜
        CAMERA(2),//镜头翻转
        MIRROR(3),//镜像
        RECORD_SCREEN(4),//录屏
        ACCOMPANIMENT(5),//伴奏
        ADMIN(6),//管理员
        ADMIN_HISTORY(7),//管理记录

        KEY_CHANGE_VIDEO_RATE(8);//清晰度

        public int index;

        MoreItemType(int index) {
            this.index = index;
        }

        public int getIndex() {
            return index;
        }
    }
}
