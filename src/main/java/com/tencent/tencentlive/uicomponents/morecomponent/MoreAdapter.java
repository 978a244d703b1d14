package com.tencent.tencentlive.uicomponents.morecomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

/**
 * 更多面板对应的功能接口定义
 */
public interface MoreAdapter {
    /**
     * 获取当前清晰度档位
     */
    int getDefinition();

    /**
     * 上报数据
     */
    DataReportInterface getReporter();

    /**
     * 日志
     */
    LogInterface getLogger();
}
