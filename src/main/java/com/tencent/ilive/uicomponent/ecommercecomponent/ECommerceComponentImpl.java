/*
 * Drives a live-room shopping entry point: a count badge whose click opens the shop page in a
 * half-size web dialog, and a recommended-goods card that shows price, picture and optional
 * group-buy details. onCreate must receive a ViewStub for the entry, setViewStub inflates the
 * card, and setAdapter supplies the adapter that reports clicks, toggles visibility and provides
 * the login service. All three should run before counts or goods are pushed in. The shop address
 * comes from setPromptText, and the card's link comes from the goods' brief, falling back to that
 * address. Showing or hiding the card notifies every registered RecommendBubbleListener.
 */
package com.tencent.ilive.uicomponent.ecommercecomponent;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewStub;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.joooonho.SelectableRoundedImageView;
import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.login.NoLoginObserver;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.ECommerceAdapter;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.ECommerceComponent;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.RecommendBubbleListener;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.model.CommodityBean;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.model.GrouponBean;
import com.tencent.ilivesdk.webcomponent.StartWebViewHelper;
import com.tencent.ilivesdk.webcomponent.WebComponentManager;
import com.tencent.ilivesdk.webcomponent.activity.WebActivity;
import com.tencent.ilivesdk.webcomponent.dialog.HalfSizeWebviewDialog;
import com.tencent.ilivesdk.webcomponent.dialog.LandscapeHalfWebDialog;

import java.util.HashSet;
import java.util.Set;

/**
 * 电商组件
 */

public class ECommerceComponentImpl extends UIBaseComponent implements ECommerceComponent {

    public TextView entranceNumView;
    public TextView goodsName;
    public TextView goodsDiscountPrice;
    public TextView goodsPrice;
    public ECommerceAdapter adapter;
    public String shopUrl = "";
    /**
     * Shop page address set by setPromptText. The entry click opens the dialog only when this is
     * non-empty, and the card click falls back to it when the goods carry no brief.
     */
    public String url = "";
    public int count = 0;// 当前直播间商品个数
    public boolean landscape;
    public Context context;
    /**
     * Because this is a set, registering the same listener twice keeps one entry, and
     * notifications follow HashSet iteration order rather than registration order.
     */
    public Set<RecommendBubbleListener> bubbleListeners = new HashSet<>();
    public View entranceView;
    /**
     * When true, both click handlers first check that the user is not a guest; see isLoginBlocked.
     */
    public boolean loginRequired;
    /**
     * Link of the goods currently shown, taken from CommodityBean.brief in showCommodity.
     */
    public String jumpUrl;
    public View recommendView;
    public FrameLayout picContainer;
    public SelectableRoundedImageView goodsPicView;
    public RelativeLayout recommendGoodsLayout;
    public LinearLayout grouponLayout;
    public TextView grouponTipsView;
    public TextView newcomersGrouponView;


    @Override
    public void setAdapter(ECommerceAdapter adapter, boolean landscape) {
        this.adapter = adapter;
        this.landscape = landscape;
    }

    /**
     * The given view must be a ViewStub, which inflate replaces with the entry layout. Its context
     * is kept for opening the shop dialog later.
     */
    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        context = view.getContext();
        ViewStub entranceStub = (ViewStub) view;
        entranceStub.setLayoutResource(R.layout.commodity_icon);
        entranceView = entranceStub.inflate();
        entranceNumView = (TextView) entranceView.findViewById(R.id.commodity_icon_num);
        entranceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoginBlocked()) {
                    return;
                }
                // Click reporting goes through the adapter, so setAdapter must have run before the
                // first click.
                adapter.getDataReport()
                        .newReportTask()
                        .setPage("room_page").setPageDesc("直播间").setModule("shop").setModuleDesc("电商入口").setActType("click").setActTypeDesc("电商入口点击").send();
                getLog().i("ECommerceComponentImpl", "点击了商城入口");
                // The click is reported and logged even when there is no shop address yet; only
                // the dialog is skipped.
                if (TextUtils.isEmpty(url)) {
                    return;
                }
                openShopDialog();
            }
        });
    }

    /**
     * Stores the count, then updates the badge and the adapter visibility straight away.
     */
    @Override
    public void setCommodityCount(int count) {
        this.count = count;
        refreshCountView();
    }

    /**
     * Needs setViewStub to have run, since it writes into the card's views. A null bean hides the
     * card and tells listeners it closed.
     */
    @Override
    public void showCommodity(CommodityBean commodityBean) {
        if (commodityBean == null) {
            dismissBubble();
            return;
        }
        // A discount of zero means no discount, so the regular price is shown alone. Otherwise the
        // discount price is shown large and the regular price is shown struck through.
        if (commodityBean.discount == 0) {
            goodsDiscountPrice.setText(buildPriceSpan("￥" + formatPrice(commodityBean.price / 100)));
            goodsPrice.setVisibility(View.GONE);
        } else {
            goodsDiscountPrice.setText(buildPriceSpan("￥" + formatPrice(commodityBean.discount / 100)));
            goodsPrice.setText(formatPrice(commodityBean.price / 100));
            goodsPrice.setVisibility(View.VISIBLE);
        }
        goodsName.setText(commodityBean.shopName);
        // Clearing the drawable first keeps the previous goods picture from showing while the new
        // one loads.
        goodsPicView.setImageDrawable(null);
        getImageLoader().displayImage(commodityBean.imageUrl, goodsPicView);
        DisplayImageOptions.Builder b = new DisplayImageOptions.Builder();
        b.setImageLoadingResId(R.drawable.default_goods_image);
        b.setImageEmptyResId(R.drawable.default_goods_image);
        b.setImageFailResId(R.drawable.default_goods_image);
        getImageLoader().displayImage(commodityBean.imageUrl, goodsPicView, b.build());
        // Shown before the group-buy check, so the card is visible whether or not a group buy
        // applies.
        recommendView.setVisibility(View.VISIBLE);
        dispatchBubbleVisibility(View.VISIBLE);
        jumpUrl = commodityBean.brief;


        // Group-buy details are hidden when the bean is missing, its id is zero or it has ended.
        // endTime is compared in seconds, so a deal ending at second N is already hidden at second
        // N. The plain backgrounds and corners restore the non-group look in case earlier goods
        // used the group-buy look.
        if (commodityBean.grouponBean == null || commodityBean.grouponBean.grouponId == 0 || commodityBean.grouponBean.endTime <= System.currentTimeMillis() / 1000) {
            grouponLayout.setVisibility(View.GONE);
            picContainer.setBackgroundResource(R.drawable.bg_goods_pic);
            goodsPicView.setCornerRadiiDP(5f, 0f, 5f, 0f);
            recommendGoodsLayout.setBackgroundResource(R.drawable.bg_recommend_commodity);
            return;
        }

        GrouponBean grouponBean = commodityBean.grouponBean;
        grouponLayout.setVisibility(View.VISIBLE);
        goodsPicView.setCornerRadiiDP(0f, 0f, 5f, 0f);
        picContainer.setBackgroundResource(R.drawable.bg_goods_pic_groupon);
        recommendGoodsLayout.setBackgroundResource(R.drawable.bg_recommend_commodity_groupon);
        // The group-buy price overrides the prices set above.
        goodsDiscountPrice.setText(buildPriceSpan("￥" + formatPrice(commodityBean.grouponBean.grouponPrice / 100)));
        // Cast to double before dividing, so an originalPrice of 1999 shows as 19.99.
        goodsPrice.setText(formatPrice((double) commodityBean.grouponBean.originalPrice / 100));
        goodsPrice.setVisibility(View.VISIBLE);
        // Type 1 hides the newcomer badge and shows a fixed tip. Every other type shows the badge
        // and an invite count.
        if (grouponBean.grouponType == 1) {
            newcomersGrouponView.setVisibility(View.GONE);
            grouponTipsView.setText("参与拼团即可享优惠价");
            grouponTipsView.setBackgroundResource(R.drawable.bg_groupon_tips_longer);

        } else {
            newcomersGrouponView.setVisibility(View.VISIBLE);
            // The inviter is not counted: grouponNum 3 asks for 2 new users, and 0 or 1 gives 0.
            grouponTipsView.setText(String.format("邀请%s位新用户，共享惊爆价", Math.max(grouponBean.grouponNum - 1, 0)));
            grouponTipsView.setBackgroundResource(R.drawable.bg_groupon_tips);
        }

    }

    @Override
    public void setBubbleText(String brief) {
        shopUrl = brief;
    }

    @Override
    public void setRecommendBubbleListener(RecommendBubbleListener listener) {
        bubbleListeners.add(listener);
    }

    /**
     * Inflates the recommendation card and caches its views, and must run before showCommodity or
     * dismissBubble. The strike-through paint flag is set once here, so later prices written into
     * goodsPrice keep it.
     */
    @Override
    public void setViewStub(ViewStub view) {
        view.setLayoutResource(R.layout.layout_commodity_rcmd);
        recommendView = view.inflate();
        recommendGoodsLayout = (RelativeLayout) recommendView.findViewById(R.id.recommend_goods);
        picContainer = (FrameLayout) recommendView.findViewById(R.id.fly_goods_pic_container);
        goodsPicView = (SelectableRoundedImageView) recommendView.findViewById(R.id.goods_pic);
        goodsName = (TextView) recommendView.findViewById(R.id.goods_name);
        goodsPrice = (TextView) recommendView.findViewById(R.id.goods_price);
        goodsDiscountPrice = (TextView) recommendView.findViewById(R.id.goods_price_width_discount);
        goodsPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
        recommendView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isLoginBlocked()) {
                    return;
                }
                String url;
                // An empty goods brief falls back to the shop address.
                if (TextUtils.isEmpty(jumpUrl)){
                    url = ECommerceComponentImpl.this.url;
                }else {
                    url = jumpUrl;
                }
                // Only http and https links are opened; anything else, including null, does
                // nothing.
                if (url == null || !(url.startsWith("http://") || url.startsWith("https://"))) {
                    return;
                }
                // Started from the web component's application context rather than from the view's
                // context.
                Intent intent = new Intent(WebComponentManager.getInstance().getAppContext(), WebActivity.class);
                intent.putExtra("needskey", true); // 这里固定用true
                intent.putExtra("url",url);
                intent.putExtra("leftClickClose", true);
                StartWebViewHelper.startWebActivity(WebComponentManager.getInstance().getAppContext(), intent);
            }
        });

        grouponLayout = (LinearLayout) recommendView.findViewById(R.id.grouponLayout);
        newcomersGrouponView = (TextView) recommendView.findViewById(R.id.newcomersGroupon);
        grouponTipsView = (TextView) recommendView.findViewById(R.id.grouponTips);
        // Group-buy details stay hidden until showCommodity finds an active group buy.
        grouponLayout.setVisibility(View.GONE);
    }

    /**
     * Requires setViewStub to have run, and calls onBubbleClose on every listener.
     */
    @Override
    public void dismissBubble() {
        recommendView.setVisibility(View.GONE);
        dispatchBubbleVisibility(View.GONE);
    }

    @Override
    public void setPromptText(String text) {
        url = text;
    }

    /**
     * Does nothing until onCreate has inflated the entry. The badge caps at 99, so 150 shows as
     * "99", and a count of 0 still shows "0". The adapter is made visible only for a positive
     * count, so setAdapter must come before this.
     */
    public final void refreshCountView() {
        if (entranceView == null) {
            return;
        }
        if (entranceNumView != null) {
            entranceNumView.setText(String.valueOf(count >= 100 ? 99 : count));
            entranceNumView.setVisibility(View.VISIBLE);
        }
        if (count > 0) {
            adapter.setAdapterVisible(true);
        } else {
            adapter.setAdapterVisible(false);
        }
    }

    /**
     * Portrait uses a HalfSizeWebviewDialog two thirds of the screen tall, computed with integer
     * division: a height of 1000 gives 1000 / 3 * 2 = 666. Landscape uses LandscapeHalfWebDialog
     * and passes no height. The context saved in onCreate must be a FragmentActivity, because the
     * dialog is shown through its fragment manager.
     */
    public final void openShopDialog() {
        Bundle bundle = new Bundle();
        bundle.putBoolean("showTitleBar", false);
        bundle.putString("url", buildShopUrl());
        bundle.putBoolean("isLandscape", landscape);
        bundle.putFloat("dimAmount", 0);
        bundle.putBoolean("leftClickClose", true);
        bundle.putBoolean("plantCookieWhenResume", true);
        HalfSizeWebviewDialog dialog;
        if (!landscape) {
            int height = UIUtil.getScreenHeight(context);
            bundle.putInt("height", height / 3 * 2);
            dialog = new HalfSizeWebviewDialog();
        } else {
            dialog = new LandscapeHalfWebDialog();
        }
        dialog.setArguments(bundle);
        dialog.show(((FragmentActivity) context).getSupportFragmentManager(), "shopListFragmentTag");
    }

    /**
     * Only VISIBLE counts as shown and calls onBubbleClick on each listener; any other value calls
     * onBubbleClose.
     */
    public final void dispatchBubbleVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            for (RecommendBubbleListener listener : bubbleListeners) {
                listener.onBubbleClick();
            }
        } else {
            for (RecommendBubbleListener listener : bubbleListeners) {
                listener.onBubbleClose();
            }
        }
    }

    public final String buildShopUrl() {
        String url = this.url;
        int index = this.url.indexOf("?");
        if (index == -1) {
            url += "?";
        } else if (index != this.url.length() - 1 && !url.endsWith("&")) {
            url += "&";
        }

        url += "room_mode=0";

        return url;
    }

    /**
     * 把商品价格保留两位小数
     *
     * @param price 商品价格
     * @return 格式构造后的商品价格
     */
    public final String formatPrice(double price) {
        // Always gives two decimals, rounding half up: 19.5 becomes "19.50" and 19.999 becomes
        // "20.00".
        return String.format("%.2f", price);
    }

    /**
     * Returns true only when login is required, the adapter and its login service exist, and the
     * user is a guest. In that case the login service is told the GUEST reason first, so callers
     * just abort the click.
     */
    public final boolean isLoginBlocked() {
        if (!loginRequired) {
            return false;
        }
        if (adapter == null) {
            return false;
        }
        LoginServiceInterface loginService = adapter.getLoginService();
        if (loginService == null) return false;
        boolean blocked = loginService.isGuest();
        if (blocked) {
            loginService.notifyNoLogin(NoLoginObserver.NoLoginReason.GUEST);
        }
        return blocked;
    }

    /**
     * 购买信息富文本 给小数点后面的字号变小
     */
    public final SpannableString buildPriceSpan(String goodsPrice) {
        // Everything from the first dot onward is drawn at 0.6 size, so in "￥19.99" the ".99" is
        // shrunk. A price with no dot stays unchanged.
        SpannableString spanString = new SpannableString(goodsPrice);
        if (goodsPrice.contains(".")) {
            RelativeSizeSpan sizeSpan = new RelativeSizeSpan(0.6f);
            spanString.setSpan(sizeSpan, goodsPrice.indexOf("."), goodsPrice.length(), spanString.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spanString;
    }

    /**
     * The lifecycle callbacks from here on only forward to UIBaseComponent and add no behavior of
     * their own.
     */
    @Override
    public void onActivityCreate(LifecycleOwner lifecycleOwner){
        super.onActivityCreate(lifecycleOwner);
    }

    @Override
    public void onActivityStart(LifecycleOwner lifecycleOwner){
        super.onActivityStart(lifecycleOwner);
    }

    @Override
    public void onActivityResume(LifecycleOwner lifecycleOwner){
        super.onActivityResume(lifecycleOwner);
    }

    @Override
    public void onActivityPause(LifecycleOwner lifecycleOwner){
        super.onActivityPause(lifecycleOwner);
    }

    @Override
    public void onActivityStop(LifecycleOwner lifecycleOwner){
        super.onActivityStop(lifecycleOwner);
    }

    @Override
    public void onActivityDestroy(LifecycleOwner lifecycleOwner){
        super.onActivityDestroy(lifecycleOwner);
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner lifecycleOwner, Lifecycle.Event event){
        super.onLifecycleChanged(lifecycleOwner, event);
    }
}
