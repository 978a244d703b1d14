/*
 * Configuration built through Builder. setExtras ignores null and otherwise stores a new Bundle
 * holding the given entries. build hands the builder's Bundle reference to the configuration's
 * public extras field, so the two share one Bundle. Without setExtras, extras stays null.
 */
package com.tencent.falco.base.libapi.apm;

import android.os.Bundle;

public class APMConfiguration {

    public Bundle extras;

    private APMConfiguration(Builder builder) {
        extras = Builder.getExtras(builder);
    }

    public static class Builder{

        public Bundle extras;

        public static Bundle getExtras(Builder builder) {
            return builder.extras;
        }

        public Builder setExtras(Bundle extras) {
            if (extras != null) {
                this.extras = new Bundle();
                this.extras.putAll(extras);
            }
            return this;
        }

        public APMConfiguration build() {
            return new APMConfiguration(this);
        }
    }

}
