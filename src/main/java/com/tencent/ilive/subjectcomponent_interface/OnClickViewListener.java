/*
 * Callback fired when the subject view is clicked.
 */
package com.tencent.ilive.subjectcomponent_interface;

public interface OnClickViewListener {
    /**
     * 主体点击回调
     */
    void onClick();
}
