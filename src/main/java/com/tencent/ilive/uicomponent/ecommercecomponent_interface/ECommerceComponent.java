/*
 * Declares the e-commerce UI component's contract. It takes a ViewStub and an adapter with a
 * bubble flag, shows a commodity, a count, a prompt and bubble text, and reports bubble clicks and
 * closes to a listener.
 */
package com.tencent.ilive.uicomponent.ecommercecomponent_interface;

import android.view.ViewStub;

import com.tencent.ilive.uicomponent.UIOuter;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.model.CommodityBean;

public interface ECommerceComponent extends UIOuter {
    void setViewStub(ViewStub viewStub);

    void setAdapter(ECommerceAdapter adapter, boolean bubble);

    void setRecommendBubbleListener(RecommendBubbleListener listener);

    void showCommodity(CommodityBean commodity);

    void setCommodityCount(int count);

    void setPromptText(String text);

    void setBubbleText(String text);

    void dismissBubble();
}
