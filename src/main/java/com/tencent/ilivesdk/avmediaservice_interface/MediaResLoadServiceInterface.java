/*
 * Lets a host tell the media service how to initialise the beauty filter (enum mode) and where its
 * resource directory, model and config files are.
 */
package com.tencent.ilivesdk.avmediaservice_interface;

public interface MediaResLoadServiceInterface {

    enum BeautyFilterInitType {
        //UNKNOW 未知类型
        UNKNOWN(0),
        //SYNC 同步初始化
        SYNC(1),
        //ASYNC 异步初始化
        ASYNC(2);

        BeautyFilterInitType(int value) {
            this.value = value;
        }
        public int value;

        public int getValue() {
            return value;
        }

        /**
         * Overloads the enum's built-in valueOf(String): 1 gives SYNC, 2 gives ASYNC, and any
         * other int, such as 0 or 7, gives UNKNOWN.
         */
        public static BeautyFilterInitType valueOf(int value) {
            switch (value) {
                case 1:
                    return SYNC;
                case 2:
                    return ASYNC;
                default:
                    break;
            }
            return UNKNOWN;
        }
    }

    class BeautyFilterResConfig {
        public String resDir;
        public String modelPath;
        public String configPath;
    }

    BeautyFilterInitType getInitType();
    BeautyFilterResConfig getResConfig();
}
