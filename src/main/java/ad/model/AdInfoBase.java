/*
 * Abstract getters for an ad's idx, desc, name and classify strings plus five extra strings. The
 * class has no state or behavior of its own.
 */
package ad.model;

public abstract class AdInfoBase {

    public abstract String getIdx();

    public abstract String getDesc();

    public abstract String getName();

    public abstract String getClassify();

    public abstract String getExtra1();

    public abstract String getExtra2();

    public abstract String getExtra3();

    public abstract String getExtra4();

    public abstract String getExtra5();
}
