/*
 * Shows and refreshes the anchor's location on the prepare page. A single LocResult is changed in
 * place and handed back to LocationComponent after each change, with its status moving among
 * LOCATING, SUCCESS, FAILED and NO_PERMISSION. A click on the slot re-requests the location after
 * a failure, or opens the permission dialog when permission is missing. A LocationPermissionEvent
 * either marks NO_PERMISSION or starts a request. A successful fix also copies the city and
 * coordinates into the LivePrepareBizContext.
 */
package com.tencent.ilive.pages.liveprepare.bizmodule;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.location.LocationInfo;
import com.tencent.falco.base.libapi.location.LocationInterface;
import com.tencent.falco.base.libapi.location.LocationListener;
import com.tencent.ilive.anchor.R;
import com.tencent.ilive.enginemanager.BizEngineMgr;
import com.tencent.ilive.locationcomponent_interface.LocationComponent;
import com.tencent.ilive.locationcomponent_interface.OnClickViewListener;
import com.tencent.ilive.locationcomponent_interface.model.LocResult;
import com.tencent.ilive.pages.liveprepare.LivePrepareBizContext;
import com.tencent.ilive.pages.liveprepare.events.LocationPermissionEvent;

public class LocationModule extends LivePrepareBaseModule {

    private final String logTag = "LocationModule";

    private LocationComponent locationComponent;
    private LocationInterface locationInterface;
    private LocResult locResult;

    @Override
    public void onCreate(Context context) {
        super.onCreate(context);
        // One shared LocResult whose fields are overwritten on each result rather than replaced.
        locResult = new LocResult();
        locationInterface = BizEngineMgr.getInstance().getLiveEngine().getService(LocationInterface.class);
        locationComponent = getComponentFactory().getComponent(LocationComponent.class)
                .setRootView(getRootView().findViewById(R.id.location_slot))
                .build();

        locationComponent.setClickListener(new OnClickViewListener() {
            @Override
            public void onClick() {
                // Clicks while locating or after a success are ignored; only the two failure
                // states react, and both are reported before acting.
                if (locResult.status == LocResult.Status.FAILED || locResult.status == LocResult.Status.NO_PERMISSION) {
                    reportLocationClick();
                    if(locResult.status == LocResult.Status.NO_PERMISSION) {
                        locationComponent.showPermissionDialog();
                    } else {
                        requestLocation();
                    }
                }
            }
        });


        getEvent().observe(LocationPermissionEvent.class, new Observer<LocationPermissionEvent>() {
            @Override
            public void onChanged(@Nullable LocationPermissionEvent event) {
                // Any grant result other than PERMISSION_DENIED, such as PERMISSION_GRANTED,
                // starts a location request.
                if (event.grantResult == PackageManager.PERMISSION_DENIED) {
                    getLog().i(logTag, "LocationPermissionEvent=DENIED");
                    locResult.status = LocResult.Status.NO_PERMISSION;
                    locationComponent.showLocResult(locResult);
                } else {
                    getLog().i(logTag, "LocationPermissionEvent=GRANTED");
                    requestLocation();
                }
            }
        });

        // Visibility is read once, at creation, from VisibilityConfig under the key "location".
        if(VisibilityConfig.isModuleVisible("location")) {
            locationComponent.setLayoutVisible(true);
        } else {
            locationComponent.setLayoutVisible(false);
        }
    }



    private void reportLocationClick() {
        DataReportInterface dataReport = BizEngineMgr.getInstance().getLiveEngine()
                .getService(DataReportInterface.class);
        // zt_str1 is 1 when the click came from the no-permission state and 2 when it came from a
        // failed lookup.
        sendReport(dataReport.newReportTask()
                .setPage("setting_page").setPageDesc("开播准备页面").setModule("location").setModuleDesc("定位")
                .setActType("click").setActTypeDesc("开启定位").addKeyValue("zt_str1", locResult.status == LocResult.Status.NO_PERMISSION ? 1 : 2));
    }

    public void requestLocation() {
        // While a request is LOCATING, further calls return early, so only one request runs at a
        // time until a result arrives.
        if (locResult.status == LocResult.Status.LOCATING) {
            return;
        }
        locResult.status = LocResult.Status.LOCATING;
        // The component is shown the LOCATING state before the listener is installed.
        locationComponent.showLocResult(locResult);

        // Both callbacks share handleLocationResult, so whether the status becomes SUCCESS or
        // FAILED depends only on the contents of info.
        locationInterface.setLocationListener(new LocationListener() {
            @Override
            public void onLocationChanged(LocationInfo info) {
                getLog().i(logTag, "sendLocationRequest onSuccess");
                handleLocationResult(info);

            }

            @Override
            public void onLocationUpdate(LocationInfo info) {
                getLog().i(logTag, "sendLocationRequest onFail");
                handleLocationResult(info);
            }

            // A non-null info with city, latitude and longitude all non-empty gives SUCCESS; a
            // null info or any empty field gives FAILED, with all three text fields cleared.
            private void handleLocationResult(LocationInfo info) {
                String city = null;
                String lat = null;
                String lng = null;
                if (info != null) {
                    city = info.getCity();
                    lat = info.getLatitude();
                    lng = info.getLongitude();
                }
                getLog().i(logTag, "city = " + city + ", lng = " + lng + ", lat = " + lat);
                if (!TextUtils.isEmpty(city) && !TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lng)) {
                    locResult.status = LocResult.Status.SUCCESS;
                    // text carries the city, reasonText the latitude and detailText the longitude.
                    locResult.text = city;
                    locResult.reasonText = lat;
                    locResult.detailText = lng;

                    // The context is cast to LivePrepareBizContext and receives latitude,
                    // longitude and city in subjectName, description and locationName; this step
                    // is skipped when no context is set.
                    if (getBizModuleContext() != null) {
                        ((LivePrepareBizContext)getBizModuleContext()).subjectName = lat;
                        ((LivePrepareBizContext)getBizModuleContext()).description = lng;
                        ((LivePrepareBizContext)getBizModuleContext()).locationName = city;
                    }
                } else {
                    locResult.status = LocResult.Status.FAILED;
                    locResult.text = null;
                    locResult.reasonText = null;
                    locResult.detailText = null;
                }
                // Runs on both branches and ends the LOCATING state, so a later click can retry.
                locationComponent.showLocResult(locResult);
            }
        });
    }
}
