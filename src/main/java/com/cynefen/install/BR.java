/*
 * Assigns fixed integer ids to six named properties, with _all at zero and the others numbered
 * consecutively.
 */
package com.cynefen.install;

public class BR {
    public static final int _all = 0;
    public static final int item = 1;
    public static final int listener = 2;
    public static final int messageType = 3;
    public static final int parakeetNetworkType = 4;
    public static final int viewModel = 5;
}
