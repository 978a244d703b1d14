/*
 * Holds a channel tile's title and the drawable IDs for its selected and unselected logos.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.channellist;

public class ChannelViewHolderData {
    public String title;
    public int selectedLogoRes;
    public int unselectedLogoRes;
}
