/*
 * Bottom sheet, anchored to the right edge in landscape, that lists share channels in a two-column
 * grid and forwards the picked channel to EcShareContent. Picking WX only reveals a WeChat button
 * block; tapping that block performs the share and closes the sheet. Poster channels share and
 * close at once, while NORMAL_CHANNEL hands control to the listener and hides the block. The
 * listener is told to close its SDK share fragment on WX and poster picks and again on every
 * dismiss.
 */
package com.tencent.tencentlive.uicomponents.ecsharecomponent.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.dialog.HalfDialogBase;
import com.tencent.tencentlive.R;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.EcShareListener;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.model.EcShareChannel;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.channellist.ChannelListAdapter;
import com.tencent.tencentlive.uicomponents.ecsharecomponent.ui.channellist.SpacesItemDecoration;

public class EcShareDialog extends HalfDialogBase {


    public Context context;
    public RecyclerView channelList;
    public ViewGroup shareOptZone;
    public ViewGroup wxShareBtnBlock;
    public View contentView;
    /**
     * Passed to ChannelListAdapter when the view is created, so it only takes effect if set before
     * that.
     */
    public boolean showAll;


    /**
     * Must be set before a WX or poster share starts, because it is used without a null check.
     */
    public EcShareContent shareContent;
    public EcShareListener listener;

    public EcShareDialog(Context context) {
        this.context = context;
    }


    public void setListener(EcShareListener listener) {
        this.listener = listener;
    }

    public void setShareContent(EcShareContent shareContent) {
        this.shareContent = shareContent;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /**
     * Called by the adapter for each channel tap; UNKNOWN and QR_CODE match no branch and are
     * ignored.
     */
    public final void onChannelSelected(final EcShareChannel channel) {
        if (channel == EcShareChannel.WX) {
            if (this.listener != null) {
                this.listener.needCloseSdkShareFragment();
            }
            // WX is a two-step flow: the actual share waits for a tap on this block, which is
            // wired up in onCreateView.
            this.wxShareBtnBlock.setVisibility(View.VISIBLE);
        } else if (channel == EcShareChannel.POSTER) {
            if (this.listener != null) {
                this.listener.needCloseSdkShareFragment();
                this.listener.onClickChannelBlock(channel);
            }
            // Poster channels share right away; EcShareContent opens the poster dialog while this
            // sheet closes.
            shareContent.share(channel);
            this.dismiss();
        } else if (channel == EcShareChannel.NORMAL_CHANNEL) {
            if (this.listener != null) {
                this.listener.onClickShareChannel();
            }
            // Hides the WeChat block in case an earlier WX pick had revealed it.
            this.wxShareBtnBlock.setVisibility(View.GONE);
        } else if (channel == EcShareChannel.QB_POSTER) {
            if (this.listener != null) {
                this.listener.needCloseSdkShareFragment();
                this.listener.onClickChannelBlock(channel);
            }
            shareContent.share(channel);
            this.dismiss();
        }

    }


    @Override
    public boolean isLandscape() {
        return !UIUtil.isScreenPortrait(getContext());
    }

    @Override
    public int getWidthDp() {
        return 375;
    }

    @Override
    public int getHeightDp() {
        // -2 is the value of ViewGroup.LayoutParams.WRAP_CONTENT.
        return -2;
    }

    @Override
    public int getThemeStyle() {
        return R.style.share_dialog_Theme;
    }

    @Override
    public int getAnimationStyle() {
        return R.style.LinkMicOperateAnimationStyle;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is picked by orientation at creation time; both layouts must contain the
        // channel list, option zone and WeChat block ids.
        if (UIUtil.isScreenPortrait(this.context)) {
            this.contentView = inflater.inflate(R.layout.layout_multi_share_dialog, container, false);
        } else {
            this.contentView = inflater.inflate(R.layout.layout_multi_share_landscape_dialog, container, false);
        }
        this.channelList = contentView.findViewById(R.id.share_channel_list);
        this.shareOptZone = (ViewGroup) contentView.findViewById(R.id.share_opt_zone);
        this.wxShareBtnBlock = (ViewGroup) contentView.findViewById(R.id.wx_share_btn_block);
        // Second step of the WX flow that onChannelSelected starts.
        this.wxShareBtnBlock.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (EcShareDialog.this.listener != null) {
                            EcShareDialog.this.listener.onClickChannelBlock(EcShareChannel.WX);
                        }

                        EcShareDialog.this.shareContent.share(EcShareChannel.WX);
                        EcShareDialog.this.dismiss();
                    }
                }
        );

        // The adapter reads showAll only here; later setShowAll calls do not rebuild it.
        final ChannelListAdapter adapter = new ChannelListAdapter(context, showAll);
        adapter.setListener(new ChannelListAdapter.ChannelListListener() {
            @Override
            public void onChannelClick(EcShareChannel channel) {
                onChannelSelected(channel);
            }

            @Override
            public void onDescClick() {
            }
        });
        this.channelList.setAdapter(adapter);


        GridLayoutManager layoutManager = new GridLayoutManager(context, 2);
        layoutManager.setSpanSizeLookup(
                new GridLayoutManager.SpanSizeLookup() {
                    @Override
                    public int getSpanSize(int position) {
                        // Positions 0 and 3 span both columns and the rest take one, e.g. items 0
                        // to 5 lay out as full, half+half, full, half+half.
                        return position != 0 && position != 3 ? 1 : 2;
                    }
                }
        );

        this.channelList.setLayoutManager(layoutManager);
        this.channelList.addItemDecoration(new SpacesItemDecoration(2, UIUtil.dpToPx(context, 165.0F)));
        return this.contentView;
    }

    @Override
    public void applyGravity(Window window) {
        // Landscape sheets sit at the right edge and portrait ones at the bottom.
        if (isLandscape()) {
            window.setGravity(Gravity.RIGHT);
        } else {
            window.setGravity(Gravity.BOTTOM);
        }
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Runs on every dismiss, including those that follow a share, so needCloseSdkShareFragment
        // can be called twice for one WX or poster pick.
        if (null != listener) {
            listener.needCloseSdkShareFragment();
        }
    }
}
