package app.ads.core.adapter.bridge.loader;

import ad.slot.AdRequest;
import app.ad.core.AppContext;

/**
 * The own API request built from an SDK slot, as the bridge's loaders send it to the partner the
 * slot's cp names.
 */
public final class BridgeRequests {

    private BridgeRequests() {
    }

    public static app.ads.request.AdRequest build(AdRequest slot, int requestType) {
        int count = slot.adContentItem.config.reqCount > 0 ? slot.adContentItem.config.reqCount : 1;
        return new app.ads.request.AdRequest.AdRequestBuilder()
                .cp(slot.adContentItem.config.cp)
                .appId(slot.adContentItem.config.appKey)
                .placeId(slot.adContentItem.config.placeId)
                .reqCount(count)
                .width(slot.width)
                .height(slot.height)
                .bidding(slot.adContentItem.isShortValidity())
                .bidFloor(slot.adContentItem.getContentType())
                .siteId(slot.siteId)
                .style(slot.adContentItem.config.style)
                .autoDownload(!slot.adContentItem.isOwnRendered())
                .night(AppContext.isNightMode())
                .sensibility(slot.adContentItem.config.sensitivity)
                .triggerMode(slot.adContentItem.config.triggerMode)
                .localOption(slot.localOption)
                .sessionId(slot.sessionId)
                .bookId(slot.bookId)
                .chapterId(slot.chapterId)
                .yyRequestId(slot.signature)
                .extraInfo(slot.extra == null ? "" : slot.extra)
                .requestType(requestType)
                .openBrowser(slot.apiOpenBrowser)
                .build();
    }

    /** The partner's codes for a request it dropped on purpose; they are not reported as errors. */
    public static boolean isReported(int code) {
        return code != -100810 && code != -100811;
    }
}
