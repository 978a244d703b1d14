/*
 * Builds report Bundles from a RoomContext: buildSubscribeBundle for the current room and
 * buildLinkBundle for a linked anchor. A null context yields an empty Bundle.
 */
package com.tencent.now.app.room.helper;

import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.now.app.AppRuntime;
import com.tencent.now.app.videoroom.logic.RoomContext;
import com.tencent.now.framework.report.RoomReportMgr;

public class SubscribeReportUtil {
    public static Bundle buildSubscribeBundle(long roomid, RoomContext mContext) {

        Bundle bundle = new Bundle();
        if (mContext != null) {
            bundle.putLong("anchor", mContext.getAnchorId());
            // position is reported only when refererType is 1; otherwise -10000 is sent.
            bundle.putInt("position",
                    mContext.initArgs != null && 1 == mContext.initArgs.refererType ?
                            mContext.initArgs.selectedIndex : -10000);
            // obj1 is 0 when the given roomid equals the anchor id and 1 otherwise.
            bundle.putInt("obj1", (mContext.getAnchorId() == roomid) ? 0 : 1);
            if (mContext.initArgs != null) {
                bundle.putInt("referer_id", mContext.initArgs.refererType);
            }

            bundle.putLong("roomid", mContext.getMainRoomId());
            // Room types 3001, 2001, 5001 and 9001 map to res2 values 5, 4, 7 and 10; any other
            // type writes no res2.
            switch (mContext.roomType) {
                case 3001:
                    bundle.putInt("res2", 5);
                    break;
                case 2001:
                    bundle.putInt("res2", 4);
                    break;
                case 5001:
                    bundle.putInt("res2", 7);
                    break;
                case 9001:
                    bundle.putInt("res2", 10);
                    // Type 9001 needs linkMicUserInfo to be non-null, because its uid is read
                    // without a check.
                    bundle.putLong("res6", mContext.linkMicUserInfo.uid);
                    break;
            }

            if (mContext.initArgs != null && mContext.initArgs.extras != null) {
                // A missing key defaults to an empty string, so the ad sign is copied only when
                // extras holds a non-empty one.
                String adSign = mContext.initArgs.extras.getString("advertising_sign", "");
                if (!TextUtils.isEmpty(adSign)) {
                    bundle.putString("advertising_sign", adSign);
                }
            }
        }

        return bundle;
    }

    public static Bundle buildLinkBundle(long subRoomId, RoomContext mContext) {
        Bundle bundle = new Bundle();
        if (mContext != null) {
            bundle.putLong("anchor", mContext.getAnchorId());
            bundle.putInt("position",
                    mContext.initArgs != null && 1 == mContext.initArgs.refererType ?
                            mContext.initArgs.selectedIndex : -10000);
            if (mContext.initArgs != null) {
                bundle.putInt("referer_id", mContext.initArgs.refererType);
            }
            // Unlike buildSubscribeBundle, this writes no obj1 or roomid and fixes res2 at 10.
            // res6 comes from RoomReportMgr's link anchor uid rather than from the context.
            bundle.putInt("res2", 10);
            bundle.putLong("res6",
                    AppRuntime.getComponent(RoomReportMgr.class).getLinkAnchorUid());

            if (mContext.initArgs != null && mContext.initArgs.extras != null) {
                String adSign = mContext.initArgs.extras.getString("advertising_sign", "");
                if (!TextUtils.isEmpty(adSign)) {
                    bundle.putString("advertising_sign", adSign);
                }
            }
        }

        return bundle;
    }
}
