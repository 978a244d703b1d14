/*
 * Points the inherited luxury gift display at the luxury_gift_slot view in this anchor room
 * layout.
 */
package com.tencent.ilive.pages.room.bizmodule;

import com.tencent.ilive.anchor.R;
import com.tencent.ilive.commonpages.room.basemodule.LuxuryGiftModule;

/**
 * 豪华礼物展示区域
 */
public class AnchorLuxuryGiftModule extends LuxuryGiftModule {

    @Override
    public int getStubId(){
        return R.id.luxury_gift_slot;
    }
}
