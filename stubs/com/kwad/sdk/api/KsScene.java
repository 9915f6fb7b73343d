// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: KsScene, what a load asks for.
package com.kwad.sdk.api;

import java.util.Map;

/**
 * Only posId, adNum and bidResponse are kept; width and rewardCallbackExtraData, which the SDK
 * sends with the request, are dropped here.
 */
public class KsScene {
    final long posId;
    final int adNum;
    final String bidResponse;

    KsScene(Builder builder) {
        this.posId = builder.posId;
        this.adNum = builder.adNum;
        this.bidResponse = builder.bidResponse;
    }

    public long getPosId() {
        return posId;
    }

    public static class Builder {
        private final long posId;
        private int adNum = 1;
        private String bidResponse;

        public Builder(long posId) {
            this.posId = posId;
        }

        public Builder adNum(int adNum) {
            this.adNum = adNum;
            return this;
        }

        public Builder width(int width) {
            return this;
        }

        public Builder rewardCallbackExtraData(Map<String, String> data) {
            return this;
        }

        public Builder setBidResponse(String bidResponse) {
            this.bidResponse = bidResponse;
            return this;
        }

        public KsScene build() {
            return new KsScene(this);
        }
    }
}
