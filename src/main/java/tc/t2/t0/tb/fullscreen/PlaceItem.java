package tc.t2.t0.tb.fullscreen;

public class PlaceItem {

    public String cpName;
    public int index;
    public int weight;

    public PlaceItem(String cpName, int index) {
        this.cpName = cpName;
        this.index = index;
    }
}
