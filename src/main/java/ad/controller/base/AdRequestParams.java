/*
 * Carries one ad request's ids, its pass-through extra, its timeout threshold and its load policy.
 * The nested builder collects the values through chained setters, and build copies them into a new
 * AdRequestParams. build also derives cacheKey from the site, book and chapter ids with
 * AdUtils.buildChapterAdId.
 */
package ad.controller.base;

import tc.t2.t0.report.AdUtils;

public class AdRequestParams {

    public int siteId;//广告位ID
    public int chapterId;//章节ID
    public int bookId;//书籍ID
    public int originId;
    public String cacheKey;
    public String extra;//透传参数
    public int reqTimeLimit;//请求时取消时间阈值
    public int adLoadPolicy;//请求广告策略

    public boolean isSpecialSite() {
        // Site 665 is the only one treated as special.
        return siteId == 665;
    }

    public static class AdRequestBuilder {

        private int siteId;//广告位ID
        private int chapterId;//章节ID
        private int bookId;//书籍ID
        private int originId;
        private int reqTimeLimit;//请求时取消时间阈值
        /**
         * extra is the one builder field left public; every other field is set only through its
         * setter.
         */
        public String extra;//透传参数
        /**
         * The default is 3 unless setAdLoadPolicy is called.
         */
        private int adLoadPolicy = 3;//请求广告策略

        public AdRequestBuilder setBookId(int bookId) {
            this.bookId = bookId;
            return this;
        }

        public AdRequestBuilder setAdLoadPolicy(int adLoadPolicy) {
            this.adLoadPolicy = adLoadPolicy;
            return this;
        }

        public AdRequestBuilder setChapterId(int chapterId) {
            this.chapterId = chapterId;
            return this;
        }

        public AdRequestBuilder setExtra(String extra) {
            this.extra = extra;
            return this;
        }

        public AdRequestBuilder setOriginId(int originId) {
            this.originId = originId;
            return this;
        }

        public AdRequestBuilder setReqTimeLimit(int reqTimeLimit) {
            this.reqTimeLimit = reqTimeLimit;
            return this;
        }

        public AdRequestBuilder setSiteId(int siteId) {
            this.siteId = siteId;
            return this;
        }

        public AdRequestParams build() {
            AdRequestParams params = new AdRequestParams();
            params.siteId = this.siteId;
            params.bookId = this.bookId;
            params.chapterId = this.chapterId;
            params.originId = this.originId;
            params.extra = this.extra;
            params.reqTimeLimit = reqTimeLimit;
            params.adLoadPolicy = adLoadPolicy;
            // The key is built from the builder's values at build time. Changing the ids on the
            // params object afterwards does not update cacheKey.
            params.cacheKey = AdUtils.buildChapterAdId(siteId, bookId, chapterId);
            return params;
        }
    }
}
