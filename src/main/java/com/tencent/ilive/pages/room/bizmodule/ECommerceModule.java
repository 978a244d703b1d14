/*
 * Connects the room's shopping-cart service to the cart UI component. onCreate gets the service
 * and then builds the component, attaches the push listener and attaches the bubble listener.
 * After that, server pushes update the item count and show or hide the recommended item. On room
 * entry the module sets the bubble and prompt texts and asks the service once for the current
 * goods, which drives the same show and hide path. Bubble clicks and closes, and the adapter's
 * visibility changes, are posted as events on the room event bus. The push listener is removed on
 * destroy.
 */
package com.tencent.ilive.pages.room.bizmodule;

import android.content.Context;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.ilive.base.bizmodule.BizModuleBaseAdapter;
import com.tencent.ilive.base.bizmodule.BizModuleContext;
import com.tencent.ilive.live_base.R;
import com.tencent.ilive.pages.room.RoomBizContext;
import com.tencent.ilive.pages.room.events.ECommerceBubbleVisibilityEvent;
import com.tencent.ilive.pages.room.events.ECommerceOperateEvent;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.ECommerceAdapter;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.ECommerceComponent;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.RecommendBubbleListener;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.model.CommodityBean;
import com.tencent.ilive.uicomponent.ecommercecomponent_interface.model.GrouponBean;
import com.tencent.ilivesdk.ecommerceservice_interface.ECommerceServiceInterface;
import com.tencent.ilivesdk.ecommerceservice_interface.model.GoodGrouponBean;
import com.tencent.ilivesdk.ecommerceservice_interface.model.GoodOnsaleBean;
import com.tencent.ilivesdk.ecommerceservice_interface.model.ShopGoodsInfoBean;

/**
 * 购物车组件
 */
public class ECommerceModule extends RoomBizModule {

    // 购物车服务
    public ECommerceServiceInterface commerceService;

    /**
     * Created in initComponent; the push listener null-checks it because pushes may arrive while
     * it is unset.
     */
    public ECommerceComponent commerceComponent;

    // 购物车变更监听
    public ECommerceServiceInterface.GoodsPushListener goodsPushListener = new ECommerceServiceInterface.GoodsPushListener() {

        @Override
        public void onTotalChanged(int num) {
            getLog().i("ECommerceModule", String.format("onPushGoodsNumber num = %d", num));
            if (commerceComponent != null) {
                commerceComponent.setCommodityCount(num);
            }
        }

        @Override
        public void onGoodsChanged(GoodOnsaleBean goodsInfo) {
            // The long type is narrowed to int. Only 0 (hide the bubble) and 1 (show the
            // recommended item) are handled, and any other value is ignored.
            switch ((int) goodsInfo.type) {
                case 0:
                    //隐藏商品
                    getLog().i("ECommerceModule", "onPushGoodsRecommend cancel");
                    if (commerceComponent != null) {
                        commerceComponent.dismissBubble();
                    }
                    break;
                case 1:
                    getLog().i("ECommerceModule", "onPushGoodsRecommend recommend");
                    //显示推荐商品
                    if (commerceComponent != null) {
                        // toCommodityBean returns null when the push carries no goods info, so
                        // showCommodity can receive null.
                        commerceComponent.showCommodity(toCommodityBean(goodsInfo.shopGoodsInfo));
                    }
                    break;
            }
        }
    };

    /*
     * 初始化Component
     * */
    public final void initComponent() {
        // The base onCreate runs here, not in the onCreate override. It uses the context field,
        // which onCreate assigns just before calling this method.
        super.onCreate(context);
        commerceComponent = getComponentFactory().getComponent(ECommerceComponent.class)
                .setRootView(getRootView().findViewById(R.id.operate_commodity_slot))
                .build();
        commerceComponent.setAdapter(new ECommerceAdapter() {
            @Override
            public void setAdapterVisible(boolean visible) {
                //状态通知至业务层
                getEvent().post(new ECommerceOperateEvent(visible));
            }

            @Override
            public DataReportInterface getDataReport() {
                return getRoomEngine().getService(DataReportInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return getRoomEngine().getService(LoginServiceInterface.class);
            }
        }, isLandscape);

        commerceComponent.setViewStub((ViewStub) getRootView().findViewById(R.id.recommend_goods));

        // 购物车变更监听
        commerceService.addGoodsPushListener(goodsPushListener);
        // commerceService must already be set, because onCreate fetches it before calling this
        // method. recommendBubbleListener is non-null here: field initializers run when the object
        // is constructed, which is before onCreate.
        commerceComponent.setRecommendBubbleListener(recommendBubbleListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops further pushes from reaching the component after the module is destroyed.
        commerceService.removeGoodsPushListener(goodsPushListener);
    }

    @Override
    public void onEnterRoom(boolean firstCreate) {
        super.onEnterRoom(firstCreate);
        // Without a built component there is nowhere to show room texts or goods, so the query is
        // skipped.
        if (commerceComponent == null) {
            return;
        }
        commerceComponent.setBubbleText(getRoomBizContext().getRoomInfo().bubbleText);
        commerceComponent.setPromptText(getRoomBizContext().getRoomInfo().promptText);
        commerceService.queryCurrentGoods(new ECommerceServiceInterface.ECommerceServiceCallBack() {
            @Override
            public void onTotal(long total) {}

            @Override
            public void onCurrentGoods(long type, String appId, GoodOnsaleBean goodsInfo) {
                // The count comes from the callback's type argument, narrowed to int. The prompt
                // text is then replaced with the appId argument, overriding the room-info prompt
                // set just above.
                commerceComponent.setCommodityCount((int) type);
                commerceComponent.setPromptText(appId);
                // With no goods info, only the count and the prompt are applied, and the bubble
                // state is left as it is.
                if (goodsInfo == null) {
                    return;
                }
                if (goodsInfo.type == 1) {
                    //显示推荐商品
                    commerceComponent.showCommodity(toCommodityBean(goodsInfo.shopGoodsInfo));
                } else if (goodsInfo.type == 0) {
                    //隐藏商品
                    commerceComponent.dismissBubble();
                }
            }

            @Override
            public void onError(boolean isTimeout, int errorCode, String errorMsg) {
                // Errors are only logged, so the count and bubble stay at whatever values they had
                // before the query.
                getLog().i("ECommerceModule", String.format("getCurrnetGoodsInfo onError isTimeOut=%b, errCode=%d, errMsg=%s",isTimeout, errorCode,errorMsg));
            }
        }, false);
    }

    @Override
    public void onExitRoom(boolean flag) {
        super.onExitRoom(flag);
    }

    @Override
    public void onCreate(Context context) {
        this.context = context;
        commerceService = getRoomEngine().getService(ECommerceServiceInterface.class);
        initComponent();
    }

    /**
     * This and the overrides that follow only forward to the base module and add no behavior of
     * their own.
     */
    @Override
    public LogInterface getLog() {
        return super.getLog();
    }

    @Override
    public ViewGroup getRootView() {
        return super.getRootView();
    }

    @Override
    public RoomBizContext getRoomBizContext() {
        return super.getRoomBizContext();
    }

    @Override
    public void onActivityCreate(LifecycleOwner owner) {
        super.onActivityCreate(owner);
    }

    @Override
    public void onActivityDestroy(LifecycleOwner owner) {
        super.onActivityDestroy(owner);
    }

    @Override
    public void onActivityPause(LifecycleOwner owner) {
        super.onActivityPause(owner);
    }

    @Override
    public void onActivityResume(LifecycleOwner owner) {
        super.onActivityResume(owner);
    }

    @Override
    public void onActivityStart(LifecycleOwner owner) {
        super.onActivityStart(owner);
    }

    @Override
    public void onActivityStop(LifecycleOwner owner) {
        super.onActivityStop(owner);
    }

    @Override
    public boolean onBackPressed() {
        return super.onBackPressed();
    }

    @Override
    public void onLifecycleChanged(LifecycleOwner owner, Lifecycle.Event event) {
        super.onLifecycleChanged(owner, event);
    }

    @Override
    public void setRootView(ViewGroup rootView) {
        super.setRootView(rootView);
    }

    @Override
    public void setAdapter(BizModuleBaseAdapter adapter) {
        super.setAdapter(adapter);
    }

    @Override
    public <T extends BizModuleContext> void setBizModuleContext(T bizModuleContext) {
        super.setBizModuleContext(bizModuleContext);
    }

    /**
     * Turns the component's bubble click into a visible=true ECommerceBubbleVisibilityEvent and
     * its close into a visible=false event, so other modules can react.
     */
    private RecommendBubbleListener recommendBubbleListener = new RecommendBubbleListener() {

        @Override
        public void onBubbleClick() {
            getLog().i("ECommerceModule", "ecommerce bubble show");
            ECommerceBubbleVisibilityEvent event = new ECommerceBubbleVisibilityEvent(true);
            getEvent().post(event);
        }

        @Override
        public void onBubbleClose() {
            getLog().i("ECommerceModule", "ecommerce bubble hide");
            ECommerceBubbleVisibilityEvent event = new ECommerceBubbleVisibilityEvent(false);
            getEvent().post(event);
        }
    };

    /**
     * Returns null for null input. Otherwise it copies each source field into the target field
     * this table pairs it with. The pairs do not follow matching names (appId goes to name,
     * commissionShare to originalPrice), so any change to either bean must be checked against this
     * table.
     */
    public final CommodityBean toCommodityBean(ShopGoodsInfoBean shopGoodsInfoBean) {
        if (shopGoodsInfoBean == null) {
            return null;
        }
        CommodityBean commodityBean = new CommodityBean();
        commodityBean.id = shopGoodsInfoBean.id;
        commodityBean.name = shopGoodsInfoBean.appId;
        commodityBean.status = shopGoodsInfoBean.state;
        commodityBean.imageUrl = shopGoodsInfoBean.image;
        commodityBean.price = shopGoodsInfoBean.price;
        commodityBean.originalPrice = shopGoodsInfoBean.commissionShare;
        commodityBean.salesCount = shopGoodsInfoBean.quantity;
        commodityBean.type = shopGoodsInfoBean.onsale;
        commodityBean.startTime = shopGoodsInfoBean.updateTime;
        commodityBean.endTime = shopGoodsInfoBean.auditState;
        commodityBean.jumpUrl = shopGoodsInfoBean.url;
        commodityBean.updateTime = shopGoodsInfoBean.sales;
        commodityBean.shopName = shopGoodsInfoBean.name;
        commodityBean.shopId = shopGoodsInfoBean.goodsCreateTime;
        commodityBean.score = shopGoodsInfoBean.commission;
        commodityBean.discount = shopGoodsInfoBean.discountPrice;
        commodityBean.brief = shopGoodsInfoBean.jumpUrl;
        commodityBean.tag = shopGoodsInfoBean.shopGoodsId;
        commodityBean.createTime = shopGoodsInfoBean.createTime;
        commodityBean.flag = shopGoodsInfoBean.exist;
        // Groupon data is copied only when present; otherwise grouponBean keeps its default value.
        if (shopGoodsInfoBean.grouponInfo != null) {
            GrouponBean grouponBean = new GrouponBean();
            GoodGrouponBean assignment = shopGoodsInfoBean.grouponInfo;
            grouponBean.grouponId = assignment.grouponId;
            grouponBean.endTime = assignment.endTime;
            grouponBean.status = assignment.status;
            grouponBean.grouponNum = assignment.grouponNum;
            grouponBean.jumpUrl = assignment.jumpUrl;
            // The source startTime becomes beginTime; every other groupon field keeps its name.
            grouponBean.beginTime = assignment.startTime;
            grouponBean.joinNum = assignment.joinNum;
            grouponBean.leftNum = assignment.leftNum;
            grouponBean.grouponPrice = assignment.grouponPrice;
            commodityBean.grouponBean = grouponBean;
        }
        return commodityBean;
    }
}
