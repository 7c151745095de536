// Replacement for LaunchDarkly's Android SDK (not served here): the members the app calls.
package com.launchdarkly.sdk.android;

public class LaunchDarklyException extends Exception {
    public LaunchDarklyException(String message) {
        super(message);
    }
}
