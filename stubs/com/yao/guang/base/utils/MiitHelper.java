// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: MiitHelper, which reads the device's
// advertising id (OAID). There is no OAID service here, so it reports a failure.
package com.yao.guang.base.utils;

import android.content.Context;

import androidx.annotation.NonNull;

public class MiitHelper {
    public static final int NOT_SUPPORTED = 1008612;
    private final IdCallback callback;

    public MiitHelper(IdCallback callback) {
        this.callback = callback;
    }

    public void getDeviceIds(Context context) {
        callback.onFailure(NOT_SUPPORTED);
    }

    public interface IdCallback {
        void onSuccess(@NonNull String oaid);

        void onFailure(int code);
    }
}
