package com.cynefen.sdk.enums;

/**
 * A prescreening type (IOnGetPreScreeningType). Nothing in this tree names one.
 */
public enum PreScreen {
}
