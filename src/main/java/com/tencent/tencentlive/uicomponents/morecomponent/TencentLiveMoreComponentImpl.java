/*
 * Puts the more button in the live room and manages the item list behind the more panel. onCreate
 * inflates the button from its ViewStub and builds the items from three parallel arrays. Tapping
 * the button only reports MORE to the listener; the panel opens through showMoreDialog. Every
 * dialog shares the list and one grid adapter, so setItemShown, setItemIcon and setItemRedDot
 * change what the panel shows. Logging, the rate icon and all reports go through the MoreAdapter,
 * so setAdapter must run first.
 */
package com.tencent.tencentlive.uicomponents.morecomponent;

import android.content.Context;
import android.view.View;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.morecomponent.model.MoreItemModel;

import java.util.ArrayList;

public class TencentLiveMoreComponentImpl extends UIBaseComponent implements TencentLiveMoreComponent {
    public final String TAG = "TencentLiveMoreComponentImpl";
    public Context context;
    public MoreAdapter adapter;

    public View moreButton;
    public View redDotView;
    public OnMoreItemClick itemClickListener;//主播更多面板，item点击回调
    /**
     * These are the definition levels that applyVideoRate compares with adapter.getDefinition().
     * They are final with constant values, so they can serve as switch case labels.
     */
    public final int definitionSuper = 4;//超清
    public final int definitionHigh = 3;//高清
    public final int definitionStandard = 2;//标清
    public final int definitionFlow = 1;//流畅

    /**
     * The list is shared by reference with gridAdapter, so edits here reach the grid once
     * notifyDataSetChanged runs.
     */
    public ArrayList<MoreItemModel> items = new ArrayList<>();
    public MoreGridAdapter gridAdapter;
    /**
     * items_icon, items_title and items_type are parallel arrays: entry i of each describes one
     * item. initItems loops over items_icon.length and indexes the other two, so all three must
     * keep the same length and order.
     */
    public final int items_icon[] = {
            R.drawable.operate_beaty_icon,
            R.drawable.operate_filter_icon,
            R.drawable.icon_switch_camera,
            R.drawable.operate_mirror_icon,
            R.drawable.icon_more_record,
            R.drawable.icon_play_accompany,
            R.drawable.operate_admin_icon,
            R.drawable.operate_admin_history_icon,
            R.drawable.change_video_rate_high,
    };

    //更多item显示的标题
    public final String items_title[] = {
            "美颜",
            "滤镜",

            "镜头",
            "镜像",

            "录屏",
            "伴奏",

            "管理员",
            "管理记录",

            "清晰度"
    };

    public final OnMoreItemClick.MoreItemType items_type[] = {
            OnMoreItemClick.MoreItemType.BEAUTY,//美颜
            OnMoreItemClick.MoreItemType.FILTER,//滤镜

            OnMoreItemClick.MoreItemType.CAMERA,//镜头
            OnMoreItemClick.MoreItemType.MIRROR,//镜像

            OnMoreItemClick.MoreItemType.RECORD_SCREEN,//录屏
            OnMoreItemClick.MoreItemType.ACCOMPANIMENT,//伴奏

            OnMoreItemClick.MoreItemType.ADMIN,//管理员
            OnMoreItemClick.MoreItemType.ADMIN_HISTORY,//管理记录

            OnMoreItemClick.MoreItemType.KEY_CHANGE_VIDEO_RATE//清晰度
    };

    /**
     * Rebuilds the full list in array order, dropping any earlier visibility, icon or red-dot
     * changes. It also replaces gridAdapter with a new one bound to the same list.
     */
    public final void initItems() {
        items.clear();
        for (int i = 0; i < items_icon.length; i++) {
            MoreItemModel item = new MoreItemModel(items_type[i], items_icon[i], items_title[i]);
            items.add(item);
        }
        gridAdapter = new MoreGridAdapter(context, items);
    }

    /**
     * The more button shows a red dot while any item has selected set. This requires onCreate to
     * have run.
     */
    public final void updateRedDotVisibility() {
        boolean isShow = false;
        for (MoreItemModel item : this.items) {
            if (item.selected) {
                isShow = true;
                break;
            }
        }
        redDotView.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onCreate(View view) {
        super.onCreate(view);
        context = view.getContext();
        // The view passed to onCreate must be a ViewStub, or the cast throws. inflate replaces the
        // stub with the button layout and returns its root.
        ViewStub viewStub = (ViewStub) view;
        viewStub.setLayoutResource(R.layout.operate_more_icon);
        moreButton = viewStub.inflate();
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(OnMoreItemClick.MoreItemType.MORE);
                }
            }
        });
        redDotView = moreButton.findViewById(R.id.red_dot_view);

        // This runs after context is set, because the new grid adapter builds its LayoutInflater
        // from that context.
        initItems();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing items also empties the grid adapter, which holds the same list.
        itemClickListener = null;
        items.clear();
    }

    public void setAdapter(MoreAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void setOnMoreItemClick(OnMoreItemClick listener) {
        itemClickListener = listener;
    }

    @Override
    public void setItemShown(OnMoreItemClick.MoreItemType type, boolean visible) {
        // A type is added only when absent and removed only when present, so repeated calls are
        // harmless. For example, hiding RECORD_SCREEN twice removes it once. Showing it again
        // reinserts it between MIRROR and ACCOMPANIMENT, going by index.
        int index = indexOf(type);
        if (visible) {
            if (index == -1) {
                insertItem(type);
            }
        } else {
            if (index != -1) {
                items.remove(index);
                // redDotView is null until onCreate, so the recount is skipped until the button
                // exists. The removed item may have carried the only red dot.
                if (null != redDotView) {
                    updateRedDotVisibility();
                }
            }
        }
        if (null != gridAdapter) {
            gridAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Only the first KEY_CHANGE_VIDEO_RATE item is updated. While that item is hidden, neither the
     * icon nor the exposure report happens.
     */
    public void updateRateItem() {
        for (MoreItemModel it : items) {
            if (OnMoreItemClick.MoreItemType.KEY_CHANGE_VIDEO_RATE == it.type) {
                applyVideoRate(it);
                break;
            }
        }
    }

    public final void applyVideoRate(MoreItemModel it) {
        // Maps the level to an icon: a definition of 3 selects the high icon. Any value outside 1
        // to 4 leaves itemId as it was, so the icon from an earlier call or from items_icon stays.
        int definition = adapter.getDefinition();
        switch (definition) {
            case definitionSuper:
                //超清
                it.itemId = com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.change_video_rate_super;
                break;
            case definitionHigh:
                //高清
                it.itemId = com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.change_video_rate_high;
                break;
            case definitionStandard:
                //标清
                it.itemId = com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.change_video_rate_standard;
                break;
            case definitionFlow:
                //流畅
                it.itemId = com.tencent.ilive.uicomponent.operatemorecomponent.R.drawable.change_video_rate_flow;
                break;
            default:
                break;
        }

        // An exposure report is sent every time this runs, i.e. each time the dialog opens while
        // the rate item is listed. The definition is read again for zt_int1.
        adapter.getReporter().newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("definition")
                .setModuleDesc("清晰度")
                .setActType("view")
                .setActTypeDesc("曝光")
                .addKeyValue("zt_int1", adapter.getDefinition())
                .send();
    }

    /**
     * Requires setAdapter and onCreate to have run first. The landscape flag reaches the grid
     * adapter and the rate icon is refreshed before the dialog creates its views.
     */
    @Override
    public void showMoreDialog(FragmentActivity activity, boolean landscape) {
        adapter.getLogger().i(TAG, "showMoreDialog-isLandscape=" + landscape);
        FragmentManager manager = activity.getSupportFragmentManager();
        gridAdapter.setLandscape(landscape);
        updateRateItem();
        // A new dialog is made on every call, but all of them share gridAdapter. A dialog clears
        // only its own reference on dismiss, so the adapter stays usable here.
        MoreDialog dialog = new MoreDialog();
        dialog.setLandscape(landscape);
        dialog.setAdapter(gridAdapter);
        dialog.setItemClickListener(new MoreDialog.ItemClickListener() {
            @Override
            public void onItemSelected(OnMoreItemClick.MoreItemType itemType) {
                // A tap goes to the listener first and is then reported, whether or not a listener
                // is set.
                if (null != itemClickListener) {
                    itemClickListener.onItemClick(itemType);
                }
                reportClick(itemType);
            }
        });
        dialog.show(manager.beginTransaction(), "tl_more_dialog");
    }

    /**
     * Only BEAUTY, FILTER, MIRROR, CAMERA, ADMIN and ADMIN_HISTORY are reported. RECORD_SCREEN,
     * ACCOMPANIMENT, KEY_CHANGE_VIDEO_RATE and MORE fall to the default branch and send nothing.
     */
    public void reportClick(OnMoreItemClick.MoreItemType itemType) {
        switch (itemType) {
            case BEAUTY:
                //美颜
                adapter.getReporter().newReportTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("beauty")
                        .setModuleDesc("美颜")
                        .setActType("click")
                        .setActTypeDesc("美颜按钮点击一次")
                        .send();
                break;
            case FILTER:
                adapter.getReporter().newReportTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("filter")
                        .setModuleDesc("滤镜")
                        .setActType("click")
                        .setActTypeDesc("滤镜tab点击一次")
                        .send();
                break;
            case MIRROR:
                adapter.getReporter().newReportTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("mirror")
                        .setModuleDesc("镜像")
                        .setActType("click")
                        .setActTypeDesc("镜像按钮点击一次")
                        .send();
                break;
            case CAMERA:
                adapter.getReporter().newReportTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("camera")
                        .setModuleDesc("镜头")
                        .setActType("click")
                        .setActTypeDesc("镜头翻转按钮点击一次")
                        .send();
                break;
            case ADMIN:
                adapter.getReporter().newReportTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("manager")
                        .setModuleDesc("管理员")
                        .setActType("click")
                        .setActTypeDesc("管理员按钮点击一次")
                        .send();
                break;
            case ADMIN_HISTORY:
                adapter.getReporter().newReportTask()
                        .setPage("room_page")
                        .setPageDesc("直播间")
                        .setModule("manager_history")
                        .setModuleDesc("管理历史")
                        .setActType("click")
                        .setActTypeDesc("管理历史按钮点击一次")
                        .send();
                break;
            default:
                //nothing
        }
    }

    /**
     * Builds a fresh model from the arrays and inserts it before the first listed item with a
     * larger index, which keeps the list sorted. For example, with BEAUTY (0) and CAMERA (2)
     * listed, FILTER (1) goes in at position 1. When no listed item has a larger index, the new
     * one is appended. A type absent from items_type, such as MORE, adds nothing. No duplicate
     * check is made here; setItemShown does that through indexOf.
     */
    public final void insertItem(OnMoreItemClick.MoreItemType type) {
        for (int i = 0; i < items_type.length; i++) {
            if (items_type[i] == type) {
                MoreItemModel item = new MoreItemModel(items_type[i], items_icon[i], items_title[i]);
                for (int j = 0; j < items.size(); j++) {
                    if (type.getIndex() < items.get(j).type.getIndex()) {
                        items.add(j, item);
                        return;
                    }
                }
                // 没有排序更靠后的项时追加到末尾
                items.add(item);
                return;
            }
        }
    }

    @Override
    public void setItemIcon(OnMoreItemClick.MoreItemType type, int icon) {
        // Only the first item of that type changes, and a hidden type is ignored. The new icon is
        // lost when the item is later reinserted, because insertItem builds a fresh model.
        for (MoreItemModel item : items) {
            if (item.type == type) {
                item.itemId = icon;
                if (null != gridAdapter) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
    }

    /**
     * Returns the first position of the type, or -1 when it is not listed.
     */
    public final int indexOf(OnMoreItemClick.MoreItemType type) {
        int res = -1;
        for (int i = 0; i < items.size(); i++) {
            if (items.get(i).type == type) {
                res = i;
                break;
            }
        }
        return res;
    }

    @Override
    public void setItemRedDot(OnMoreItemClick.MoreItemType type, boolean needShowReddot) {
        // Sets the first matching item's red dot, then recounts the button's dot over all items. A
        // hidden type changes no item but still triggers the recount.
        for (MoreItemModel item : items) {
            if (item.type == type) {
                item.selected = needShowReddot;
                if (null != gridAdapter) {
                    gridAdapter.notifyDataSetChanged();
                }
                break;
            }
        }
        updateRedDotVisibility();
    }

}
