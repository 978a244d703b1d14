/*
 * Builds the cash red packet component: each build() call returns a new
 * CashRedPacketComponentImpl.
 */
package com.tencent.tencentlive.uicomponents.cashredpacket;

import com.tencent.ilive.base.component.BaseComponentBuilder;

public class CashRedPacketComponentBuilder extends BaseComponentBuilder {

    @Override
    public Object build() {
        return new CashRedPacketComponentImpl();
    }

}
