/*
 * Switches an image element between sources over time. parse reads Source tags with src and time
 * attributes until the closing SourcesAnimation tag, keeping them in document order and the
 * largest time as the duration. apply then picks an entry by time and calls setSource only when
 * its url differs from the last one set, so frames that keep the same source don't set it again.
 */
package app.animation;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import ui.overlay.ImageElement;

public class SourceTimeline extends Animation {
    private ImageElement player;
    private ArrayList<SourceEntry> sources;
    /**
     * Starts empty, so the first apply pushes its chosen url unless that url is also empty.
     */
    private String currentSource;
    private long duration;

    public SourceTimeline(ImageElement player) {
        this.player = player;
        sources = new ArrayList<>();
        currentSource = "";
    }

    private void addSource(String url, long time) {
        SourceEntry sourceSecond = new SourceEntry(url, time);
        sources.add(sourceSecond);
    }

    @Override
    public long getDuration() {
        return this.duration;
    }

    @Override
    public boolean parse(XmlPullParser xpp) {
        try {
            int eventType = xpp.next();
            while (eventType != XmlPullParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (xpp.getName().equals("Source")) {
                            String url = xpp.getAttributeValue(null, "src");
                            // A missing or non-numeric time makes parseLong throw
                            // NumberFormatException, which neither catch clause handles, so it
                            // leaves parse.
                            long time = Long.parseLong(xpp.getAttributeValue(null,"time"));
                            if(time > this.duration) this.duration = time;
                            addSource(url, time);
                        }
                        break;
                    case XmlPullParser.END_TAG:
                        if (xpp.getName().equals("SourcesAnimation")) {
                            // True only on the closing tag; reaching the end of the document
                            // returns false, though sources read so far stay in the list.
                            return true;
                        }
                        break;
                    case XmlPullParser.TEXT:
                        break;
                    default:
                        break;
                }
                eventType = xpp.next();
            }
            return false;
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void apply(long time) {
        // the first source whose time is not before the given time, else the last one
        int activeSourceIndex = 0;
        int n = sources.size();
        // Scans in document order, not sorted order. With times 0, 5000, 10000: time 3000 picks
        // index 1, time 12000 runs past every entry and keeps index 2.
        for (int i = 0; i < n; i++) {
            SourceEntry s = sources.get(i);
            if (time <= s.time) {
                activeSourceIndex = i;
                break;
            }
            activeSourceIndex = i;
        }
        // Needs at least one parsed source, since an empty list has no index 0.
        SourceEntry activeSource = sources.get(activeSourceIndex);
        if (!currentSource.equals(activeSource.url)) {
            currentSource = activeSource.url;
            this.player.setSource(currentSource);
        }
    }

    public static class SourceEntry {
        public String url;
        public long time;

        public SourceEntry(String url, long time) {
            this.url = url;
            this.time = time;
        }
    }

}
