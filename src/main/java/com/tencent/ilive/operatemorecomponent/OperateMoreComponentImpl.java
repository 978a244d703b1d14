/*
 * Provides the live room's "more" button and the panel it opens. onCreate inflates the button into
 * the given ViewStub, and a tap on it is passed to clickListener as MORE. show rebuilds the items
 * list through refreshItems and opens a new OperateMoreDialog over one shared OperateGridAdapter
 * that wraps that same list. Each item the user picks is forwarded to clickListener and then
 * reported. setOperateData and setItemBadge change the flags, red dots and visibility of the rate
 * item that refreshItems applies, so setAdapter and onCreate must run before show.
 */
package com.tencent.ilive.operatemorecomponent;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.widget.PopupWindow;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.ilive.uicomponent.operatemorecomponent.R;

import java.util.ArrayList;

public class OperateMoreComponentImpl extends UIBaseComponent implements OperateMoreComponent {
    // 日志tag
    public final String logTag = "OperateMoreComponentImpl";

    /**
     * Rate levels from highest to lowest; their values match the pageType cases handled in
     * applyVideoRateIcon.
     */
    public final int superRate = 4;
    public final int highRate = 3;
    public final int standardRate = 2;
    public final int flowRate = 1;

    // 适配器，通过注入的方式进来
    public OperateMoreAdapter adapter;
    // 点击事件回调
    public OnOperateClick clickListener;

    // More item列表，生成view
    public ArrayList<ItemModel> items = new ArrayList<>();
    // More view数据
    public OperateData operateData;

    public PopupWindow bubblePopup;      // 气泡PopupWindow
    public Context context;              // 记录context给OperateGridAdapter使用
    public OperateGridAdapter gridAdapter;      // gridview适配器

    public View moreIconView;            // 更多按钮
    public View redDotView;              // 更多按钮上面的小红点


    //　清晰度item相关
    public ItemModel videoRateItem;
    // 判断清晰度开关是否已移除
    public volatile boolean itemRemoved = false;
    // 清晰度item索引
    public int videoRateItemIndex;

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        // Stored for refreshItems, which builds gridAdapter with it, so onCreate must come first.
        context = view.getContext();

        // 初始化更多按钮
        ViewStub vsMoreIcon = (ViewStub) view;
        vsMoreIcon.setLayoutResource(R.layout.operate_more_icon);
        moreIconView = vsMoreIcon.inflate();
        moreIconView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onOperate(OnOperateClick.OperateType.MORE);
                }
            }
        });
        redDotView = moreIconView.findViewById(R.id.red_dot_view);

    }

    /**
     * 在更多按钮下方显示气泡提示
     *
     * @param act 主体activity
     */
    @Override
    public void attachTo(FragmentActivity act) {

        if (bubblePopup != null && bubblePopup.isShowing()) {
            bubblePopup.dismiss();
        }
        // A new popup is built on every call, after any bubble still showing is closed, so no two
        // bubbles are open at once.
        View contentView = act.getLayoutInflater().inflate(R.layout.layout_bubble, null);
        bubblePopup = new PopupWindow(contentView, ViewGroup.LayoutParams
                .WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        bubblePopup.setOutsideTouchable(false);
        // Offsets of -60dp and -95dp move the bubble left of and above the icon's bottom-left
        // corner.
        bubblePopup.showAsDropDown(moreIconView, UIUtil.dpToPx(act, -60.0F),
                UIUtil.dpToPx(act, -95.0F));
    }

    @Override
    public void refresh() {
        // Nothing happens when no bubble is showing; otherwise the popup is closed and dropped,
        // and the next attachTo creates a new one.
        if (bubblePopup != null && bubblePopup.isShowing()) {
            bubblePopup.dismiss();
            bubblePopup = null;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (bubblePopup != null && bubblePopup.isShowing()) {
            bubblePopup.dismiss();
        }
        // Clearing the listener makes any tap after destroy a no-op; clearing items also empties
        // the shared grid data.
        clickListener = null;
        items.clear();
    }

    @Override
    public void setAdapter(OperateMoreAdapter adapter) {

        this.adapter = adapter;
    }

    @Override
    public void setOnOperateClickListener(OnOperateClick listener) {
        this.clickListener = listener;
    }

    /**
     * 展示更多对话框
     *
     * @param act     主体Activity
     * @param isLandscape 是否是横屏
     */
    @Override
    public void show(FragmentActivity act, boolean isLandscape) {
        // adapter is used with no null check, so setAdapter must have been called first.
        adapter.getLogger().i(logTag, "showMoreDialog-isLandscape=" + isLandscape);
        FragmentManager fragmentManager = act.getSupportFragmentManager();
        refreshItems(isLandscape);
        // Every call creates a new dialog, but all of them reuse the same gridAdapter and items
        // list.
        OperateMoreDialog dialog = new OperateMoreDialog();
        dialog.setLandscape(isLandscape);
        dialog.setGridAdapter(gridAdapter);
        dialog.setItemClickListener(new OperateMoreDialog.ItemClickListener() {
            @Override
            public void onOperateTypeSelected(OnOperateClick.OperateType type) {
                if (clickListener != null) {
                    clickListener.onOperate(type);
                }
                reportOperateClick(type);
            }
        });
        dialog.show(fragmentManager.beginTransaction(), "operate_more_dialog");

    }

    /**
     * 根据横竖屏重新生成item数据
     *
     * @param isLandscape 当前是否是横屏
     */
    public final void refreshItems(boolean isLandscape) {
        // The list is cleared in place rather than replaced, so gridAdapter keeps pointing at the
        // current data.
        items.clear();
        ItemsConfig itemConfig = new ItemsConfig();
        ArrayList<ItemModel> list = itemConfig.getItems(adapter, isLandscape);
        if (list != null) {
            items.addAll(list);
        }
        // The grid adapter is created only once; after that, only its landscape flag is updated.
        if (gridAdapter == null) {
            gridAdapter = new OperateGridAdapter(context, items);
        }
        gridAdapter.setLandscape(isLandscape);
        // Without operateData the label-based flags are not applied and a pending rate-item
        // removal is not performed on this refresh.
        if (operateData == null) {
            return;
        }
        // Items are matched by their label text, so a label that has been renamed in the config
        // gets no flags.
        for (ItemModel item : items) {
            if ("录屏".equals(item.label)) {
                applyRecordState(item);
            } else if ("清晰度".equals(item.label)) {
                // videoRateItem is set again to the freshly built instance on each refresh, which
                // is the instance setItemBadge and removeVideoRateItem work with.
                videoRateItem = item;
                applyVideoRateIcon(item);
            } else if ("抽奖".equals(item.label)) {
                item.showRedDot = operateData.showCamera;
            } else if ("现金红包".equals(item.label)) {
                item.showRedDot = operateData.showMirror;
            }
        }

        // 执行移除
        removeVideoRateItem();
    }

    /**
     * 上报操作点击行为
     *
     * @param type 当前点击的操作类型
     */
    public void reportOperateClick(OnOperateClick.OperateType type) {
        // Only these six types are reported; every other type returns without sending anything.
        switch (type) {
            case BEAUTY:
                adapter.getReporter().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("beauty").setModuleDesc("美颜").setActType("click")
                       .setActTypeDesc("美颜按钮点击一次").send();
                break;
            case FILTER:
                adapter.getReporter().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("filter").setModuleDesc("滤镜").setActType("click")
                       .setActTypeDesc("滤镜tab点击一次").send();
                break;
            case MIRROR:
                adapter.getReporter().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("mirror").setModuleDesc("镜像").setActType("click")
                       .setActTypeDesc("镜像按钮点击一次").send();
                break;
            case CAMERA:
                adapter.getReporter().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("camera").setModuleDesc("镜头").setActType("click")
                       .setActTypeDesc("镜头翻转按钮点击一次").send();
                break;
            case ADMIN:
                adapter.getReporter().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("manager").setModuleDesc("管理员").setActType("click")
                       .setActTypeDesc("管理员按钮点击一次").send();
                break;
            case ADMIN_HISTORY:
                adapter.getReporter().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("manager_history").setModuleDesc("管理历史").setActType("click")
                       .setActTypeDesc("管理历史按钮点击一次").send();
                break;
            default:
                break;
        }
    }

    /**
     * 接收更多面板数据：更多面板item的显示隐藏
     *
     * @param operateData 组装的面板数据
     */
    @Override
    public void setOperateData(OperateData operateData) {
        this.operateData = operateData;
        // The button's red dot updates at once, but the item red dots and the record icon only
        // change on the next refreshItems. A null operateData throws here once redDotView exists.
        updateRedDotVisibility();
    }

    /**
     * 设置单个item的显隐，目前只处理清晰度item
     */
    @Override
    public void setItemBadge(OnOperateClick.OperateType operateType, int visibility) {
        // Any other operate type is ignored.
        if (operateType.equals(OnOperateClick.OperateType.KEY_CHANGE_VIDEO_RATE)) {
            adapter.getLogger().i(logTag, "setSingleItemVisibility " + "KEY_CHANGE_VIDEO_RATE"
                    + " " + visibility);
            // Before the first refreshItems that had operateData, there is no rate item; the call
            // returns without setting itemRemoved, so a hide request at that point is not
            // remembered.
            if (videoRateItem == null) {
                adapter.getLogger().i(logTag, "videoRateItem == null");
                return;
            }
            // Any value other than VISIBLE, such as INVISIBLE or GONE, removes the item. For
            // example, with items [A, rate, B], hiding stores index 1 and leaves [A, B], and
            // showing inserts at 1 to give [A, rate, B] again.
            if(visibility == View.VISIBLE) {
                itemRemoved = false;
                if (!items.contains(videoRateItem)) {
                    // videoRateItemIndex must lie within 0..items.size() for this insert.
                    // gridAdapter exists here because videoRateItem is only set after refreshItems
                    // has created it.
                    items.add(videoRateItemIndex, videoRateItem);
                    gridAdapter.notifyDataSetChanged();
                }
            }else {
                // 执行移除
                itemRemoved = true;
                removeVideoRateItem();
            }
        }
    }

    /**
     * Does nothing unless itemRemoved is set; the index is saved before removal so that
     * setItemBadge can restore the item in the same position.
     */
    public final void removeVideoRateItem() {
        if (itemRemoved) {
            videoRateItemIndex = items.indexOf(videoRateItem);
            if (videoRateItemIndex == -1) {
                adapter.getLogger().i(logTag, "setSingleItemVisibility videoRateItemIndex == -1 "
                        + "return");
                return;
            }
            items.remove(videoRateItem);
            gridAdapter.notifyDataSetChanged();
        }
    }

    public final void applyVideoRateIcon(ItemModel item) {
        // Page types 1 to 4 map to flow, standard, high and super icons; any other value keeps the
        // icon the config gave.
        int pageType = adapter.getPageType();
        switch (pageType) {
            case 1:
                item.iconRes = R.drawable.change_video_rate_flow;
                break;
            case 2:
                item.iconRes = R.drawable.change_video_rate_standard;
                break;
            case 3:
                item.iconRes = R.drawable.change_video_rate_high;
                break;
            case 4:
                item.iconRes = R.drawable.change_video_rate_super;
                break;
            default:
                break;
        }

        // 清晰度曝光上报
        adapter.getReporter().newReportTask().setPage("room_page").setPageDesc("直播间").setModule("definition").setModuleDesc("清晰度").setActType("view")
               .setActTypeDesc("曝光").addKeyValue("zt_int1", adapter.getPageType()).send();
    }

    public final void applyRecordState(ItemModel item) {
        if (item == null) {
            return;
        }
        if (operateData == null) {
            return;
        }

        // The record icon reads showBeauty, and its red dot mirrors showFilter.
        if (operateData.showBeauty) {
            item.iconRes = (R.drawable.op_btn_recording);
        } else {
            item.iconRes = (R.drawable.op_more_record_btn);
        }

        if (operateData.showFilter) {
            item.showRedDot = true;
        } else {
            item.showRedDot = false;
        }
    }

    /**
     * 处理"更多"图标上面的小红点
     */
    public final void updateRedDotVisibility() {
        if (redDotView != null) {
            // The dot shows if any one of the three flags is set, for example showCamera false,
            // showFilter true, showMirror false gives VISIBLE; when all three are false, it is
            // GONE.
            boolean visibility = operateData.showCamera || operateData.showFilter || operateData
                    .showMirror;
            redDotView.setVisibility(visibility ? View.VISIBLE : View.GONE);
        }
    }

}
