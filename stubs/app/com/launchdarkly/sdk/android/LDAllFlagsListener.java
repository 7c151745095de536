// Replacement for LaunchDarkly's Android SDK (not served here): the members the app calls.
package com.launchdarkly.sdk.android;

import java.util.List;

public interface LDAllFlagsListener {
    void onChange(List<String> flagKeys);
}
