package com.evveza.adreader.bean;

/**
 * One stat event about one item (e.g. a book shown in a list): the item id, the event and its
 * action. key tells the same event about the same item apart from others.
 */
public class BiInfo {
    public final int sid;
    public final String name;
    public final String eventId;
    public final String action;
    public final String extra;
    public final String key;

    public BiInfo(int sid, String name, String eventId, String action, String extra) {
        this.sid = sid;
        this.name = name;
        this.eventId = eventId;
        this.action = action;
        this.extra = extra;
        this.key = eventId + "_" + action + "_" + sid;
    }
}
