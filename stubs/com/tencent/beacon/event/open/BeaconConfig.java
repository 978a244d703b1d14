// Stand-in for the Beacon analytics SDK (com.tencent.beacon.event.open.BeaconConfig): which device ids may be collected.
package com.tencent.beacon.event.open;

public class BeaconConfig {
    final boolean collectMAC;
    final boolean collectIMEI;
    final boolean collectAndroidId;

    BeaconConfig(Builder builder) {
        collectMAC = builder.collectMAC;
        collectIMEI = builder.collectIMEI;
        collectAndroidId = builder.collectAndroidId;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private boolean collectMAC = true;
        private boolean collectIMEI = true;
        private boolean collectAndroidId = true;

        public Builder collectMACEnable(boolean enable) {
            collectMAC = enable;
            return this;
        }

        public Builder collectIMEIEnable(boolean enable) {
            collectIMEI = enable;
            return this;
        }

        public Builder collectAndroidIdEnable(boolean enable) {
            collectAndroidId = enable;
            return this;
        }

        public BeaconConfig build() {
            return new BeaconConfig(this);
        }
    }
}
