package com.cynefen.sdk.interfaces;

/**
 * The caller's answer to SHOULD_CONTINUE: whether to go on with the reader found.
 */
public interface IOnShouldContinueListener {
    void onShouldContinue(boolean isContinuing);
}
