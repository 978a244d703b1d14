/*
 * Callbacks for share panel events, which EcShareComponentImpl passes to each dialog it shows.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent;

import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;

public interface EcShareListener {

    void onClickShareChannel();

    void onClickChannelBlock(EcShareChannel channel);

    void needCloseSdkShareFragment();
}
