// Stand-in for ExoPlayer's com.google.android.exoplayer2.PlaybackException (not served by Maven Central).
package com.google.android.exoplayer2;

import androidx.annotation.Nullable;

public class PlaybackException extends Exception {
    public final int errorCode;

    public PlaybackException(@Nullable String message, @Nullable Throwable cause, int errorCode) {
        super(message, cause);
        this.errorCode = errorCode;
    }

    public String getErrorCodeName() {
        // Appends the number, as in ERROR_CODE_5, where ExoPlayer gives the error constant's name.
        return "ERROR_CODE_" + errorCode;
    }
}
