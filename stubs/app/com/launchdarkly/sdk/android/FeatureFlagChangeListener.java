// Replacement for LaunchDarkly's Android SDK (not served here): the members the app calls.
package com.launchdarkly.sdk.android;

public interface FeatureFlagChangeListener {
    void onFeatureFlagChange(String flagKey);
}
