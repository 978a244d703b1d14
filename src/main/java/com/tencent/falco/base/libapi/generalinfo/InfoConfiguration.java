/*
 * Write-only global configuration for the infrastructure. The host pushes in the application,
 * build and environment settings, debug, logging and crash-report switches, and network parameters
 * such as server url, timeout and retry count. It also sets app and channel identifiers, the user
 * agent, and free-form string extras. Every method is a setter; nothing here reads the values
 * back.
 */
package com.tencent.falco.base.libapi.generalinfo;

import android.app.Application;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 *  infrastructure的全局配置
 */
public interface InfoConfiguration extends ServiceBaseInterface {
    /**
     * 全局application
     */
    void setApplication(Application app);

    void setBuildType(int buildType);

    void setEnvironment(int env);

    void setAppType(int appType);

    /**
     * 缓存目录
     */
    void setCacheDir(String path);

    /**
     * 设置是否开发者模式
     */
    void setDebugEnabled(boolean debug);

    /**
     * log开关
     */
    void setLogEnabled(boolean enabled);

    /**
     * 服务端url
     */
    void setServerUrl(String url);

    void setTimeout(int time);

    void setRetryCount(int count);

    void setPriority(int priority);

    /**
     * 全局额外的配置
     */
    void putExtra(String key, String value);

    void setAppId(String id);
    void setChannelId(String id);

    /**
     * UA
     */
    void setUserAgent(String ua);

    /**
     * 是否崩溃上报
     */
    void setCrashReportEnabled(boolean enabled);
}
