/*
 * Holds per-slot bidding settings that BaseNativeAdResponse reads to scale bid prices and work out
 * second-price settlements. Instances are made through Builder, whose setters chain and whose
 * build copies every field; a field never set keeps its Java default, 0 or false.
 */
package ad.bid;

public class BidParams {
    public float percent;// 二价结算时，超出第二名价格部分的计入比例
    public float ecpmPercent;// 对接返回价格乘以这个比例后进入自己的竞价池进行竞价
    public boolean bivalence;  // 是否开启二比价
    public float windPercent;// 竞价完成后发送win时结算价格的系数
    public int requestType;
    public int reqTimes;
    public int place;
    
    /**
     * Mutable builder; each build call returns a new BidParams with the current values, so later
     * setter calls do not change objects already built.
     */
    public static class Builder {
        public float percent;// 二价结算时，超出第二名价格部分的计入比例
        public float ecpmPercent;// 对接返回价格乘以这个比例后进入自己的竞价池进行竞价
        public boolean bivalence;// 是否开启二比价
        public float windPercent;// 竞价完成后发送win时结算价格的系数
        public int requestType;
        public int reqTimes;
        public int place;
    
        public Builder setPercent(float percent) {
            this.percent = percent;
            return this;
        }
    
        public Builder setWindPercent(float windPercent) {
            this.windPercent = windPercent;
            return this;
        }
    
        public Builder setBivalence(boolean bivalence) {
            this.bivalence = bivalence;
            return this;
        }
    
        public Builder setRequestType(int requestType) {
            this.requestType = requestType;
            return this;
        }
    
        public Builder setReqTimes(int reqTimes) {
            this.reqTimes = reqTimes;
            return this;
        }
    
        public Builder setPlace(int place) {
            this.place = place;
            return this;
        }
    
        public Builder setEcpmPercent(float ecpmPercent) {
            this.ecpmPercent = ecpmPercent;
            return this;
        }
        
        /**
         * Unset rates stay 0f here; the ratio getters in BaseNativeAdResponse fall back to 1 only
         * when no BidParams exists at all, not when a rate is 0.
         */
        public BidParams build() {
            BidParams bridgeParams = new BidParams();
            bridgeParams.percent = percent;
            bridgeParams.ecpmPercent = ecpmPercent;
            bridgeParams.windPercent = windPercent;
            bridgeParams.reqTimes = reqTimes;
            bridgeParams.place = place;
            bridgeParams.requestType = requestType;
            bridgeParams.bivalence = bivalence;
            return bridgeParams;
        }
    }
}
