/*
 * Holds a single AdSlot2 set through setAd, since parseBody reads nothing. The status getters
 * report success, code 0, an empty message and non-empty data whatever the content.
 */
package app.ad.api.model;

import java.util.ArrayList;
import java.util.List;

import okhttp3.ResponseBody;

import ad.bid.BaseResponse;
import app.reader.ad.video.screen.slot.AdSlot2;

public class ApiAdResult extends BaseResponse<ApiAdItem, AdSlot2> {
    public AdSlot2 ad;

    @Override
    public Class<ApiAdItem> getDataClass() {
        return ApiAdItem.class;
    }

    @Override
    public List<AdSlot2> getItems() {
        // Always returns a one-element list; if setAd was never called that element is null.
        List<AdSlot2> adSlot2List = new ArrayList<>();
        adSlot2List.add(ad);
        return adSlot2List;
    }

    @Override
    public void parseBody(ResponseBody body) {

    }

    public void setAd(AdSlot2 ad) {
        this.ad = ad;
    }

    @Override
    public int getStatusCode() {
        return 0;
    }

    @Override
    public String getMessage() {
        return "";
    }

    @Override
    public boolean isDataEmpty() {
        return false;
    }

    @Override
    public boolean isSuccess() {
        return true;
    }
}
