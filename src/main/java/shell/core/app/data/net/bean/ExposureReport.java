package shell.core.app.data.net.bean;

/** Exposure report body: the task report plus the exposure's sub type and formatted time. */
public class ExposureReport extends TaskReport {
    private int subType;
    private String exTime;

    public int getSubType() { return subType; }
    public void setSubType(int subType) { this.subType = subType; }
    public String getExTime() { return exTime; }
    public void setExTime(String exTime) { this.exTime = exTime; }
}
