package com.evveza.common.eventbus;

/**
 * An event-bus message: a code and a text.
 */
public class BusStringEvent {
    public final int code;
    public final String value;

    public BusStringEvent(int code, String value) {
        this.code = code;
        this.value = value;
    }
}
