/*
 * Binds AdResponse to the BaseResponse contract: status and message come from errorCode and msg,
 * success means errorCode 0, and the items are narrowed to the first ad.
 */
package ad.pexin.api;

import java.util.ArrayList;
import java.util.List;

import app.ads.AdManager;
import ad.bid.BaseResponse;

public class PexinAdAdapter extends BaseResponse<AdResponse , AdResponse.AdItem> {
	@Override
	public Class<AdResponse> getDataClass() {
		return AdResponse.class;
	}

	@Override
	public int getStatusCode() {
		return data.errorCode;
	}

	@Override
	public String getMessage() {
		return data.msg;
	}

	@Override
	public List<AdResponse.AdItem> getItems() {
		// No data, a null ads list or an empty one all give null, never an empty list; otherwise
		// only the first ad is returned, in a new list.
		if (data == null) return null;
		if (data.ads == null || data.ads.size() <= 0) return null;
		if (AdManager.config.debug) {
			try {
				String titleLog = "title: " + data.ads.get(0).metaGroup.get(0).adTitle + " desc:" + data.ads.get(0).metaGroup.get(0).descs;
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		List<AdResponse.AdItem> ads = new ArrayList<>();
		ads.add(data.ads.get(0));
		return ads;
	}

	@Override
	public boolean isSuccess() {
		return data.errorCode == 0;
	}
}
