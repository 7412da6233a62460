// Stand-in for the Domob ad SDK (com.domob.sdk): an ad request (code id, request id, template size, reward time).
package com.domob.sdk.common.config;

public class DMAdConfig {
    private String codeId;
    private String requestId;
    private int templateWidth;
    private int templateHeight;
    private int rewardTime;

    public DMAdConfig setCodeId(String codeId) {
        this.codeId = codeId;
        return this;
    }

    public DMAdConfig setRequestId(String requestId) {
        this.requestId = requestId;
        return this;
    }

    public DMAdConfig setTemplateViewSize(int width, int height) {
        templateWidth = width;
        templateHeight = height;
        return this;
    }

    public DMAdConfig setRewardTime(int seconds) {
        rewardTime = seconds;
        return this;
    }

    public String getCodeId() {
        return codeId;
    }

    public int getRewardTime() {
        return rewardTime;
    }
}
