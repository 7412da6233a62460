package com.evveza.ad.bean.pendant;

/**
 * Gson model of an SDK ad's extra info: the pendant widget shown on the ad, whose text the
 * GDT and Tanx helpers read.
 */
public class PendantBean {

    public WidgetInfo widget_info;

    public static class WidgetInfo {
        public String text;
    }
}
