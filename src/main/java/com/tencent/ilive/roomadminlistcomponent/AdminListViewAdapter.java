/*
 * Backs a ListView of room admins from adminList. setAdmins and clearAdmins change it only on the
 * main thread, and a successful cancel callback also changes it. Each row's action text carries
 * its position as a tag. Clicking it looks up the admin and asks RoomAdminListAdapter to cancel
 * that admin. On success, unless release() was called, the row is removed and
 * AdapterDataChangedCallback gets the new row count and the server total. Every row click is also
 * reported, tagged with a click type.
 */
package com.tencent.ilive.roomadminlistcomponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.now.widget.CircleImageView;
import com.tencent.ilive.roomadminlistcomponent_interface.RoomAdminListAdapter;
import com.tencent.ilive.roomadminlistcomponent_interface.model.SimpleRoomAdminInfo;
import com.tencent.ilive.uicomponent.roomadminlistcomponent.R;

import java.util.ArrayList;
import java.util.List;

public class AdminListViewAdapter extends BaseAdapter implements View.OnClickListener {

    /**
     * ListView 的adpater绑定的数据变更的回调
     */
    public interface AdapterDataChangedCallback {
        /**
         * displayListSize is the number of rows held locally; totalAdminCount is the total passed
         * through from the cancel callback.
         */
        void onDataChanged(int displayListSize, long totalAdminCount);
    }
    /**
     * Shared by all instances: the default head image covers loading, empty and failed avatars,
     * RGB_565 halves bitmap memory compared with ARGB_8888, and images fade in over 200 ms.
     */
    public static final DisplayImageOptions avatarOptions = new DisplayImageOptions.Builder()
            .setCacheInMemory(true)
            .setCacheOnDisk(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .setImageLoadingResId(R.drawable.ilive_default_head_img)
            .setImageEmptyResId(R.drawable.ilive_default_head_img)
            .setImageFailResId(R.drawable.ilive_default_head_img)
            .setDisplayer(new FadeInBitmapDisplayer(200)).build();
    public Context context;
    public RoomAdminListAdapter roomAdminAdapter;
    /**
     * Set by release(); the cancel callbacks check it and skip list and toast updates once the
     * owner has let go.
     */
    public boolean released = false;
    public long roomId;
    public AdapterDataChangedCallback dataChangedCallback;
    public AdminListViewAdapter(Context context, RoomAdminListAdapter roomAdminAdapter, AdapterDataChangedCallback dataChangedCallback){
        this.context = context;
        this.roomAdminAdapter = roomAdminAdapter;
        this.dataChangedCallback = dataChangedCallback;
    }
    /**
     * Data source for the ListView, starting with capacity 20; every change is followed by
     * notifyDataSetChanged.
     */
    public ArrayList<SimpleRoomAdminInfo> adminList
            = new ArrayList<SimpleRoomAdminInfo>(20);

    @Override
    public int getCount() {
        return adminList.size();
    }

    @Override
    public Object getItem(int i) {
        // An out-of-range index returns null instead of throwing; removeRoomAdmin logs and ignores
        // a null item.
        if ((i >= 0) && (i < adminList.size()))
            return adminList.get(i);

        return null;
    }

    @Override
    public long getItemId(int i) {
        // The row id is just the position.
        return i;
    }

    @Override
    public View getView(int position, View view, ViewGroup viewGroup) {
        // 管理员列表item UI
        RoomAdminItemViewHolder viewHolder;
        // Rows are recycled: on first inflation the three subviews share this adapter as click
        // listener and the holder is stored in the view tag.
        if ((view == null)) {
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_room_admin_list_item,viewGroup,false);
            viewHolder = new RoomAdminItemViewHolder((CircleImageView) view.findViewById(R.id.avatar),
                                                    (TextView) view.findViewById(R.id.sup),
                                                    (TextView)view.findViewById(R.id.btn_action_text));
            viewHolder.actionView.setOnClickListener(this);
            viewHolder.avatar.setOnClickListener(this);
            viewHolder.nameView.setOnClickListener(this);
            view.setTag(viewHolder);
        } else {
            viewHolder = (RoomAdminItemViewHolder) view.getTag();
        }

        // 初始化管理员信息
        int imgSize = 80;
        SimpleRoomAdminInfo roomAdmin = adminList.get(position);
        // formatText gets logoUrl, headKey and size 80, and its result is the string handed to the
        // image loader.
        String logoUrl = roomAdminAdapter.formatText(roomAdmin.logoUrl, roomAdmin.headKey, imgSize);
        if (!logoUrl.equals(viewHolder.cachedText)) {
            viewHolder.cachedText = logoUrl;
        }
        // displayImage runs on every bind, even when cachedText did not change.
        roomAdminAdapter.getImageLoader().displayImage(viewHolder.cachedText, viewHolder.avatar, avatarOptions);
        viewHolder.nameView.setText(roomAdmin.nick);
        viewHolder.actionView.setText(R.string.cancel_room_admin);
        // The position is stored on the view because one listener serves all rows; onClick reads
        // it back.
        viewHolder.actionView.setTag(position);
        return view;
    }

    /**
     * 管理员列表item UI viewholder
     */
    public static class RoomAdminItemViewHolder {
        public CircleImageView avatar;
        public TextView nameView;
        public TextView actionView;
        public String cachedText;
        public RoomAdminItemViewHolder(CircleImageView avatar, TextView nameView, TextView actionView) {
            this.avatar = avatar;
            this.nameView = nameView;
            this.actionView = actionView;
        }
    }

    @Override
    public void onClick(View view) {
        // 取消管理员 点击事件
        if (view.getId() == R.id.btn_action) {
            // A click on btn_action only produces this debug log.
            roomAdminAdapter.getLogger().debug("RoomAdminListAdapter","remove_room_admin clicked");
        }
        // Clicks on the avatar or name report 1; the action text reports 0 after starting the
        // cancel.
        int clickType = 1;
        if (view.getId() == R.id.btn_action_text) {
            Object obj = view.getTag();
            // A tag that no longer maps to a row gives a null item, which removeRoomAdmin rejects.
            if (obj instanceof Integer) {
                SimpleRoomAdminInfo cachedData = (SimpleRoomAdminInfo) getItem((Integer) obj);
                removeRoomAdmin(cachedData);
            }
            clickType = 0; // 取消管理员
        }
        // 上报点击管理员列表事件
        reportAdminClick(clickType);
    }

    /**
     * 清空已绑定的数据
     */
    public void clearAdmins() {
        // Calls off the main thread are logged with a Throwable for the stack trace, and the list
        // is left unchanged.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            roomAdminAdapter.getLogger().error("RoomAdminListAdapter","must call on ui thread", new Throwable());
            return;
        }
        adminList.clear();
        notifyDataSetChanged();
    }

    public void release() {
        // One-way flag; nothing in this class clears it.
        released = true;
    }

    /**
     * 给ListView设置数据
     *
     * @param admins 新的数据
     */
    public void setAdmins(List<SimpleRoomAdminInfo> admins) {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            roomAdminAdapter.getLogger().error("RoomAdminListAdapter","must call on ui thread", new Throwable());
            return;
        }

        // Replaces the content rather than appending; a null list leaves the adapter empty. addAll
        // copies the element references, so later changes to the caller's list do not show up
        // here.
        adminList.clear();
        if (admins != null) {
            adminList.addAll(admins);
        }

        notifyDataSetChanged();
    }

    /**
     * 上报点击管理员列表事件
     * @param clickType 点击事件传入的参数 取消管理员时传0
     */
    public final void reportAdminClick(int clickType){
        // zt_str1 carries the click type, for example 0 when the action text was tapped.
        roomAdminAdapter.getReporter().newReportTask()
                .setPage("room_page").setPageDesc("直播间")
                .setModule("manager_list")
                .setModuleDesc("管理员名单").setActType("click").setActTypeDesc("管理员名单按钮点击一次")
                .addKeyValue("zt_str1", clickType)
                .send();
    }
    /**
     * 取消管理员
     *
     * @param cachedData 管理员缓存数据
     */
    public void removeRoomAdmin(final SimpleRoomAdminInfo cachedData) {
        roomAdminAdapter.getLogger().info( "RoomAdminListAdapter","removeRoomAdmin ---- room id is " + roomId);
        if (cachedData == null) {
            roomAdminAdapter.getLogger().error("RoomAdminListAdapter","removeRoomAdmin ---- CachedData is null, just return");
            return;
        }
        // The cancel request is asynchronous; the list changes only inside the success callback.
        roomAdminAdapter.cancelAdmin(cachedData.uid, new RoomAdminListAdapter.CancelAdminCallback() {
            @Override
            public void onCancelled(long uid, long totalCount) {
                roomAdminAdapter.getLogger().info("RoomAdminListAdapter","removeRoomAdmin onSuccess, uid = " + cachedData.uid);
                if (released) {
                    roomAdminAdapter.getLogger().info("RoomAdminListAdapter","removeRoomAdmin adpter has released");
                    return;
                }
                // Only the first row whose uid matches is removed. The break right after remove is
                // required, because continuing a for-each after removing would throw
                // ConcurrentModificationException.
                for (SimpleRoomAdminInfo admin : adminList) {
                    // 列表中找到被撤销权限的人, 从列表中删除此人
                    if (admin.uid == uid) {
                        adminList.remove(admin);
                        notifyDataSetChanged();
                        if (dataChangedCallback != null){
                            // Example: 3 rows shown and the server reports 4 remaining, so the
                            // callback receives (2, 4).
                            dataChangedCallback.onDataChanged(adminList.size(), totalCount);
                        }
                        break;
                    }
                }
                // The success toast appears even when no local row matched the uid.
                roomAdminAdapter.getToast().showToast("已取消管理员", 2);

            }

            @Override
            public void onCancelError(boolean isNetworkError, final int errCode, final String errMsg) {
                roomAdminAdapter.getLogger().info( "RoomAdminListAdapter","removeRoomAdmin onFail, uid = " + cachedData.uid);
                if (released) {
                    roomAdminAdapter.getLogger().info("RoomAdminListAdapter","setAdminCallback adpter has released");
                    return;
                }
                // On failure the list is untouched and only a toast is shown.
                roomAdminAdapter.getToast().showToast("取消管理员失败", 1);
            }
        });
    }
}
