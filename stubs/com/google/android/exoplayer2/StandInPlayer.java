// Stand-in for ExoPlayer's player implementation (not served by Maven Central): holds the media item and the
// playback state and tells the listeners on its looper (the main one unless the builder set another), as the real player does; plays nothing.
package com.google.android.exoplayer2;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;
import android.view.TextureView;
import java.util.concurrent.CopyOnWriteArrayList;

final class StandInPlayer implements ExoPlayer {
    private final Handler handler;
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    private MediaItem mediaItem;
    private int state = STATE_IDLE;
    private boolean playWhenReady;
    private int repeatMode = REPEAT_MODE_OFF;
    private float volume = 1f;
    private int scalingMode = C.VIDEO_SCALING_MODE_SCALE_TO_FIT;
    private long position;

    StandInPlayer(Context context, Looper looper) {
        handler = new Handler(looper);
    }

    @Override public void addListener(Listener listener) { listeners.add(listener); }
    @Override public void removeListener(Listener listener) { listeners.remove(listener); }

    @Override public void setMediaItem(MediaItem item) {
        mediaItem = item;
        position = 0;
        handler.post(() -> { for (Listener l : listeners) l.onMediaItemTransition(item, 3); });
    }

    @Override public void prepare() {
        if (mediaItem == null) return;
        // Goes straight to STATE_READY, with none of the STATE_BUFFERING that ExoPlayer reports
        // while it loads.
        setState(STATE_READY);
    }

    @Override public void play() { setPlayWhenReady(true); }
    @Override public void pause() { setPlayWhenReady(false); }

    @Override public void stop() {
        boolean wasPlaying = isPlaying();
        setState(STATE_IDLE);
        notifyPlaying(wasPlaying);
    }

    @Override public void release() {
        listeners.clear();
        handler.removeCallbacksAndMessages(null);
        state = STATE_IDLE;
        mediaItem = null;
    }

    @Override public boolean isPlaying() { return playWhenReady && state == STATE_READY; }
    @Override public int getPlaybackState() { return state; }
    @Override public boolean getPlayWhenReady() { return playWhenReady; }

    @Override public void setPlayWhenReady(boolean play) {
        boolean wasPlaying = isPlaying();
        playWhenReady = play;
        notifyPlaying(wasPlaying);
    }

    @Override public int getRepeatMode() { return repeatMode; }
    @Override public void setRepeatMode(int mode) { repeatMode = mode; }
    @Override public float getVolume() { return volume; }
    @Override public void setVolume(float v) { volume = Math.max(0f, Math.min(1f, v)); }
    /**
     * The speed is ignored, whereas ExoPlayer applies it to playback.
     */
    @Override public void setPlaybackSpeed(float speed) {}
    /**
     * Stays where the last seek put it, unlike ExoPlayer, where the position advances during
     * playback, so this player never reaches STATE_ENDED.
     */
    @Override public long getCurrentPosition() { return position; }
    @Override public void seekTo(long positionMs) { position = Math.max(0, positionMs); }
    @Override public Looper getApplicationLooper() { return handler.getLooper(); }
    @Override public void setVideoTextureView(TextureView textureView) {}
    @Override public void clearVideoTextureView(TextureView textureView) {}
    @Override public void setVideoSurfaceHolder(SurfaceHolder surfaceHolder) {}
    @Override public int getVideoScalingMode() { return scalingMode; }
    @Override public void setVideoScalingMode(int mode) { scalingMode = mode; }

    /** The media item this player holds, or null. */
    MediaItem getMediaItem() { return mediaItem; }

    private void setState(int newState) {
        if (state == newState) return;
        boolean wasPlaying = isPlaying();
        state = newState;
        handler.post(() -> { for (Listener l : listeners) l.onPlaybackStateChanged(newState); });
        notifyPlaying(wasPlaying);
    }

    private void notifyPlaying(boolean wasPlaying) {
        boolean now = isPlaying();
        if (now != wasPlaying) handler.post(() -> { for (Listener l : listeners) l.onIsPlayingChanged(now); });
    }
}
