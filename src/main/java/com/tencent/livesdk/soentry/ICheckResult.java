package com.tencent.livesdk.soentry;

public interface ICheckResult {

    /**
     * check 结果
     *
     * @param isSuccess 是否成功
     * @param tip       附加信息, 失败原因等
     */
    void onResult(boolean isSuccess, String tip);

    /**
     * 进度
     *
     * @param url     文件url
     * @param percent 进度值
     */
    void onProgress(String url, int percent);
}
