package com.evveza.common.eventbus;

/**
 * An event-bus message: a code and a flag.
 */
public class BusBooleanEvent {
    public final int code;
    public final boolean value;

    public BusBooleanEvent(int code, boolean value) {
        this.code = code;
        this.value = value;
    }
}
