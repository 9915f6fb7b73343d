// Stand-in for ExoPlayer's com.google.android.exoplayer2.MediaItem (not served by Maven Central): the called members only.
package com.google.android.exoplayer2;

import android.net.Uri;
import androidx.annotation.Nullable;

/**
 * Defines no equals or hashCode, so two items built from one URI compare unequal, whereas
 * ExoPlayer's MediaItem compares them by value.
 */
public final class MediaItem {
    public final String mediaId;
    @Nullable public final LocalConfiguration localConfiguration;

    private MediaItem(String mediaId, @Nullable Uri uri) {
        this.mediaId = mediaId;
        this.localConfiguration = uri == null ? null : new LocalConfiguration(uri);
    }

    public static MediaItem fromUri(String uri) {
        return new Builder().setUri(uri).build();
    }

    public static MediaItem fromUri(Uri uri) {
        return new Builder().setUri(uri).build();
    }

    public static final class LocalConfiguration {
        public final Uri uri;

        LocalConfiguration(Uri uri) {
            this.uri = uri;
        }
    }

    public static final class Builder {
        private String mediaId = "";
        @Nullable private Uri uri;

        public Builder setUri(@Nullable String uri) {
            this.uri = uri == null ? null : Uri.parse(uri);
            return this;
        }

        public Builder setUri(@Nullable Uri uri) {
            this.uri = uri;
            return this;
        }

        public Builder setMediaId(String mediaId) {
            this.mediaId = mediaId;
            return this;
        }

        public MediaItem build() {
            return new MediaItem(mediaId, uri);
        }
    }
}
