// Stand-in for the Kuaishou ad SDK (com.kwad), an ad service that is not rebuilt: KsImage.
package com.kwad.sdk.api;

public class KsImage {
    private final String imageUrl;

    public KsImage(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
