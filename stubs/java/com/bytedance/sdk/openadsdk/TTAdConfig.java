package com.bytedance.sdk.openadsdk;

/**
 * Stand-in for the Pangle ads SDK (a host service, not served; see TTAdSdk): the SDK settings.
 */
public class TTAdConfig {

    private String mAppId;
    private String mAppName;

    public static class Builder {

        private final TTAdConfig mConfig = new TTAdConfig();

        public Builder appId(String appId) {
            mConfig.mAppId = appId;
            return this;
        }

        public Builder appName(String appName) {
            mConfig.mAppName = appName;
            return this;
        }

        public TTAdConfig build() {
            return mConfig;
        }
    }
}
