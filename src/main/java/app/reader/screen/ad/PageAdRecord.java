/*
 * Plain holder for an ad's platform, app key and place id.
 */
package app.reader.screen.ad;

public class PageAdRecord {
    public String platform;
    public String appKey;
    public String placeId;
}
