/*
 * Tests the bid-price handling: two price ciphers that must agree, the bid report built from a
 * configured sampling entry, the reward-video show rule, the dynamic waterfall's level choice and
 * the ADX second-price settlement. Each test configures an app-wide singleton or static field and
 * clears or restores it afterwards, in After or finally, so the other tests see no leftover
 * config.
 */
package ad.fetch;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import java.lang.reflect.Proxy;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;

import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import ad.content.model.AdContentItem;
import ad.sdk.core.ordering.reward.RewardController;
import ad.slot.AdRequest;
import ad.view.core.AdController;
import ad.view.core.base.BaseAdObject;
import app.ad.bid.price.PriceEncryptor;
import app.ad.bidding.AdReportBean;
import app.ad.config.bean.AaReportCfg;
import app.ad.bidding.BiddingManager;
import app.ad.core.setting.touch.IvcTouchCfg;
import app.ads.config.AdConfig;
import reader.ad.cache.AdCacheStore;

/** J25: the price ciphers, the bid report and the reward-video show rule. */
@RunWith(RobolectricTestRunner.class)
public class BidPricingTest {

    /** The managers are app-wide singletons: leave them unconfigured for the other tests. */
    @org.junit.After
    public void clearConfigs() {
        RewardController.getInstance().setConfig(null);
        BiddingManager.setBiddingConfigs(null);
    }

    @Test
    public void bothPriceCiphersEncryptTheSameSignedPriceThatDecrypts() {
        // The same pair of HMAC keys goes to both ciphers, so equal output shows they share one
        // encoding.
        SecretKey enc = new SecretKeySpec("enc-key".getBytes(), "HmacSHA1");
        SecretKey sig = new SecretKeySpec("sig-key".getBytes(), "HmacSHA1");
        String fromCipher = PriceCipher.encryptPrice(enc, sig, "150", "imp-1");
        String fromEncryptor = PriceEncryptor.encryptPrice(enc, sig, "150", "imp-1");
        assertEquals(fromCipher, fromEncryptor);
        // The sealed price has no padding or '+' and '/' characters, so it must be mapped back
        // with toStandardBase64 before android's Base64 can decode it.
        assertFalse(fromCipher.contains("=") || fromCipher.contains("+") || fromCipher.contains("/"));

        // The trim runs before the mapping, so surrounding whitespace cannot reach the decoder.
        byte[] sealed = Base64.decode(PriceCipher.toStandardBase64(fromCipher.trim()), Base64.DEFAULT);
        // The decrypted price "150" comes back zero-padded to eight ASCII digits, from both
        // ciphers.
        byte[] price = "00000150".getBytes(StandardCharsets.US_ASCII);
        assertArrayEquals(price, PriceCipher.decrypt(sealed, enc, sig));
        assertArrayEquals(price, PriceEncryptor.decryptPrice(sealed, enc, sig));
        // Every byte from index 12 on is the impression id "imp-1", in plain form.
        assertArrayEquals("imp-1".getBytes(), Arrays.copyOfRange(sealed, 12, sealed.length));
    }

    @Test
    public void bidReportScalesTheWinPriceAndRevealsOnlyWhatIsConfigured() {
        // The bidder id "gdt" gets a full sampling ratio, a price factor of 50 and returnInfo 1;
        // the report below reads them through BiddingManager.
        AaReportCfg cfg = new AaReportCfg();
        cfg.identify = "gdt";
        cfg.samplingRatio = 100;
        cfg.priceFactor = 50;
        cfg.returnInfo = 1;
        BiddingManager.setBiddingConfigs(java.util.Collections.singletonList(cfg));

        AdReportBean report = BiddingManager.buildBidReport(300, "gdt", 999, "csj", true, "title", "owner", "pkg");
        // The asserted 499 is half of the win price 999, with the fraction dropped, rather than
        // the bidder's own 300.
        assertEquals(499, report.price);
        assertEquals("csj", report.winAd);
        // With this config the winner's channel and package come back but the title stays null.
        assertEquals(null, report.adTitle);
        assertEquals("pkg", report.adPkg);

        // An id without a config keeps its own price and learns nothing of the winner.
        AdReportBean unsampled = BiddingManager.buildBidReport(300, "ks", 999, "csj", true, "title", "owner", "pkg");
        assertEquals(300, unsampled.price);
        assertEquals(null, unsampled.winAd);
    }

    /**
     * Builds the smallest AdController the reward rule can read: a proxy whose getAdInfo returns
     * an ad object carrying the channel and the sort eCPM, while any other call gets null.
     */
    private static AdController ad(String cp, int sortEcpm) {
        AdConfig config = new AdConfig();
        config.cp = cp;
        AdRequest slot = new AdRequest();
        slot.adContentItem = new AdContentItem(config);
        BaseAdObject<Object> info = new BaseAdObject<Object>(null, slot) {
        };
        info.setSortEcpm(sortEcpm);
        return (AdController) Proxy.newProxyInstance(AdController.class.getClassLoader(),
                new Class<?>[]{AdController.class}, (p, m, a) -> "getAdInfo".equals(m.getName()) ? info : null);
    }

    @Test
    public void rewardVideoShowsAboveTheConfiguredPriceWithinTheDailyQuotas() {
        // RewardController is a singleton; clearConfigs resets its config after the test.
        RewardController rewards = RewardController.getInstance();

        IvcTouchCfg cfg = new IvcTouchCfg();
        cfg.price = 100;
        cfg.percent = 0;
        cfg.dailyLimit = 2;
        rewards.setConfig(cfg);
        // The price check is inclusive: an eCPM equal to the configured 100 passes, and 99 fails.
        assertTrue(rewards.shouldShowAd(ad("csj", 100)));
        assertFalse(rewards.shouldShowAd(ad("csj", 99)));

        // One guangdiantong show a day; then the shared daily limit closes every channel.
        rewards.recordShow("guangdiantong");
        assertFalse(rewards.shouldShowAd(ad("guangdiantong", 500)));
        assertTrue(rewards.shouldShowAd(ad("csj", 500)));
        rewards.recordShow("csj");
        // Both recorded shows, from different channels, go to one stored daily count, which now
        // equals the daily limit of 2.
        assertEquals(2, AdCacheStore.getDailyCount());
        assertFalse(rewards.shouldShowAd(ad("csj", 500)));
    }

    /**
     * Each placement uses channel "dyncp", the one the dynamic config's cpList names, and
     * ecpmLevel ranks them, 200 above 100.
     */
    private static AdConfig fixed(String placeId, int ecpmLevel) {
        AdConfig config = new AdConfig();
        config.cp = "dyncp";
        config.placeId = placeId;
        config.status = 333;
        config.ecpmLevel = ecpmLevel;
        config.cpWeight = 100;
        config.noReqTimes = 1;
        return config;
    }

    @Test
    public void dynamicWaterfallSkipsAFailingUserLevelWithoutAGap() {
        app.ad.config.bean.DynamicReqCfg cfg = new app.ad.config.bean.DynamicReqCfg();
        cfg.cpList = java.util.Collections.singletonList("dyncp");
        cfg.downStep = 1;
        app.ad.manager.AdManager.getInstance().getReadAd().setConfig(cfg);
        try {
            AdConfig top = fixed("top", 200);
            AdConfig next = fixed("next", 100);
            // The channel map has to be built from the dynamic config before results and failures
            // are recorded against the placements.
            app.ad.loader.filter.AdConfigHelper.initCpMapWithDynamicConfig(cfg);
            // The user last filled at the top level, and that placement has since stopped answering.
            app.ad.loader.filter.AdConfigHelper.recordResult(new AdContentItem(top), false);
            app.ad.core.base.loader.level.AdLevelFilter.recordFailure(new AdContentItem(top), 1, "no fill", 1);

            // The result holds one level, not two, and it is numbered 1, so dropping the failed
            // top placement leaves no gap.
            java.util.List<ad.waterfall.WaterfallLevel> levels = new app.ad.strategy.DynamicRequestStrategy()
                    .getLevels(java.util.Arrays.asList(top, next), null);
            assertEquals(1, levels.size());
            assertEquals(1, levels.get(0).getLevel());
            assertEquals("next", levels.get(0).items.get(0).config.placeId);
        } finally {
            app.ad.manager.AdManager.getInstance().getReadAd().setConfig(null);
        }
    }

    @Test
    public void dynamicWaterfallWhoseOnlyUserLevelFailsRequestsNothing() {
        app.ad.config.bean.DynamicReqCfg cfg = new app.ad.config.bean.DynamicReqCfg();
        cfg.cpList = java.util.Collections.singletonList("dyncp");
        cfg.downStep = 1;
        app.ad.manager.AdManager.getInstance().getReadAd().setConfig(cfg);
        try {
            AdConfig top = fixed("top", 200);
            app.ad.loader.filter.AdConfigHelper.initCpMapWithDynamicConfig(cfg);
            app.ad.loader.filter.AdConfigHelper.recordResult(new AdContentItem(top), false);
            app.ad.core.base.loader.level.AdLevelFilter.recordFailure(new AdContentItem(top), 1, "no fill", 1);

            // With the only placement failed the list of levels is empty, so nothing is requested
            // at all.
            assertTrue(new app.ad.strategy.DynamicRequestStrategy()
                    .getLevels(java.util.Collections.singletonList(top), null).isEmpty());
        } finally {
            app.ad.manager.AdManager.getInstance().getReadAd().setConfig(null);
        }
    }

    @Test
    public void adxSecondPriceStaysWithinSixTimesTheSecondAndItsPriceSealIsAes() throws Exception {
        // AdxPriceCalculator is checked against a default-built config; the old static value goes
        // back in finally.
        app.ads.AdConfig before = app.ads.AdManager.config;
        app.ads.AdManager.config = new app.ads.AdConfig.AdConfigBuilder().build();
        try {
            // No second price: the first price over the win ratio, capped at a first price of 1000.
            assertEquals(1000, ads.bid.crypto.AdxPriceCalculator.calculateSecondPrice(800, 900, 0, 0.8f));
            // The first price 2000 is held at 1000 before the division, so the result is 1000 /
            // 0.8 = 1250.
            assertEquals(1250, ads.bid.crypto.AdxPriceCalculator.calculateSecondPrice(2000, 900, 0, 0.8f));
            // With a second price the settlement moves toward it, at most six times the second.
            assertEquals(800, ads.bid.crypto.AdxPriceCalculator.calculateSecondPrice(800, 900, 200, 1f));
            // Six times the second price 100 caps the result at 600.
            assertEquals(600, ads.bid.crypto.AdxPriceCalculator.calculateSecondPrice(800, 900, 100, 1f));

            // The key is 16 bytes in UTF-8, the size AES-128 needs; the five-byte key at the end
            // makes encryptPrice return null.
            String key = "0123456789abcdef";
            String sealed = ads.bid.crypto.AdxPriceCalculator.encryptPrice(150, key);
            javax.crypto.Cipher aes = javax.crypto.Cipher.getInstance("AES/ECB/PKCS5Padding");
            aes.init(javax.crypto.Cipher.DECRYPT_MODE, new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "AES"));
            // The sealed price is a hex string, two characters per byte, so it is turned back into
            // bytes before AES/ECB with PKCS5 padding decrypts it to "150".
            byte[] raw = new byte[sealed.length() / 2];
            for (int i = 0; i < raw.length; i++) {
                raw[i] = (byte) Integer.parseInt(sealed.substring(2 * i, 2 * i + 2), 16);
            }
            assertEquals("150", new String(aes.doFinal(raw), StandardCharsets.UTF_8));
            assertEquals(null, ads.bid.crypto.AdxPriceCalculator.encryptPrice(150, "short"));
        } finally {
            app.ads.AdManager.config = before;
        }
    }
}
