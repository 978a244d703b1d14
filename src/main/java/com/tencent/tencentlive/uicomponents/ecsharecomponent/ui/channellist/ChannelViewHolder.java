/*
 * A single share-channel tile. At construction it finds its logo and title views and sets the
 * title once from its ChannelViewHolderData. bindSelection then swaps the background and the logo
 * between selected and unselected resources, depending on whether this tile's channel is the
 * selected one.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.channellist;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;

public class ChannelViewHolder extends RecyclerView.ViewHolder {

    private EcShareChannel channel;
    private View rootView;
    private TextView titleView;
    private ImageView logoView;

    private ChannelViewHolderData data;

    public ChannelViewHolder(@NonNull View itemView, EcShareChannel channel, ChannelViewHolderData data) {
        super(itemView);
        this.channel = channel;
        this.rootView = itemView;
        this.data = data;
        bindViews();
    }

    private void bindViews () {
        logoView = rootView.findViewById(R.id.channel_logo);
        titleView = rootView.findViewById(R.id.channel_title);

        // data must be non-null here; the title is set only once because a holder's channel never
        // changes.
        titleView.setText(data.title);
    }


    public void bindSelection(EcShareChannel selectedChannel) {
        // The channels are compared by value rather than by identity, so any channel that shares
        // this value also draws this tile as selected.
        if (channel.getValue() == selectedChannel.getValue()) {
            rootView.setBackgroundResource(R.drawable.share_channel_block_selected);
            logoView.setImageResource(data.selectedLogoRes);
        } else {
            rootView.setBackgroundResource(R.drawable.channel_share_block_unselected_bkg);
            logoView.setImageResource(data.unselectedLogoRes);
        }
    }
}
