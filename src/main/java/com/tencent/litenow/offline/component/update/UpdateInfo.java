package com.tencent.litenow.offline.component.update;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * 更新组件传回的数据
 */
public class UpdateInfo {
    /**
     * bid: 离线包 Id
     * url: 增量包下载链接
     * fullPackageUrl: 全量包下载地址
     * updateType: 离线包更新类型
     * version: 线上离线包版本号
     * baseFileSize: Base包大小
     * filesize: 增量包大小
     * bsdiff: 是否使用bsdiff
     * expirelist: 老版本bid的过期情况
     */
    public String bid;
    public String url;
    public String fullPackageUrl;
    public int updateType = 0;
    public List<String> expireList;
    public int version;
    public int errorCode = -1;
    public boolean gray = false;
    public boolean updateNotification = false;
    public int fileSize = 0; //增量包大小
    public int baseFileSize = 0; //Base大小
    public boolean useBsdiff = false;
    public boolean expire = false;

    /**
     * 无更新
     */
    public final static int UPDATE_NOTHING = 0;

    /**
     * 离线包 HTML 更新类型
     */
    @Retention(RetentionPolicy.SOURCE)
    public @interface UpdateType {
    }
}
