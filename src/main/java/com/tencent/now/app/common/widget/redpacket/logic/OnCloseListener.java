package com.tencent.now.app.common.widget.redpacket.logic;

/**
 * Told when a panel closes.
 */
public interface OnCloseListener {
    void onClose();
}
