package com.tencent.falco.base.libapi.generalinfo;

import android.app.Application;

import com.tencent.falco.base.libapi.ServiceBaseInterface;

/**
 * 获取业务相关的一些公共信息
 */
public interface AppGeneralInfoService extends ServiceBaseInterface {

    /***
     * 是否开发模式
     */
    boolean isDebugMode();

    /**
     * Counterpart to isDebugMode; InfoConfiguration.setDebugEnabled is a separate setter.
     */
    void setDebugMode(boolean debug);

    /***
     * 获取sdk版本号
     */
    String getSdkVersion();

    /***
     * 获取所在进程名
     */
    String getProcessName();

    /***
     * 是否为主进程
     */
    boolean isMainProcess();

    /**
     * @param appName 业务名称
     */
    void setAppName(String appName);

    /***
     * 获取客户端类型
     */
    int getClientType();

    /***
     * 获取程序版本号
     */
    int getVersionCode();

    /***
     * 获取程序版本名
     */
    String getVersionName();

    /***
     * 获取进程id
     */
    int getPid();

    /***
     * 获取app id
     */
    String getAppId();

    /***
     * 获取手机系统属性(安卓等)
     */
    String getTerminalType();

    /***
     * 获取程序包名
     */
    String getPackageName();

    /**
     * 分配的渠道id
     */
    String getChannelId();

    /**
     * 获取设备ID
     */
    String getDeviceId();

    /**
     * 获取设备厂商
     */
    String getManufacturer();

    /***
     * 获取设备品牌
     */
    String getDeviceBrand();

    /***
     * 获取设备宽度
     */
    int getScreenWidth();

    /***
     * 获取设备高度
     */
    int getScreenHeight();

    /**
     * 获取CPU核数
     */
    int getCpuCores();

    /***
     * 获取rom版本
     */
    String getRomVersion();

    /***
     * 是否root
     */
    boolean isRooted();

    /***
     * 获取应用上下文环境
     */
    Application getApplication();

    /**
     * 获取user-agent
     */
    String getUserAgent();

    /**
     * The server environment requests are routed to (sent with every channel request).
     */
    String getRouterEnvName();

    int getHostVersion();

    /**
     * Identifies this installation to the server.
     */
    String getClientId();

    int getSdkAppId();

    /**
     * Whether requests go to the test environment of the server.
     */
    boolean isTestEnv();
}
