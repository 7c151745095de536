// Replacement for LaunchDarkly's Android SDK (not served here): the members the app calls.
package com.launchdarkly.sdk.android;

/**
 * The builders only record the value each setter receives; nothing here builds a configuration.
 */
public abstract class Components {
    public static HttpConfigurationBuilder httpConfiguration() {
        return new HttpConfigurationBuilder();
    }

    public static StreamingDataSourceBuilder streamingDataSource() {
        return new StreamingDataSourceBuilder();
    }

    public static class HttpConfigurationBuilder {
        int connectTimeoutMillis = 10_000;

        public HttpConfigurationBuilder connectTimeoutMillis(int millis) {
            connectTimeoutMillis = millis;
            return this;
        }
    }

    public static class StreamingDataSourceBuilder {
        int backgroundPollIntervalMillis;

        public StreamingDataSourceBuilder backgroundPollIntervalMillis(int millis) {
            backgroundPollIntervalMillis = millis;
            return this;
        }
    }
}
