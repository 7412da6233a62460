package com.evveza.adreader.service.event;

/**
 * A bus event between the app and its web pages' script bridge, naming what changed.
 */
public class JSMessageEvent {

    public enum JSEvent {
        /** The night mode setting changed. */
        UPDATE_NIGHT_MODE
    }

    private final JSEvent event;

    public JSMessageEvent(JSEvent event) {
        this.event = event;
    }

    public JSEvent getEvent() {
        return event;
    }
}
