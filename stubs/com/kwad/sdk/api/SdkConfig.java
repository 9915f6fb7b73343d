// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: SdkConfig.
package com.kwad.sdk.api;

/**
 * Of the SDK's settings, only appId and the custom controller are kept; appName, appKey,
 * appWebKey, showNotification and debug are ignored.
 */
public class SdkConfig {
    final String appId;
    final KsCustomController customController;

    SdkConfig(Builder builder) {
        this.appId = builder.appId;
        this.customController = builder.customController;
    }

    public static class Builder {
        private String appId;
        private KsCustomController customController;

        public Builder appId(String appId) {
            this.appId = appId;
            return this;
        }

        public Builder appName(String appName) {
            return this;
        }

        public Builder appKey(String appKey) {
            return this;
        }

        public Builder appWebKey(String appWebKey) {
            return this;
        }

        public Builder showNotification(boolean show) {
            return this;
        }

        public Builder debug(boolean debug) {
            return this;
        }

        public Builder customController(KsCustomController controller) {
            this.customController = controller;
            return this;
        }

        public SdkConfig build() {
            return new SdkConfig(this);
        }
    }
}
