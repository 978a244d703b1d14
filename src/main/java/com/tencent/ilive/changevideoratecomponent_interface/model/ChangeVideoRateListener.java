package com.tencent.ilive.changevideoratecomponent_interface.model;

/**
 * The anchor's choice in the video rate dialog; the listener closes the dialog.
 */
public interface ChangeVideoRateListener {
    void onItemSelected(VideoRateItemData selectData, int position);

    /**
     * The anchor left the rate to the automatic choice.
     */
    void onAutoSelected();
}
