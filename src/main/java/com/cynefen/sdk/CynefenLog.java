package com.cynefen.sdk;

/**
 * The SDK logs the way the app does: same i/e/w/d calls.
 */
public class CynefenLog extends com.cynefen.install.CynefenLog {
}
