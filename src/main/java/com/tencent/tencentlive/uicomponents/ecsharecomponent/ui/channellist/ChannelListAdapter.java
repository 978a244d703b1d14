/*
 * Builds a fixed six-row share picker with two header rows at positions 0 and 3, each followed by
 * two channel tiles. getItemViewType turns a position into a view type, and onCreateViewHolder
 * turns that type back into a channel through findChannelByValue. It then inflates a portrait or
 * landscape layout to match the current screen orientation. A tap on a tile stores that channel in
 * selectedChannel and rebinds every row, so each ChannelViewHolder redraws its own selected or
 * unselected look before the listener is told.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.channellist;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareData;

import java.util.HashMap;
import java.util.Map;

public class ChannelListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>  {

    /**
     * onChannelClick gets the newly selected channel after the rows are rebound, and onDescClick
     * fires after the second header's QA button has started its web page.
     */
    public interface ChannelListListener {
        void onChannelClick(EcShareChannel channel);
        void onDescClick();
    }

    private Context context;
    private LayoutInflater inflater;
    /**
     * Until the first tap, the WX tile draws as selected.
     */
    private EcShareChannel selectedChannel = EcShareChannel.WX;
    private ChannelListListener listener;
    /**
     * Used twice: it is passed to every DescViewHolder at creation, where it can force the
     * description block visible, and it is applied through setIsRecyclable on every bind.
     */
    private boolean recyclableDesc;
    private Map<EcShareChannel, EcShareData> shareDataMap = new HashMap<>();
    /**
     * Filled once by initViewHolderData and read by channel in onCreateViewHolder to supply each
     * tile's title and logos.
     */
    private Map<EcShareChannel, ChannelViewHolderData> viewHolderDataMap = new HashMap<>();

    public ChannelListAdapter(Context context, boolean recyclableDesc) {
        this.context = context;
        this.recyclableDesc = recyclableDesc;
        inflater = LayoutInflater.from(context);
        initViewHolderData();
    }

    @Override
    public int getItemViewType(int position) {
        // Header rows use the plain view types 0 and 3, and tile rows use their channel's value;
        // for example, position 2 returns POSTER's value, which onCreateViewHolder maps back to
        // POSTER.
        switch (position) {
            case 0:
                return 0;
            case 1:
                return EcShareChannel.WX.getValue();
            case 2:
                return EcShareChannel.POSTER.getValue();
            case 3:
                return 3;
            case 4:
                return EcShareChannel.NORMAL_CHANNEL.getValue();
            case 5:
                return EcShareChannel.QB_POSTER.getValue();
        }
        return -1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Every bind redraws the tile from the current selectedChannel, which is how the
        // notifyDataSetChanged call after a tap clears the highlight on the previously selected
        // tile.
        if (holder instanceof  ChannelViewHolder) {
            ChannelViewHolder tmp = (ChannelViewHolder)holder;
            tmp.bindSelection(selectedChannel);
        } else if (holder instanceof DescViewHolder) {
            DescViewHolder tmp = (DescViewHolder)holder;
            tmp.setIsRecyclable(recyclableDesc);

        }
    }

    @Override
    public int getItemCount() {
        // Must stay in step with the six cases in getItemViewType; any other position yields -1.
        return 6;
    }

    @Override
    @NonNull
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The lookup runs before the type checks and gives null for any type that no channel
        // carries.
        EcShareChannel channel = findChannelByValue(viewType);

        RecyclerView.ViewHolder viewHolder = null;
        if (viewType == -1) {
            return viewHolder;
        }

        // A header captures the listener at creation time, so setListener has to be called before
        // the list creates its views, or the header keeps null; tile clicks read the field when
        // the click happens.
        if (viewType == 0 || viewType == 3) {
            View rootView;
            if (UIUtil.isScreenPortrait(context)) {
                rootView = inflater.inflate(R.layout.layout_multi_share_desc_block, parent, false);
            } else {
                rootView = inflater.inflate(R.layout.layout_multi_share_landscape_desc_block, parent, false);
            }
            viewHolder = new DescViewHolder(rootView, viewType, listener, recyclableDesc);
        } else {
            if (channel == null) {
                return viewHolder;
            }
            View rootView;
            if (UIUtil.isScreenPortrait(context)) {
                rootView = inflater.inflate(R.layout.layout_multi_share_channel_block, parent, false);
            } else {
                rootView = inflater.inflate(R.layout.layout_multi_share_channel_landscape_block, parent, false);
            }
            // ChannelViewHolder reads the data's title at once, so every channel that can reach
            // this point needs an entry in viewHolderDataMap.
            viewHolder = new ChannelViewHolder(rootView, channel, viewHolderDataMap.get(channel));
            rootView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (channel != null) {
                        selectedChannel = channel;
                    }
                    // Rebinding all rows makes bindSelection run on every tile, so exactly the new
                    // channel shows the selected background.
                    ChannelListAdapter.this.notifyDataSetChanged();

                    if (listener != null) {
                        listener.onChannelClick(selectedChannel);
                    }
                }
            });
        }
        return viewHolder;
    }

    public void setListener(ChannelListListener listener) {
        this.listener = listener;
    }

    /**
     * A linear scan over the enum that returns the first channel whose value matches, or null.
     */
    private EcShareChannel findChannelByValue(int value) {
        for (EcShareChannel ele : EcShareChannel.values()) {
            if (ele.getValue() == value) {
                return ele;
            }
        }
        return null;
    }

    /**
     * The map is cleared first so that a repeat call rebuilds the same four entries. POSTER and
     * QB_POSTER share a title and logos, so their tiles look identical and differ only in the
     * channel reported on click.
     */
    private void initViewHolderData() {
        viewHolderDataMap.clear();
        ChannelViewHolderData wxData = new ChannelViewHolderData();
        wxData.title = "分享小程序";
        wxData.selectedLogoRes = R.drawable.channel_block_wx_selected_logo;
        wxData.unselectedLogoRes = R.drawable.channel_block_wx_unselected_logo;
        viewHolderDataMap.put(EcShareChannel.WX, wxData);


        ChannelViewHolderData posterData = new ChannelViewHolderData();
        posterData.title = "分享海报";
        posterData.selectedLogoRes = R.drawable.channel_block_poster_selected_logo;
        posterData.unselectedLogoRes = R.drawable.channel_block_poster_unselected_logo;
        viewHolderDataMap.put(EcShareChannel.POSTER, posterData);

        ChannelViewHolderData normalChannel = new ChannelViewHolderData();
        normalChannel.title = "分享链接";
        normalChannel.selectedLogoRes = R.drawable.channel_block_noraml_selected_logo;
        normalChannel.unselectedLogoRes = R.drawable.channel_block_normal_unselected_logo;
        viewHolderDataMap.put(EcShareChannel.NORMAL_CHANNEL, normalChannel);

        ChannelViewHolderData qbPoster = new ChannelViewHolderData();
        qbPoster.title = "分享海报";
        qbPoster.selectedLogoRes = R.drawable.channel_block_poster_selected_logo;
        qbPoster.unselectedLogoRes = R.drawable.channel_block_poster_unselected_logo;
        viewHolderDataMap.put(EcShareChannel.QB_POSTER, qbPoster);
    }
}
