/*
 * Plain holder for an ad's idx, name, desc and classify strings, which the public constructor
 * fills.
 */
package ad.model;

public class AdInfo {
    public AdInfo(String idx, String name, String desc, String classify) {
        this.idx = idx;
        this.name = name;
        this.desc = desc;
        this.classify = classify;
    }

    private AdInfo() {
    }

    public String idx;
    public String name;
    public String desc;
    public String classify;
}
