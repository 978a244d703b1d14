/*
 * Draws a room background from two image views, a top image and a bottom image, inflated from a
 * ViewStub in onCreate. fetchBackground sends a GetLiveBackground request carrying the user's uid
 * and the room id, and stores the returned image URLs: one top URL for the normal layout, and a
 * top and bottom URL for the link-mic layout. After a parsed response with a background, and
 * whenever setLinkMicMode actually changes the mode, the layout matching linkMicActive is redrawn
 * from those stored URLs. bind must come before fetchBackground, because the fetch dereferences
 * the adapter. The image views must exist for any drawing; after onDestroy nulls them, drawing and
 * fetch responses are dropped.
 */
package com.tencent.tencentlive.uicomponents.nestbackground;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.google.protobuf.nano.InvalidProtocolBufferNanoException;
import com.google.protobuf.nano.MessageNano;
import com.tencent.falco.base.libapi.channel.ChannelCallback;
import com.tencent.falco.utils.UIUtil;
import com.tencent.ilive.uicomponent.UIBaseComponent;
import com.tencent.tencentlive.R;
import com.tencent.trpcprotocol.ilive.iliveNestConfigSvr.iliveNestConfigSvr.nano.GetLiveBackgroundReq;
import com.tencent.trpcprotocol.ilive.iliveNestConfigSvr.iliveNestConfigSvr.nano.GetLiveBackgroundRsp;

public class NestBgComponentImpl extends UIBaseComponent implements NestBgComponent {

    // UI相关
    public ImageView topImage;
    public ImageView bottomImage;
    /**
     * Written only by a fetch response; it stays null until one arrives, and an empty value makes
     * the normal layout hide the top image.
     */
    public String normalTopImgUrl;
    /**
     * Set together with linkMicBottomImgUrl, and only when the response has a non-empty link-mic
     * top picture; the bottom URL may still be empty.
     */
    public String linkMicTopImgUrl;
    public String linkMicBottomImgUrl;

    public Context context;
    /**
     * Starts false; setLinkMicMode compares against it so repeated calls do nothing, and the fetch
     * callback reads it to pick which layout to draw.
     */
    public boolean linkMicActive = false;

    /**
     * Null until bind is called; fetchBackground and its callbacks use it without a null check.
     */
    public NestBgComponentAdapter adapter;

    @Override
    public void onCreate(View rootView) {
        super.onCreate(rootView);

        // rootView must be a ViewStub whose inflated layout root is a RelativeLayout, otherwise
        // these casts throw ClassCastException.
        ViewStub viewStub = (ViewStub) rootView;
        viewStub.setLayoutResource(R.layout.layout_nest_background);
        RelativeLayout layoutRoot = (RelativeLayout) viewStub.inflate();
        topImage = layoutRoot.findViewById(R.id.img_nest_bg_top);
        bottomImage = layoutRoot.findViewById(R.id.img_nest_bg_bottom);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // With the views nulled, the show methods and the fetch callback skip their work after
        // destroy.
        topImage = null;
        bottomImage = null;
    }

    @Override
    public void bind(Context context,  NestBgComponentAdapter adapter) {
        this.adapter = adapter;
        this.context = context;
    }

    @Override
    public void setLinkMicMode(boolean on) {
        // The early return means setLinkMicMode(false) on a fresh component does nothing, so the
        // normal layout is first drawn by a fetch response, not here.
        if (linkMicActive == on) {
            return;
        }
        linkMicActive = on;
        if (on) {
            showLinkMicLayout();
        } else {
            showNormalLayout();
        }
    }

    public final void showLinkMicLayout() {
        // Both views are required, so before onCreate or after onDestroy nothing is drawn.
        if (topImage != null && bottomImage != null) {
            // With no link-mic top URL the top image keeps whatever height, visibility and picture
            // it had before.
            if (!TextUtils.isEmpty(linkMicTopImgUrl)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
                int size = UIUtil.dpToPx(context, 150.0F);
                layoutParams.height = size;
                topImage.setLayoutParams(layoutParams);
                topImage.setVisibility(View.VISIBLE);
                getImageLoader().displayImage(linkMicTopImgUrl, topImage);
            }
            if (!TextUtils.isEmpty(linkMicBottomImgUrl)) {
                // The bottom image sits below a block of half the screen width with a 1.44 height
                // ratio, plus the 150 dp top image. Example: on a 1080 px screen, width 540 gives
                // height 777 (777.6 truncated); if dpToPx(150) returns 450, topMargin is 1227 px.
                int original_width = UIUtil.getScreenWidth(context) / 2;
                int original_height = (int) (original_width * 1.44);
                int marginTop = original_height + UIUtil.dpToPx(context, 150.0F);

                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) bottomImage.getLayoutParams();
                layoutParams.topMargin = marginTop;
                bottomImage.setLayoutParams(layoutParams);
                bottomImage.setVisibility(View.VISIBLE);
                getImageLoader().displayImage(linkMicBottomImgUrl, bottomImage);
            }
        }
    }

    public final void showNormalLayout() {
        if (topImage != null && bottomImage != null) {
            // WRAP_CONTENT undoes the fixed 150 dp height that the link-mic layout sets.
            if (!TextUtils.isEmpty(normalTopImgUrl)) {
                RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) topImage.getLayoutParams();
                layoutParams.height = RelativeLayout.LayoutParams.WRAP_CONTENT;
                topImage.setLayoutParams(layoutParams);
                topImage.setVisibility(View.VISIBLE);
                getImageLoader().displayImage(normalTopImgUrl, topImage);
            } else {
                // Clearing the drawable keeps an earlier image from reappearing if the view is
                // later made visible again.
                topImage.setImageDrawable(null);
                topImage.setVisibility(View.GONE);
            }
            // The normal layout hides and clears the bottom image in every case, whether or not a
            // top URL exists.
            bottomImage.setVisibility(View.GONE);
            bottomImage.setImageDrawable(null);
        }
    }

    @Override
    public void fetchBackground() {
        GetLiveBackgroundReq req = new GetLiveBackgroundReq();
        // Fails with a NullPointerException if bind has not been called yet.
        req.uid = adapter.getLoginService().getLoginInfo().uid;
        req.roomID = adapter.getRoomId();
        byte[] bs = MessageNano.toByteArray(req);
        adapter.getChannel().sendTrpc("ilive-ilive_nest_config_svr-ilive_nest_config_svr", "GetLiveBackground", bs, new ChannelCallback() {
            @Override
            public void onRecv(byte[] bytes) {
                // A null topImage means the view is not yet created or is already destroyed, so
                // the response is dropped entirely and no URLs are stored.
                if (topImage == null) {
                    return;
                }
                try {
                    GetLiveBackgroundRsp rsp = GetLiveBackgroundRsp.parseFrom(bytes);
                    if (rsp.backGround == null) {
                        adapter.getLogger().i("NestBgComponentImpl", "onEnterRoom-> onRecv-> rsp.backGround is null");
                        return;
                    }
                    // A missing or empty vertical picture leaves any earlier normalTopImgUrl in
                    // place rather than clearing it.
                    if (rsp.backGround.verticalScreenPic != null && !TextUtils.isEmpty(rsp.backGround.verticalScreenPic.topPic)) {
                        normalTopImgUrl = rsp.backGround.verticalScreenPic.topPic;
                        adapter.getLogger().i("NestBgComponentImpl", "onEnterRoom-> onRecv-> got pic url from verticalScreenPic, normalTopImgUrl=" + normalTopImgUrl);
                    }

                    // The bottom URL is only taken together with a non-empty top URL; if the top
                    // is empty, both earlier link-mic URLs are kept.
                    if (rsp.backGround.linkMicScreenPic != null && !TextUtils.isEmpty(rsp.backGround.linkMicScreenPic.topPic)) {
                        linkMicTopImgUrl = rsp.backGround.linkMicScreenPic.topPic;
                        linkMicBottomImgUrl = rsp.backGround.linkMicScreenPic.bottomPic;
                        adapter.getLogger().i("NestBgComponentImpl", "onEnterRoom-> onRecv-> got pic url from linkMicScreenPic" +
                                ", linkMicTopImgUrl=" + linkMicTopImgUrl + ", linkMicBottomImgUrl=" + linkMicBottomImgUrl);
                    }

                    // Every parsed response with a background redraws the layout matching
                    // linkMicActive.
                    if (linkMicActive) {
                        showLinkMicLayout();
                    } else {
                        showNormalLayout();
                    }
                } catch (InvalidProtocolBufferNanoException e) {
                    e.printStackTrace();
                    adapter.getLogger().e("NestBgComponentImpl", "onEnterRoom-> onRecv-> parse exception: " + e.toString());
                }
            }

            @Override
            public void onError(boolean b, int i, String s) {
                // A failed or timed-out request is only logged; nothing is retried and the current
                // layout stays as it is.
                adapter.getLogger().e("NestBgComponentImpl", "onEnterRoom-> onError-> isTimeOut=" + b + ", errCode=" + i + ", errMsg=" + s);
            }
        });
    }
}
