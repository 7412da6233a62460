// Stand-in for the vivo ad SDK (com.vivo.mobilead / com.vivo.ad): request parameters shared by the native ads (position id, floor price).
package com.vivo.mobilead;

public class BaseAdParams {
    protected String positionId;
    protected int floorPrice;

    public String getPositionId() {
        return positionId;
    }

    public int getFloorPrice() {
        return floorPrice;
    }
}
