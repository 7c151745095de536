package com.cynefen.install;

/**
 * Empty marker class with no members.
 */
public class DataBindingTriggerClass {
}
