/*
 * Binds the punished users held by a HistoryDataMgr to list rows showing an avatar, a nickname,
 * the time the punishment lasts until, and an action button. It reads the manager's list on every
 * call, so once notifyDataSetChanged runs the rows follow whatever the manager has loaded. Clicks
 * on the avatar or name are reported as analytics events. The action button passes its row's user
 * to an OnClickItemListener, and removePerson forwards removals back to the manager.
 */
package com.tencent.ilive.supervisionhistorycomponent.ui;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.tencent.falco.base.libapi.imageloader.DisplayImageOptions;
import com.tencent.falco.base.libapi.imageloader.FadeInBitmapDisplayer;
import com.tencent.now.widget.CircleImageView;
import com.tencent.ilive.supervisionhistorycomponent.data.HistoryDataMgr;
import com.tencent.ilive.supervisionhistorycomponent_interface.SupervisionHistoryAdapter;
import com.tencent.ilive.supervisionhistorycomponent_interface.model.PunishedPerson;
import com.tencent.ilive.uicomponent.supervisionhistorycomponent.R;

import java.text.SimpleDateFormat;
import java.util.Date;

public class HistoryAdapter extends BaseAdapter implements View.OnClickListener {
    private HistoryDataMgr dataMgr;
    /**
     * Shared by all rows and instances: images cache in memory and on disk and decode as RGB_565.
     * The default head image is shown while loading, when empty or on failure, and images fade in
     * over 200 ms.
     */
    private static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder()
            .setCacheInMemory(true)
            .setCacheOnDisk(true)
            .setBitmapConfig(Bitmap.Config.RGB_565)
            .setImageLoadingResId(R.drawable.ilive_default_head_img)
            .setImageEmptyResId(R.drawable.ilive_default_head_img)
            .setImageFailResId(R.drawable.ilive_default_head_img)
            .setDisplayer(new FadeInBitmapDisplayer(200))
            .build();
    private OnClickItemListener itemClickListener;
    private SupervisionHistoryAdapter adapter;
    /**
     * Label shown on every row's action button; the host sets it before rows are bound.
     */
    private String buttonText;

    public HistoryAdapter(HistoryDataMgr dataMgr, SupervisionHistoryAdapter adapter) {
        this.dataMgr = dataMgr;
        this.adapter = adapter;
    }

    public void setOnClickItemListener(OnClickItemListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        if (dataMgr != null && dataMgr.getPunishedList() != null) {
            return dataMgr.getPunishedList().size();
        }
        return 0;
    }

    @Override
    public PunishedPerson getItem(int position) {
        if (dataMgr != null && dataMgr.getPunishedList() != null) {
            return dataMgr.getPunishedList().get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        RoomAdminItemViewHolder roomAdminItemViewHolder;
        // A new row is inflated only when no recycled view is given. Its holder is stored as the
        // view tag, and this adapter is attached once as the click listener of the avatar, the
        // name and the button.
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            view = inflater.inflate(R.layout.layout_history_list_item, parent, false);
            roomAdminItemViewHolder = new RoomAdminItemViewHolder(
                    (CircleImageView) view.findViewById(R.id.avatar),
                    (TextView) view.findViewById(R.id.titleTv),
                    (TextView) view.findViewById(R.id.descTv),
                    (TextView) view.findViewById(R.id.btn_action_text));
            roomAdminItemViewHolder.actionText.setOnClickListener(this);
            roomAdminItemViewHolder.avatar.setOnClickListener(this);
            roomAdminItemViewHolder.titleTv.setOnClickListener(this);
            view.setTag(roomAdminItemViewHolder);
        } else {
            view = convertView;
            roomAdminItemViewHolder = (RoomAdminItemViewHolder) view.getTag();
        }
        PunishedPerson person = dataMgr.getPunishedList().get(position);
        String imgUrl = adapter.buildText(person.headUrl, "", 80);
        // After this check avatarUrl always equals imgUrl, so the image loaded below is this
        // row's.
        if (!imgUrl.equals(roomAdminItemViewHolder.avatarUrl)) {
            roomAdminItemViewHolder.avatarUrl = imgUrl;
        }
        // punishTime is in seconds and is scaled to milliseconds for Date, so 60 becomes 60000;
        // the text is formatted in the device's default time zone.
        String s = "处罚至" + new SimpleDateFormat("yyyy/MM/dd HH:mm").format(new Date(person.punishTime * 1000L));
        adapter.getImageLoader().displayImage(roomAdminItemViewHolder.avatarUrl, roomAdminItemViewHolder.avatar, displayOptions);
        roomAdminItemViewHolder.titleTv.setText(person.nick);
        roomAdminItemViewHolder.descTv.setText(s);
        roomAdminItemViewHolder.actionText.setText(buttonText);
        // The tag is rewritten on each bind, so a recycled button always carries the position of
        // the row it now shows, and onClick uses that position to find the user.
        roomAdminItemViewHolder.actionText.setTag(position);
        return view;
    }


    @Override
    public void onClick(View v) {
        // Avatar and name clicks only send a report; a button click resolves its tagged position
        // to a user through getItem.
        if (v.getId() == R.id.avatar || v.getId() == R.id.titleTv) {
            reportClick();
        } else if (v.getId() == R.id.btn_action_text) {
            Object index = v.getTag();
            if (index instanceof Integer) {
                PunishedPerson person = getItem((Integer) index);
                if (itemClickListener != null) {
                    itemClickListener.onActionClick(person);
                }
            }
        }
    }

    public void removePerson(PunishedPerson person) {
        if (person == null) {
            return;
        }
        dataMgr.removePerson(person);
    }

    public static class RoomAdminItemViewHolder {
        public CircleImageView avatar;
        public TextView titleTv;
        public String avatarUrl;
        public TextView descTv;
        public TextView actionText;

        public RoomAdminItemViewHolder(CircleImageView avatar, TextView titleTv, TextView descTv,
                                       TextView actionTv) {
            this.avatar = avatar;
            this.titleTv = titleTv;
            this.descTv = descTv;
            this.actionText = actionTv;
        }
    }

    public interface OnClickItemListener {
        void onActionClick(PunishedPerson person);
    }

    public void setButtonText(String text) {
        this.buttonText = text;
    }


    private void reportClick() {
        // Sends a click event for the history list; zt_str1 is 2 here, while the banned-list
        // fragment's unban click sends 1.
        adapter.getReporter().newReportTask()
                .setPage("room_page")
                .setPageDesc("直播间")
                .setModule("manager_history_list")
                .setModuleDesc("管理历史列表")
                .setActType("click")
                .setActTypeDesc("管理历史列表点击一次")
                .addKeyValue("zt_str1", 2)
                .send();
    }
}
