package com.tencent.falco.base.libapi.hostproxy;

import android.os.Bundle;

import java.util.Map;

public interface HostReportInterface {


    /**
     * format report event
     *
     * @param eventCode  event code
     * @param screenData extra Data used for upload.
     * @return format data
     */
    String formatEvent(String eventCode, Bundle screenData);

    /**
     * Parameters for one event, as opposed to getCommonParams, which takes no event code.
     */
    Map<String, String> getEventParams(String eventCode);

    /**
     * EventCode and BundleKey hold no members here, so they serve only as namespaces.
     */
    public static final class EventCode {
    }

    public final static class BundleKey {
    }

    /**
     * get report in build-in info
     *
     * @return key-value set
     */
    Map<String, String> getCommonParams();

    //返回true为正常的上报，false为不上报
    boolean isEnabled();
}
