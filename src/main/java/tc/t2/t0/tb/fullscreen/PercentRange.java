package tc.t2.t0.tb.fullscreen;

public class PercentRange {

    public String cpName;
    public int low;
    public int high;
    public int span;

    public PercentRange(String cpName, int low, int span) {
        this.cpName = cpName;
        this.low = low;
        this.span = span;
        this.high = low + span;
    }

    public void setLow(int low) {
        this.low = low;
        this.high = low + span;
    }
}
