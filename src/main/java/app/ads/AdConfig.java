/*
 * Holds the app-level ad settings as six public fields, filled through the nested builder. Each
 * builder setter stores one value and returns the same builder, so calls can be chained. build()
 * then copies all six values into a new AdConfig, and any field never set stays null or false.
 */
package app.ads;

import ad.model.AdInfoBase;

public class AdConfig {
    public String appName;
    public String appId;
    public String wechatAppId;
    public boolean debug;
    public boolean supportMultiProcess;
    public AdInfoBase customController;

    public static class AdConfigBuilder {
        public String appName;
        public String appId;
        public String wechatAppId;
        public boolean debug;
        public boolean supportMultiProcess;
        public AdInfoBase customController;

        public AdConfigBuilder() {
        }

        /**
         * Each call makes a new AdConfig, so one builder can produce several configs. Those
         * configs share the same customController object, because only the reference is copied.
         */
        public AdConfig build() {
            AdConfig config = new AdConfig();
            config.debug = debug;
            config.appId = appId;
            config.appName = appName;
            config.supportMultiProcess = supportMultiProcess;
            config.customController = customController;
            config.wechatAppId = wechatAppId;
            return config;
        }

        /**
         * The setters do no checking: null or empty strings are stored as given and reach build()
         * unchanged.
         */
        public AdConfigBuilder appName(String appName) {
            this.appName = appName;
            return this;
        }

        public AdConfigBuilder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public AdConfigBuilder customController(AdInfoBase customController) {
            this.customController = customController;
            return this;
        }

        public AdConfigBuilder debug(boolean debug) {
            this.debug = debug;
            return this;
        }

        public AdConfigBuilder supportMultiProcess(boolean supportMultiProcess) {
            this.supportMultiProcess = supportMultiProcess;
            return this;
        }

        public AdConfigBuilder wechatAppId(String wechatAppId) {
            this.wechatAppId = wechatAppId;
            return this;
        }
    }
}
