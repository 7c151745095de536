package com.cynefen.sdk.model;

/**
 * An SDK failure: a message for the user and its code.
 */
public class CynefenError {
    private final String message;
    private final int code;

    public CynefenError(String message, int code) {
        this.message = message;
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public int getCode() {
        return code;
    }
}
