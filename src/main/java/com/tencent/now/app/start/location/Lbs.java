package com.tencent.now.app.start.location;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.hy.common.store.StoreMgr;
import com.tencent.now.app.AppRuntime;

/**
 * The place of the start-live page: found once when the page opens, shown on the views bound last,
 * and sent with the start request. The last address found is kept under "LBS.ADDRESS" (the
 * developer screen clears it) and shown until a fresh fix arrives.
 */
public class Lbs {

    private static final String KEY_ADDRESS = "LBS.ADDRESS";

    private LocationInfo lbsInfo;
    private TextView lbsText;
    private ImageView lbsIcon;
    private boolean released;

    public void init(Activity activity) {
        released = false;
        AppRuntime.getComponent(TLocationManager.class).sendLocationRequest(new LocationListener() {
            @Override
            public void onLocationUpdated(LocationInfo locationInfo) {
                if (released) {
                    return;
                }
                lbsInfo = locationInfo;
                String address = toAddress(locationInfo);
                if (!TextUtils.isEmpty(address)) {
                    StoreMgr.put(KEY_ADDRESS, address);
                }
                show();
            }

            @Override
            public void onLocationFailed(LocationInfo locationInfo) {
                if (!released) {
                    show();
                }
            }
        });
    }

    public void bindViews(TextView lbsText, ImageView lbsIcon) {
        this.lbsText = lbsText;
        this.lbsIcon = lbsIcon;
        show();
    }

    /** The place found on this page, null while none is. */
    public LocationInfo getLbsInfo() {
        return lbsInfo;
    }

    public void release() {
        released = true;
        lbsText = null;
        lbsIcon = null;
    }

    private static String toAddress(LocationInfo info) {
        if (info.isCityEmpty()) {
            return info.getPlaceName();
        }
        return info.isPlaceEmpty() ? info.getCity() : info.getCity() + "·" + info.getPlaceName();
    }

    private void show() {
        String address = StoreMgr.get(KEY_ADDRESS, "");
        if (lbsText != null && !TextUtils.isEmpty(address)) {
            lbsText.setText(address);
        }
        if (lbsIcon != null) {
            lbsIcon.setSelected(!TextUtils.isEmpty(address));
        }
    }
}
