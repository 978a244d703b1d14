/*
 * Groups event codes reported to the backend; each EventCode carries an explicit numeric value
 * separate from its ordinal.
 */
package com.tencent.hy.module.room;

/**
 *
 * 定义一些上报给后台用来跟踪问题的代码。
 *
 */
public class ReportIDDef {

    /**
     *
     * 上报的事件ID定义
     *
     */
    public static enum EventCode {
        EVENT_UNKOWN(0),

        CDN_EVENT_200(1),
        CDN_EVENT_500(2),
        CDN_EVENT_FAIL(3),
        /**
         * Values jump from 3 to 15, so report value() and not ordinal(): here ordinal() is 4 but
         * value() is 15.
         */
        CDN_EVENT_FAIL_TIME_OUT(15),
        CDN_EVENT_FAIL_SOCKET_CLOSED(16),
        CDN_EVENT_FAIL_SOCKET_ERROR(17),
        CDN_EVENT_FAIL_FINAL_FAILED(18),

        ;

        private int value = 0;

        EventCode(int i) {
            this.value = i;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * 视频播放的关键点
     */
    public static class VideoKeyPointDef {
    }

    /**
     * 音频播放的关键点
     */
    public static class AudioKeyPointDef {

    }
}
