/*
 * Keeps the progress and outcome of a multi-step check in static fields, so all callers in the
 * process share one copy; PluginInfo is a plain record of one plugin's name, id, paths and two
 * flags.
 */
package com.tencent.now.app.developer;

import java.util.HashMap;
import java.util.Map;

public class PushAllCommonCheckStatus
{

    //检测进度
    public static int checkIndex = 0;
    //一共需要检测的个数
    public static int checkTotal = 0;
    //检测结果
    public static Map<String, Integer> statusMap = new HashMap<>();
    //通过情况
    public static Map<String, Integer> resultMap = new HashMap<>();
    //是否正在检测
    public static boolean isChecking = false;
    //是否通过
    public static boolean isPassed = false;
    //是否完成
    public static boolean isFinished = false;

    public static class PluginInfo
    {
        public String name;
        public int pluginId;
        public String[] paths;
        public boolean forced;
        public boolean loaded;

    }
}
