// Stand-in for the Noah / Huichuan ad SDK (com.noah.api): process-wide options (none are set by the app).
package com.noah.api;

public class GlobalConfig {
    public static class Builder {
        public GlobalConfig build() {
            return new GlobalConfig();
        }
    }
}
