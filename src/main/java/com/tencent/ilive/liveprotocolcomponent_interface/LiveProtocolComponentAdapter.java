/*
 * Host-supplied room, program and anchor ids, the protocol page url, a logger and a data reporter.
 */
package com.tencent.ilive.liveprotocolcomponent_interface;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

public interface LiveProtocolComponentAdapter {

    //房间ID
    long getRoomId();
    //获取直播节目id
    String getProgramId();
    //获取主播ID
    long getUid();
    //获取协议url
    String getUrl();
    //获取日志器
    LogInterface getLogger();
    //获取上报器
    DataReportInterface getDataReport();
}
