// Replacement for LaunchDarkly's Android SDK (not served here): the members the app calls.
// Flags come from the replacement server on this machine.
package com.launchdarkly.sdk.android;

public class LDConfig {
    /** The flags service: the replacement server's flags endpoint. */
    static final String FLAGS_URI = "http://localhost:8090/flags/";

    final String mobileKey;
    final int connectTimeoutMillis;

    private LDConfig(Builder builder) {
        mobileKey = builder.mobileKey;
        connectTimeoutMillis = builder.http.connectTimeoutMillis;
    }

    public static class Builder {
        public enum AutoEnvAttributes { Enabled, Disabled }

        private String mobileKey;
        private Components.HttpConfigurationBuilder http = Components.httpConfiguration();

        public Builder(AutoEnvAttributes autoEnvAttributes) {
        }

        public Builder mobileKey(String mobileKey) {
            this.mobileKey = mobileKey;
            return this;
        }

        public Builder disableBackgroundUpdating(boolean disable) {
            return this;
        }

        public Builder diagnosticOptOut(boolean optOut) {
            return this;
        }

        public Builder http(Components.HttpConfigurationBuilder http) {
            this.http = http;
            return this;
        }

        public Builder dataSource(Components.StreamingDataSourceBuilder dataSource) {
            return this;
        }

        public Builder generateAnonymousKeys(boolean generate) {
            return this;
        }

        public LDConfig build() {
            return new LDConfig(this);
        }
    }
}
