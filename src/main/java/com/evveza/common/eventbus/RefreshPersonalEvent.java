package com.evveza.common.eventbus;

/**
 * Event-bus message asking the personal page to reload the user's data.
 */
public class RefreshPersonalEvent {
}
