/*
 * Adds a centred 36 dp gift button to the request's container on cmd 0. When the request's "extra"
 * map carries a room id, it also asks SvrConfig for that room's icon style. The callback may
 * replace the default gift drawable with a server-supplied image, loaded through Universal Image
 * Loader with displayOptions. A tap needs a logged-in user: otherwise a toast asks them to log in,
 * and if so OperatorEvent 4 is posted and the click is reported.
 */
package com.tencent.now.app.room.bizplugin.operatorplugin.ext;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.tencent.component.core.event.EventCenter;
import com.tencent.component.core.extension.ExtensionData;
import com.tencent.misc.utils.DeviceManager;
import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.misc.ui.UIUtil;
import com.tencent.now.app.room.bizplugin.operatorplugin.OperatorEvent;
import com.tencent.now.app.room.bizplugin.operatorplugin.SvrConfig;
import com.tencent.now.framework.report.CommonReportHelper;
import com.tencent.pbroomextra.PBRoomExtra;
import com.tencent.room.R;

import java.util.Map;

class GiftButton
    implements View.OnClickListener
{
    /**
     * Shared options: memory and disk caching, RGB_565 bitmaps, the default gift drawable for an
     * empty URL, while loading and on failure, and a 200 ms fade-in.
     */
    public static final DisplayImageOptions displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).bitmapConfig(Bitmap.Config.RGB_565).showImageForEmptyUri(R.drawable.bg_btn_room_gift).showImageOnLoading(R.drawable.bg_btn_room_gift).showImageOnFail(R.drawable.bg_btn_room_gift).displayer(new FadeInBitmapDisplayer(200)).build();
    /**
     * 0 while the default icon applies, 1 once the server asked for a custom icon; only the
     * room-icon callback writes it.
     */
    int giftIconState = 0;
    View iconView;
    SvrConfig svrConfig = new SvrConfig();

    public GiftButton()
    {
    }

    public void handleGiftCmd(Context context, ExtensionData data)
    {
        if (data.getInt("cmd", 65535) != 0)
            return;
        FrameLayout localFrameLayout = (FrameLayout)data.get("container");
        this.iconView = new ImageView(context);
        this.iconView.setBackgroundResource(R.drawable.bg_btn_room_gift);
        int i = DeviceManager.dip2px(AppRuntime.getContext(), 36.0F);
        FrameLayout.LayoutParams localLayoutParams = new FrameLayout.LayoutParams(i, i);
        localLayoutParams.gravity = Gravity.CENTER;
        this.iconView.setLayoutParams(localLayoutParams);
        this.iconView.setOnClickListener(this);
        localFrameLayout.addView(this.iconView);
        data.putBoolean("view_added", true);
        if (data.get("extra") != null)
        {
            Map localMap = (Map)data.get("extra");
            // Without a room id no query is made, so the default drawable stays.
            if (localMap.get("roomid") != null)
            {
                this.svrConfig.queryRoomIcon((Long)localMap.get("roomid"), new SvrConfig.OnCallback()
                {
                    @Override
                    public void onRoomIcon(int result, PBRoomExtra.IconStyle iconStyle)
                    {
                        // A non-zero result or a missing style returns at once, leaving the icon
                        // and state untouched.
                        if ((result == 0) && (iconStyle != null))
                        {
                            // display 1 resets the state to 0 but does not reload or replace the
                            // image the view already shows.
                            if (iconStyle.gift_icon.display.get() == 1)
                                GiftButton.this.giftIconState = 0;
                        }
                        else
                            return;
                        // display 2 means the server supplies a custom icon
                        if (iconStyle.gift_icon.display.get() == 2)
                        {
                            GiftButton.this.giftIconState = 1;
                            // Example: display 2 with a URL sets the state to 1 and loads that URL
                            // into iconView; a null URL changes only the state.
                            GiftButton.this.loadGiftIcon(iconStyle.gift_icon.icon_url.get());
                        }
                    }
                });
            }
        }
    }

    @Override
    public void onClick(View view)
    {
        if (!AppRuntime.getLoginManager().isLoggedIn())
        {
            // Logged-out users get this toast, and no event is posted and no click is reported.
            UIUtil.showToastWithType("请登录！", true, 1);
            return;
        }
        EventCenter.post(new OperatorEvent(4));
        CommonReportHelper.reportRecordClick(4, 1);
    }

    void loadGiftIcon(String url)
    {
        // iconView is only ever assigned an ImageView, so the cast holds once handleGiftCmd has
        // run.
        if (url != null)
            ImageLoader.getInstance().displayImage(url, (ImageView)this.iconView, displayOptions);
    }
}
