/*
 * A list adapter for per-anchor push settings: each row shows an anchor's avatar, name and gender
 * icon, plus a toggle bound to PushAnthorInfo.pushEnabled. Flipping a toggle sends a subscribe
 * request for that one anchor through CsTask. The reply, timeout or error is passed to
 * onSubscribeResult, which keeps the new state on success and reverts the model and toggle on
 * failure. Holders are recycled, so each request captures the PushAnthorInfo it was sent for, and
 * a late reply updates the right model even after its row is rebound to another anchor.
 */
package com.tencent.now.app.pushsetting;

import android.app.Application;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.qt.qq.anchorfollow.AnchorFollowProtos;
import com.tencent.component.core.log.LogUtil;
import com.tencent.hy.kernel.account.User;
import com.tencent.hy.kernel.net.ChannelManager;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.mobileqq.pb.InvalidProtocolBufferMicroException;
import com.tencent.now.R;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.widget.CommonToggleButton;
import com.tencent.now.app.common.widget.ListViewHelper;
import com.tencent.now.app.common.widget.avatar.ColorfulAvatarView;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.pushsetting.model.PushAnthorInfo;
import com.tencent.now.framework.channel.CsTask;
import com.tencent.now.framework.channel.OnCsError;
import com.tencent.now.framework.channel.OnCsRecv;
import com.tencent.now.framework.channel.OnCsTimeout;

import java.util.ArrayList;
import java.util.List;

public class PushSettingAnthorAdapter extends BaseAdapter implements
        CompoundButton.OnCheckedChangeListener {

    /**
     * A per-row holder. anchorInfo marks which item the row currently shows, and onSubscribeResult
     * compares against it to detect that the row was recycled.
     */
    class ViewHolder {
        ColorfulAvatarView avatarView;
        TextView nameView;
        CommonToggleButton toggleButton;
        long anchorUin;
        PushAnthorInfo anchorInfo;
    }

    public List<PushAnthorInfo> anchorList = new ArrayList<PushAnthorInfo>();
    /**
     * Name width is the screen width minus 145dp. For example, a 1080px-wide screen at density 3
     * leaves about 1080 - 435 = 645px.
     */
    public int nameMaxWidth = DeviceManager.getScreenWidth(AppRuntime
            .getContext())
            - DeviceManager
                    .dip2px((Application) AppRuntime.getContext(), 145);
    public User user;

    public PushSettingAnthorAdapter(User mUser) {
        this.user = mUser;
    }

    @Override
    public int getCount() {
        return anchorList.size();
    }

    @Override
    public Object getItem(int position) {
        return anchorList.get(position);
    }

    @Override
    public long getItemId(int itemId) {
        return itemId;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup p) {
        View view = convertView;
        if (view == null) {
            view = LayoutInflater.from(p.getContext()).inflate(
                    R.layout.item_push_setting_achor_list, p, false);
            ViewHolder vh = new ViewHolder();
            vh.avatarView = (ColorfulAvatarView) view
                    .findViewById(R.id.head_icon);
            vh.nameView = (TextView) view.findViewById(R.id.anchor_name);
            vh.toggleButton = (CommonToggleButton) view
                    .findViewById(R.id.toggle);
            vh.toggleButton.requestFocus();
            view.setTag(vh);
        }

        PushAnthorInfo info = anchorList.get(position);
        ViewHolder vh = (ViewHolder) view.getTag();
        vh.anchorUin = info.uin;
        vh.avatarView.setData(info.avatarUrl, info.avatarVersion, "small_");
        vh.nameView.setText(info.name);
        vh.nameView.setMaxWidth(nameMaxWidth);
        // Gender 1 shows the male icon, and every other value, unknown included, shows the female
        // icon.
        vh.nameView.setCompoundDrawablesWithIntrinsicBounds(0, 0,
                (info.gender == 1) ? R.drawable.icon_male : R.drawable.icon_female,
                0);

        // The listener is detached while the toggle is set from the model, so binding a recycled
        // row does not fire onCheckedChanged and send a request.
        vh.toggleButton.setOnCheckedChangeListener(null);
        vh.toggleButton.setChecked(info.pushEnabled);
        vh.toggleButton.setOnCheckedChangeListener(this);
        vh.anchorInfo = info;
        return view;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        ViewHolder vh = (ViewHolder) ListViewHelper.getItemTag(buttonView);
        if (vh == null) {
            return;
        }

        // This only applies when offline with a user whose uin is nonzero. The toggle is flipped
        // back with the listener detached, and the model is left untouched.
        if (!ChannelManager.getInstance().isNetworkAvailable()
                && user != null && user.getUin() != 0) {
            UIUtil.showToast(buttonView.getContext().getString(
                    R.string.httpError), false);
            buttonView.setOnCheckedChangeListener(null);
            buttonView.setChecked(!isChecked);
            buttonView.setOnCheckedChangeListener(this);
            return;
        }

        // Taps from the list always send type 0.
        sendSubscribe(0, vh, isChecked);
    }

    /**
     * Appends to the current list without clearing it or removing duplicates.
     */
    public void addAnchors(List<PushAnthorInfo> infos) {
        anchorList.addAll(infos);
        notifyDataSetChanged();
    }

    public void sendSubscribe(int type, final ViewHolder vh,
            final boolean status) {
        AnchorFollowProtos.UserSubscribeReq req = new AnchorFollowProtos.UserSubscribeReq();
        req.uin.set(user.getUin());
        // flag1 is inverted relative to the toggle: checked sends 0 and unchecked sends 1.
        req.flag1.set(status ? 0 : 1);
        req.flag2.set(type);
        List<Long> list = new ArrayList<Long>();
        // Each request names a single anchor, even though the field is a list.
        list.add(vh.anchorUin);
        req.anchor_uin_list.set(list);
        // The item is captured now because by the time the reply arrives the holder may show a
        // different anchor.
        final PushAnthorInfo info = vh.anchorInfo;
        new CsTask().setCmd(536)
                .setSubCmd(36)
                .setOnRecv(new OnCsRecv() {
                    @Override
                    public void onRecv(byte[] data) {
                        AnchorFollowProtos.UserSubscribeRes res = new AnchorFollowProtos.UserSubscribeRes();
                        try {
                            res.mergeFrom(data);
                            // Only result 0 counts as success. Any other result, or data that
                            // fails to parse, goes down the failure path.
                            if (res.result.get() == 0) {
                                LogUtil.info("PushSettingAnthorAdapter",
                                        "push setting OK!");
                                onSubscribeResult(status, true, vh, info);
                            } else {
                                LogUtil.info(
                                        "PushSettingAnthorAdapter",
                                        "push setting fail!");
                                onSubscribeResult(status, false, vh, info);
                            }
                        } catch (InvalidProtocolBufferMicroException e) {
                            e.printStackTrace();
                            onSubscribeResult(status, false, vh, info);
                            LogUtil.error("PushSettingAnthorAdapter",
                                    e.toString());
                        }
                    }
                })
                .setOnTimeout(new OnCsTimeout() {
                    @Override
                    public void onTimeout() {
                        UIUtil.showToast("设置失败", false);
                        onSubscribeResult(status, false, vh, info);
                        LogUtil.error("PushSettingAnthorAdapter",
                                "set start live remind time out, type = 0"
                                        + ", dest uin = " + vh.anchorUin);
                    }
                })
                .setOnError(new OnCsError() {
                    @Override
                    public void onError(int errorCode, String errorMsg) {
                        UIUtil.showToast("设置失败", false);
                        LogUtil.info("PushSettingAnthorAdapter",
                                "push setting fail!");
                        onSubscribeResult(status, false, vh, info);
                    }
                })
                .send(req);
    }

    /**
     * On failure, sets the model, and the toggle if it still shows that anchor, to the opposite of
     * the requested state, with the listener detached so the revert sends no new request. On
     * success, stores the requested state in the model.
     */
    public void onSubscribeResult(boolean status, boolean succ,
            final ViewHolder vh) {
        // Uses the holder's current item, so if the row was rebound before this call, the result
        // applies to the newly shown anchor.
        onSubscribeResult(status, succ, vh, vh.anchorInfo);
    }

    private void onSubscribeResult(boolean status, boolean succ,
            final ViewHolder vh, PushAnthorInfo info) {
        if (!succ) {
            // On failure the model goes back to the opposite of the requested state, which is the
            // state before the tap.
            info.pushEnabled = !status;
            // If the holder still shows this item, its toggle is reset directly with the listener
            // detached. Otherwise the list is refreshed so whichever row shows the item redraws
            // from the reverted model.
            if (vh.anchorInfo == info) {
                vh.toggleButton.setOnCheckedChangeListener(null);
                vh.toggleButton.setChecked(!status);
                vh.toggleButton.setOnCheckedChangeListener(this);
            } else {
                notifyDataSetChanged();
            }

            UIUtil.showToast("设置失败", false);
            LogUtil.error("PushSettingAnthorAdapter",
                    "set start live remind failed, type = 0" + ", dest uin = "
                            + info.uin);
        } else {
            info.pushEnabled = status;
        }
    }
}
