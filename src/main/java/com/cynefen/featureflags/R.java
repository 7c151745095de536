package com.cynefen.featureflags;

public final class R {
    private R() { }
}
