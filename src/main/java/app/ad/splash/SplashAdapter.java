/*
 * Wraps an SDK splash ad as a BaseSplashAd that also serves as an ExpressAd. It reports auction
 * wins and losses back to the SDK and answers validity checks, taking the today-ad flag into
 * account. When the base class attaches the ad, it places the ad into a container, choosing
 * full-screen or normal display by layout. Most other lifecycle methods defer to the base class or
 * do nothing, while onAdEnd releases the ad through AdTouchHelper.
 */
package app.ad.splash;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.qq.e.ads.splash.SplashAD;

import java.util.HashMap;
import java.util.Map;

import ad.slot.AdRequest;
import ad.view.core.AdTouchHelper;
import app.ad.sdk.base.ad.splash.AdAttachListener;
import app.ad.sdk.base.ad.splash.BaseSplashAd;
import app.ad.core.base.response.express.ExpressAd;
import app.ad.bidding.AdReportBean;
import app.ad.gdt.GdtAdUtil;
import app.ad.gdt.download.DownloadConfirmHelper;
import app.sdk.config.FeatureFlags;

public class SplashAdapter extends BaseSplashAd<SplashAD> implements ExpressAd {

	public SplashAdapter(SplashAD splash, AdRequest adRequest) {
		super(splash, adRequest);
	}

	@Override
	public int getSourceType() {
		return 0;
	}

	@Override
	public int getRenderType() {
		return 0;
	}


	@Override
	public void showWithParams(int winEcpm, int lossType, String winAdn, AdReportBean reportBean) {
		if(nativeAd == null) {
			return;
		}

		Map<String, Object> map = new HashMap<>();
		// 广告位的胜出出价为 winPrice
		map.put("winPrice", winEcpm);
		// 竞败原因
		if(lossType == 2) {
			map.put("lossReason", 10001);
		} else if (lossType == 6) {
			map.put("lossReason", 2);
		} else {
			map.put("lossReason", 1);
		}
		// reportBean is read without a null check, so callers must pass one.
		map.put("adnId", GdtAdUtil.getChannelCode(winAdn, reportBean.bidding));
		nativeAd.sendLossNotification(map);
	}

	@Override
	public void sendWinNotice(int secECPM) {
		if(nativeAd == null) {
			return;
		}
		nativeAd.sendWinNotification(secECPM);
	}

	@Override
	public boolean isBiddingSupported() { return true; }

	@Override
	public boolean isValid()  {
		if (nativeAd == null) {
			return false;
		}
		// A false isTodayAd fails the check only while the today-ad flag is on; otherwise the
		// SDK's own isValid decides.
		if (FeatureFlags.isTodayAdOn()) {
			if (!isTodayAd()) {
				return false;
			}
		}
		return nativeAd.isValid();
	}

	@Override
	public void attachListener(ViewGroup container, AdAttachListener attachListener) {
		// The base attach runs before the null check, so it is called even when there is no SDK ad
		// to show.
		super.attachListener(container, attachListener);
		if (nativeAd == null) {
			return;
		}
		// Layout 101 selects the SDK's full-screen splash, and every other layout uses the normal
		// showAd into the same container.
		if (getLayout() == 101) {
			nativeAd.showFullScreenAd(container);
		} else {
			nativeAd.showAd(container);
		}
		// The download confirm listener is set only when the slot's switch is on and its content
		// is own-rendered, and only after display has been requested.
		if (getAdSlot().adSwitchOn && getAdSlot().adContentItem.isOwnRendered()) {
			nativeAd.setDownloadConfirmListener(DownloadConfirmHelper.DEFAULT_LISTENER);
		}
	}

	@Override
	public void attachView(View view) {
		super.attachView(view);
	}

	@Override
	public void handleIntent(Intent data, Activity activity) {
		super.handleIntent(data, activity);
	}

	@Override
	public void onShow() {
		super.onShow();
	}

	@Override
	public void onClose() {
		super.onClose();
	}

	@Override
	public void onAdEnd() {
		AdTouchHelper.onAdRelease(this);
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {

	}

	@Override
	public void destroy() {
		super.destroy();
	}

}
