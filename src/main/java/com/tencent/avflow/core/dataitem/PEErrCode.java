/*
 * Builds a static registry of numbered messages. Each static field takes its code from
 * registerMessage in declaration order, so noticeCode is 0, okCode 5, timeoutCode 6,
 * recordCreateFailCode 7 and readFileErrorCode 17. getMessage maps a code back to its text.
 */
package com.tencent.avflow.core.dataitem;

import java.util.HashMap;

/**
 * 引擎错误码
 */
public class PEErrCode {
    /**
     * Static initializers run in textual order, so this null assignment runs before the first
     * registerMessage call. If the declaration moved below the registrations, it would wipe the
     * map they filled.
     */
    public static HashMap<Integer, String> codeMessages = null;

    public static int registerMessage(String notice) {
        if (null == codeMessages) {
            codeMessages = new HashMap<Integer, String>();
        }
        // Keys run 0 to n-1 with none removed, so the current size is the next free code. For
        // example, after seven registrations pos is 7.
        int pos = codeMessages.keySet().size();
        codeMessages.put(pos, notice);
        return pos;
    }

    /**
     * Inserting or reordering a registration shifts the code of every field below it.
     */
    public static int noticeCode = registerMessage("通知：无影响的通知");
    public static int generalErrorCode = registerMessage("提醒：一般错误");
    // 注意：有警告和通知,建议查看提示性错误信息
    public static int promptErrorCode = registerMessage("注意：需要提示性错误");
    // 警告：错误信息，但不一定能让流程终止，有可能导致异常
    public static int warningCode = registerMessage("警告：错误,可能导致异常");
    // 致命性：不可接受的异常，出错后，大概率不能正常运行，可以停一下、重试一下等操作
    public static int fatalErrorCode = registerMessage("致命：致命性错误，会影响整个流程");
    public static int okCode = registerMessage("OK");
    public static int timeoutCode = registerMessage("超时");


    /**
     * 实时录音初始化
     **/
    public static int recordCreateFailCode = registerMessage("录音创建失败，请检查一下权限或参数!");
    public static int recordInitFailCode = registerMessage("录音初始化失败，请检查一下权限或参数!");
    public static int recordStartExceptionCode = registerMessage("录音启动异常：");

    /**
     * 编解码初始化
     */
    public static int encoderCreateErrorCode = registerMessage("编码器创建，状态异常！");
    public static int encoderStartErrorCode = registerMessage("编码器启动，状态异常！");
    public static int muxerCreateErrorCode = registerMessage("打包器创建失败，请检测参数！");
    public static int muxerStartErrorCode = registerMessage("打包器启动，状态异常！");

    /**
     * 引擎异常
     */
    public static int runtimeExceptionCode = registerMessage("运行抛出异常！");

    /**
     * 文件操作
     */
    public static int createFileErrorCode = registerMessage("创建文件异常，请检测文件夹路径是否存在！");
    public static int writeFileErrorCode = registerMessage("写文件异常，请检测文件是否创建，或权限！");
    public static int readFileErrorCode = registerMessage("读文件异常，请检测文件是否创建，或权限！");


    /**
     * Lists the shared static registry in HashMap iteration order, whatever the instance.
     */
    @Override
    public String toString() {
        if (null == codeMessages) {
            codeMessages = new HashMap<Integer, String>();
        }
        StringBuilder sb = new StringBuilder("ErrorCode{\n");
        for (Integer key : codeMessages.keySet()) {
            sb.append(key + ":" + codeMessages.get(key) + "\n");
        }
        sb.append("}");
        return sb.toString();
    }

    /**
     * Codes never registered yield the literal "unkown".
     */
    public static String getMessage(int pCode) {
        if (null == codeMessages) {
            codeMessages = new HashMap<Integer, String>();
        }
        if (codeMessages.containsKey(pCode)) {
            return codeMessages.get(pCode);
        }
        return "unkown";
    }
}
