/*
 * Receives the effect resource infos of several gifts in one call.
 */
package com.tencent.ilivesdk.giftservice_interface.model;

import java.util.List;

public interface IGetGiftEffectResInfoListener {
    void onGetGiftEffectResInfo(List<GiftEffectResourceInfo> list);
}
