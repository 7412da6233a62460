// Stand-in for the PTG ad SDK (com.torvalia.adsdk.lib): an ad's content (title, text, image url).
package com.torvalia.adsdk.lib.model;

public class Ad {
    private final String title;
    private final String desc;
    private final String src;

    public Ad(String title, String desc, String src) {
        this.title = title;
        this.desc = desc;
        this.src = src;
    }

    public String getTitle() {
        return title;
    }

    public String getDesc() {
        return desc;
    }

    public String getSrc() {
        return src;
    }
}
