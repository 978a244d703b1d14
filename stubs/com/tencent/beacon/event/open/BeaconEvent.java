// Stand-in for the Beacon analytics SDK (com.tencent.beacon.event.open.BeaconEvent): a named event with its parameters.
package com.tencent.beacon.event.open;

import java.util.Map;

public class BeaconEvent {
    final String code;
    final EventType type;
    final Map<String, String> params;
    final boolean isSucceed;

    BeaconEvent(Builder builder) {
        code = builder.code;
        type = builder.type;
        params = builder.params;
        isSucceed = builder.isSucceed;
    }

    public static Builder builder() {
        return new Builder();
    }

    public static class Builder {
        private String code;
        private EventType type = EventType.NORMAL;
        private Map<String, String> params;
        private boolean isSucceed;

        public Builder withCode(String code) {
            this.code = code;
            return this;
        }

        public Builder withType(EventType type) {
            this.type = type;
            return this;
        }

        public Builder withParams(Map<String, String> params) {
            this.params = params;
            return this;
        }

        public Builder withIsSucceed(boolean isSucceed) {
            this.isSucceed = isSucceed;
            return this;
        }

        public BeaconEvent build() {
            return new BeaconEvent(this);
        }
    }
}
