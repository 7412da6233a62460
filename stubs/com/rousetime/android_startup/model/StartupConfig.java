/*
 * Stand-in for the android-startup library (com.rousetime.android_startup): StartupManager's settings.
 */
package com.rousetime.android_startup.model;

import com.rousetime.android_startup.CostTimeListener;

public class StartupConfig {

    /**
     * StartupManager logs every task's time for both ERROR and DEBUG, whereas the library logs
     * only errors at ERROR.
     */
    public final LoggerLevel loggerLevel;
    public final long awaitTimeout;
    public final CostTimeListener listener;

    private StartupConfig(Builder builder) {
        loggerLevel = builder.loggerLevel;
        awaitTimeout = builder.awaitTimeout;
        listener = builder.listener;
    }

    public static class Builder {
        private LoggerLevel loggerLevel = LoggerLevel.NONE;
        private long awaitTimeout = 10000L;
        private CostTimeListener listener;

        public Builder setLoggerLevel(LoggerLevel level) {
            loggerLevel = level;
            return this;
        }

        public Builder setAwaitTimeout(long millis) {
            awaitTimeout = millis;
            return this;
        }

        public Builder setListener(CostTimeListener listener) {
            this.listener = listener;
            return this;
        }

        public StartupConfig build() {
            return new StartupConfig(this);
        }
    }
}
