// Stand-in for the AV SDK's (com.tencent.av) log settings: holds what the builder is given.
package com.tencent.av.sdk;

public class AVSDKLogSetting {
    public boolean enablePrintLog;
    public boolean enableWriteLog;
    public int maxFileSize;
    public String logDir;

    public static class Builder {
        private final AVSDKLogSetting setting = new AVSDKLogSetting();

        public Builder isEnablePrintLog(boolean enable) {
            setting.enablePrintLog = enable;
            return this;
        }

        public Builder isEnableWriteLog(boolean enable) {
            setting.enableWriteLog = enable;
            return this;
        }

        public Builder maxFileSize(int size) {
            setting.maxFileSize = size;
            return this;
        }

        public Builder logDir(String dir) {
            setting.logDir = dir;
            return this;
        }

        public AVSDKLogSetting build() {
            return setting;
        }
    }
}
