/*
 * Reads a parsed kdxf response held in data, exposing its status code, message and success flag,
 * and at most one ad item.
 */
package app.torbevo.ad;

import java.util.ArrayList;
import java.util.List;

import ad.bid.BaseResponse;

/**
 *
 * kdxf 广告源的响应解析
 *
 */
public class KdxfAdSource extends BaseResponse<KdxfAdData, KdxfAdData.AdItem> {
    @Override
    public Class<KdxfAdData> getDataClass() {
        return KdxfAdData.class;
    }

    @Override
    public int getStatusCode() {
        return data.code;
    }

    @Override
    public List<KdxfAdData.AdItem> getItems() {

        // Null or empty items give null, not an empty list; otherwise a new one-element list holds
        // only the first item.
        if (data.items != null && data.items.size() > 0) {
            List<KdxfAdData.AdItem> adItems = new ArrayList<>();
            // 只取第一个广告
            adItems.add(data.items.get(0));
            return adItems;
        } else {
            return null;
        }
    }

    @Override
    public String getMessage() {
        return data.msg;
    }

    @Override
    public boolean isSuccess() {
        return 70200 == data.code;
    }
}
