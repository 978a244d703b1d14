/*
 * Supplies the host's logger, JSON config, data reporter and page type; ItemsConfig.getItems reads
 * the config and logs parse errors through the logger.
 */
package com.tencent.ilive.operatemorecomponent;

import com.tencent.falco.base.libapi.datareport.DataReportInterface;
import com.tencent.falco.base.libapi.log.LogInterface;

import org.json.JSONObject;

public interface OperateMoreAdapter {
    /**
     * 获取log对象
     */
    LogInterface getLogger();

    /**
     * 获取配置
     */
    JSONObject getConfig();

    /**
     * 获取reporter
     */
    DataReportInterface getReporter();

    /**
     * 获取页面type
     */
    int getPageType();
}
