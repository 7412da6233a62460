package app.ad.uuid;

import androidx.annotation.NonNull;

import java.util.UUID;

import ad.bid.BidParams;
import ad.base2.BaseRequest;
import app.ads.request.AdRequest;
import app.reader.ad.video.screen.AdRegistry;
import app.reader.ad.video.screen.slot.AdProvider;
import app.reader.ad.video.screen.slot.AdSlot2;

public class UuidAdProvider extends BaseRequest {

    public AdSlot2 bridgeRequest;

    public UuidAdProvider(@NonNull AdRequest apiSlot, @NonNull BidParams bridgeSlot) {
        super(apiSlot, bridgeSlot);
        // The local ad is the slot its site's provider fills (config, material type, size); a
        // site without a provider gets a slot of the request's own place and size.
        AdProvider<?> provider = AdRegistry.getAd(apiSlot.siteId);
        bridgeRequest = provider != null ? provider.getSlot(apiSlot.localOption == null ? 0 : apiSlot.localOption.layout)
                : new AdSlot2(apiSlot.placeId, apiSlot.style, apiSlot.siteId, apiSlot.width, apiSlot.height);
    }

    @Override
    public String getRequestId() {
        // Each call returns a new random id: a UUID with its four hyphens removed, so always 32
        // hex characters. Callers that need a stable id must keep the first result.
        return UUID.randomUUID().toString().replace("-", "").toLowerCase();
    }
}
