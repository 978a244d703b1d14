/*
 * Builds the room cover component and connects it to host services through an adapter. build()
 * first stores the start-live service in a public field. The adapter's user id and room id read
 * the applied room info from that field on each call, falling back to an empty string or 0 when
 * there is none. The crop layout mode comes from the start_live_cover live config, which turns its
 * CropRatios list into a small integer code. Image loading, reporting, toasts, logging and config
 * come from the app accessor, while login and start-live come from the user accessor.
 */
package com.tencent.ilive.components.covercomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.imageloader.ImageLoaderInterface;
import com.tencent.falco.base.libapi.log.LogInterface;
import com.tencent.falco.base.libapi.login.LoginServiceInterface;
import com.tencent.falco.base.libapi.toast.ToastInterface;
import com.tencent.ilive.base.component.BaseComponentBuilder;
import com.tencent.ilive.covercomponent.CoverComponentImpl;
import com.tencent.ilive.covercomponent_interface.CoverComponent;
import com.tencent.ilive.covercomponent_interface.CoverComponentAdapter;
import com.tencent.ilivesdk.liveconfigservice_interface.LiveConfigServiceInterface;
import com.tencent.ilivesdk.startliveservice_interface.StartLiveServiceInterface;

import org.json.JSONArray;
import org.json.JSONObject;

/**
  房间封面设置组件
 */
public class CoverCreateBuilder extends BaseComponentBuilder {
    /**
     * Written at the start of build(), before the adapter that reads it is created.
     */
    public StartLiveServiceInterface startLiveService;

    @Override
    public Object build() {
        startLiveService = getUserServiceAccessor().getService(StartLiveServiceInterface.class);

        CoverComponent coverComponent = new CoverComponentImpl();
        coverComponent.setAdapter(new CoverComponentAdapter() {
            @Override
            public ImageLoaderInterface getImageLoader() {
                return getAppAccessor().getService(ImageLoaderInterface.class);
            }

            @Override
            public String getUserId() {
                // getLiveApplyRoomInfo() is called twice, once for the null check and once to read
                // userId.
                return startLiveService.getLiveApplyRoomInfo() == null ? "" : startLiveService.getLiveApplyRoomInfo().userId;
            }

            @Override
            public DataReportInterface getDataReport() {
                return getAppAccessor().getService(DataReportInterface.class);
            }

            // Maps the configured crop ratios to a crop mode value
            @Override
            public int getCoverLayoutMode() {
                JSONObject config = getAppAccessor().getService(LiveConfigServiceInterface.class).getJsonObject("start_live_cover");
                getLogger().i("CoverCreateBuilder", "config = " + config);
                // A missing config gives 6, the same code as a CropRatios list with zero entries
                // or with three or more.
                if (config == null) {
                    return 6;
                }
                try {
                    JSONArray array = config.getJSONArray("CropRatios");
                    // With one entry, CropRatio_1_1 gives 0, CropRatio_3_4 gives 3 and
                    // CropRatio_16_9 gives 5; any other name falls through to the final return 0.
                    if (array.length() == 1) {
                        String text = array.getString(0);
                        if ("CropRatio_1_1".equals(text)) {
                            return 0;
                        } else if ("CropRatio_3_4".equals(text)) {
                            return 3;
                        } else if ("CropRatio_16_9".equals(text)) {
                            return 5;
                        }
                    } else if (array.length() == 2) {
                        String text1 = array.getString(0);
                        String text2 = array.getString(1);
                        // Pairs match in either order, so [CropRatio_16_9, CropRatio_1_1] gives 2,
                        // just as the reverse does.
                        if (("CropRatio_1_1".equals(text1) && "CropRatio_3_4".equals(text2)) || ("CropRatio_1_1".equals(text2) && "CropRatio_3_4".equals(text1))) {
                            return 1;
                        } else if (("CropRatio_1_1".equals(text1) && "CropRatio_16_9".equals(text2)) || ("CropRatio_1_1".equals(text2) && "CropRatio_16_9".equals(text1))) {
                            return 2;
                        } else if (("CropRatio_3_4".equals(text1) && "CropRatio_16_9".equals(text2)) || ("CropRatio_3_4".equals(text2) && "CropRatio_16_9".equals(text1))) {
                            return 4;
                        } else {
                            return 0;
                        }
                    } else {
                        return 6;
                    }
                } catch (Exception e) {
                    getLogger().e("CoverCreateBuilder", "e = " + e);
                }

                return 0;
            }

            @Override
            public long getRoomId() {
                // Gives 0 as the room id when the start-live service has no applied room info.
                return startLiveService.getLiveApplyRoomInfo() == null ? 0 : startLiveService.getLiveApplyRoomInfo().roomId;
            }

            @Override
            public ToastInterface getToast() {
                return getAppAccessor().getService(ToastInterface.class);
            }

            @Override
            public LogInterface getLogger() {
                return getAppAccessor().getService(LogInterface.class);
            }

            @Override
            public LoginServiceInterface getLoginService() {
                return getUserServiceAccessor().getService(LoginServiceInterface.class);
            }
        });

        return coverComponent;
    }


}
