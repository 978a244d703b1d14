/*
 * Bottom-sheet grid of operation shortcuts. onCreateDialog posts a bottom-height event, inflates
 * the layout, and fills the item list from the logic. An anchor gets four items, with skin care
 * and camera dimmed while the camera is not ready; anyone else gets only those two. A tap
 * dismisses the sheet unless it is skin care or camera with the camera not ready, and the icon id
 * is then passed to the ItemClickListener either way. Dismissal is reported back to the logic.
 */
package com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.log.LogUtil;
import com.tencent.extroom.R;
import com.tencent.extroom.ksong.room.bizplugin.kroommoreoperplugin.KMoreOperLogic;
import com.tencent.misc.widget.BottomHeightEvent;
import com.tencent.now.framework.basefragment.BaseDialogFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多操作菜单
 */
public class KOperateMoreDialog extends BaseDialogFragment {
    private KMoreOperLogic logic;
    private GridView gridView;
    private OperateMoreAdapter adapter;
    private ArrayList<OperateMoreItem> items;
    /**
     * Parallel to fullIcons and limitedIcons: loadItems pairs label and icon by index, so the
     * arrays must stay the same length and order.
     */
    private String[] fullLabels = {"设置", "美颜", "镜头", "分享"};
    private String[] limitedLabels = {"美颜", "镜头"};

    private int[] fullIcons = {R.drawable.popup_setting_normal, R.drawable.popup_skincare_normal
            , R.drawable.popup_camera_switch, R.drawable.popup_share_normal};
    private int[] limitedIcons = {R.drawable.popup_skincare_normal, R.drawable.popup_camera_switch};
    private ItemClickListener itemClickListener;

    /**
     * Needed when the framework recreates the fragment; logic is then null and loadItems leaves
     * the grid empty.
     */
    public KOperateMoreDialog() {
    }

    public KOperateMoreDialog(KMoreOperLogic logic) {
        this.logic = logic;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        // Announces the sheet height before the dialog is built, using the fixed value from
        // getBottomHeight.
        BottomHeightEvent heightEvent = new BottomHeightEvent(getBottomHeight(), false);
        EventCenter.post(heightEvent);
        Dialog dialog = new Dialog(getActivity(), R.style.Actionsheet_Theme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.kroom_operate_more_layout, null,
                false);
        dialog.setContentView(view);
        dialog.setCanceledOnTouchOutside(true);
        // Must run before setupGrid, because the adapter keeps a reference to the list that
        // loadItems creates.
        loadItems();
        setupGrid(view);

        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM;
        //设置宽度
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(wl);
        window.setWindowAnimations(com.tencent.room.R.style.DialogAnimationStyle);
        return dialog;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        LogUtil.info("KOperateMoreDialog", "onDismiss");
        if (logic != null) {
            logic.onDialogDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.info("KOperateMoreDialog", "onDestroy");
    }

    private void setupGrid(View view) {
        adapter = new OperateMoreAdapter(getActivity(), items);
        gridView = (GridView) view.findViewById(R.id.operate_more_grid);
        gridView.setAdapter(adapter);
        gridView.setNumColumns(getColumnCount());
        gridView.setOnItemClickListener(onItemClickListener);
    }

    private AdapterView.OnItemClickListener onItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            OperateMoreItem item = (OperateMoreItem) adapter.getItem(position);
            // && binds tighter than ||, so it dismisses when the item is null, is neither skin
            // care nor camera, or the camera is ready. A skin-care or camera tap while the camera
            // is not ready leaves the sheet open.
            if (item == null
                    || (item.iconRes != R.drawable.popup_skincare_normal)
                    && (item.iconRes != R.drawable.popup_camera_switch)
                    || (logic.isCameraReady())) {
                dismiss();
            }
            // The listener still gets the icon id even when the sheet stayed open.
            if (itemClickListener != null && null != item) {
                itemClickListener.onItemClick2(item.iconRes);
            }
        }
    };

    private void loadItems() {
        items = new ArrayList<>();
        // With no logic the list stays empty and the grid shows nothing.
        if (logic != null) {
            if (logic.isAnchor()) {
                for (int i = 0; i < fullIcons.length; i++) {
                    OperateMoreItem item = new OperateMoreItem();
                    item.iconRes = fullIcons[i];
                    item.label = fullLabels[i];
                    item.alpha = 1f;
                    items.add(item);
                    // Indices 1 and 2 of fullIcons are skin care and camera; they are drawn at
                    // half opacity until the camera is ready.
                    if (i == 1 || i == 2) {
                        if (logic.isCameraReady()) {
                            item.alpha = 1f;
                        } else {
                            item.alpha = 0.5f;
                        }
                    }
                }
            } else {
                for (int i = 0; i < limitedIcons.length; i++) {
                    OperateMoreItem item = new OperateMoreItem();
                    item.iconRes = limitedIcons[i];
                    item.label = limitedLabels[i];
                    item.alpha = 1f;
                    items.add(item);
                }
            }
        }
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }


    private int getBottomHeight() {
        return 40;
    }

    private int getColumnCount() {
        return 4;
    }

    class OperateMoreAdapter extends BaseAdapter {
        private Context context;
        private List<OperateMoreItem> items;
        private LayoutInflater inflater;

        public OperateMoreAdapter(Context context, List<OperateMoreItem> items) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);
            this.items = items;
        }

        @Override
        public int getCount() {
            // Guards a null list so the grid shows zero cells instead of throwing.
            return items != null ? items.size() : 0;
        }

        @Override
        public Object getItem(int position) {
            return items != null ? items.get(position) : null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ViewHolder viewHolder;
            // Inflates and caches the child views only for a fresh cell; recycled cells reuse the
            // holder stored in their tag.
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.kroom_operate_more_item_layout, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.label = (TextView) convertView.findViewById(R.id.operate_more_item_text);
                viewHolder.icon = (ImageView) convertView.findViewById(R.id.operate_more_item_image);
                convertView.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) convertView.getTag();
            }
            OperateMoreItem menuItem = items.get(position);
            viewHolder.label.setText(menuItem.label);
            viewHolder.icon.setImageResource(menuItem.iconRes);
            // Alpha is set on every bind, so a recycled cell never keeps a previous item's
            // dimming.
            viewHolder.icon.setAlpha(menuItem.alpha);
            return convertView;
        }

        private final class ViewHolder {
            ImageView icon;
            TextView label;
        }
    }

    public interface ItemClickListener {
        /**
         * 点击事件的回调
         *
         * @param iconRes 被点击项的图标资源
         */
        void onItemClick2(int iconRes);
    }
}
