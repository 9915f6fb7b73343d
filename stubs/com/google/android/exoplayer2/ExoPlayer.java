// Stand-in for ExoPlayer's com.google.android.exoplayer2.ExoPlayer (not served by Maven Central): the called
// members only. Builder.build() gives a player that keeps the playback state and tells its listeners; it decodes
// and renders nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.TextureView;

public interface ExoPlayer extends Player {
    void setVideoTextureView(TextureView textureView);
    void clearVideoTextureView(TextureView textureView);
    void setVideoSurfaceHolder(SurfaceHolder surfaceHolder);
    int getVideoScalingMode();
    void setVideoScalingMode(int videoScalingMode);

    final class Builder {
        private final Context context;
        private Looper looper = Looper.getMainLooper();

        public Builder(Context context) {
            this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }

        /** The looper the player tells its listeners on. */
        public Builder setLooper(Looper looper) {
            this.looper = looper;
            return this;
        }

        public ExoPlayer build() {
            return new StandInPlayer(context, looper);
        }
    }
}
