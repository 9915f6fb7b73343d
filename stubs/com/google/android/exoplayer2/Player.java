// Stand-in for ExoPlayer's com.google.android.exoplayer2.Player (not served by Maven Central): the called members only.
package com.google.android.exoplayer2;

import android.os.Looper;
import androidx.annotation.Nullable;
import com.google.android.exoplayer2.video.VideoSize;

public interface Player {
    int STATE_IDLE = 1;
    int STATE_BUFFERING = 2;
    int STATE_READY = 3;
    int STATE_ENDED = 4;
    int REPEAT_MODE_OFF = 0;
    int REPEAT_MODE_ONE = 1;
    int REPEAT_MODE_ALL = 2;

    interface Listener {
        default void onPlaybackStateChanged(int playbackState) {}
        default void onIsPlayingChanged(boolean isPlaying) {}
        default void onPlayerError(PlaybackException error) {}
        default void onVideoSizeChanged(VideoSize videoSize) {}
        default void onMediaItemTransition(@Nullable MediaItem mediaItem, int reason) {}
    }

    void addListener(Listener listener);
    void removeListener(Listener listener);
    void setMediaItem(MediaItem mediaItem);
    void prepare();
    void play();
    void pause();
    void stop();
    void release();
    boolean isPlaying();
    int getPlaybackState();
    boolean getPlayWhenReady();
    void setPlayWhenReady(boolean playWhenReady);
    int getRepeatMode();
    void setRepeatMode(int repeatMode);
    float getVolume();
    void setVolume(float volume);
    void setPlaybackSpeed(float speed);
    long getCurrentPosition();
    void seekTo(long positionMs);
    Looper getApplicationLooper();
}
