package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState;

import retrofit2.Call;

/**
 * A Retrofit call of the app's API services (MainThreadCallAdapterFactory makes them): started with
 * {@link #startEnqueue()}, its result, errors and state are observed as live data on the main thread.
 */
public interface NetworkCall<T> extends Call<T> {
    void startEnqueue();

    NetworkCall<T> observeErrors(@NonNull Observer<NetworkError> observer);

    NetworkCall<T> observeResult(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

    NetworkCall<T> bindLifecycle(@NonNull LifecycleOwner lifecycleOwner);

    NetworkCall<T> observeForever(@NonNull Observer<T> observer);

    NetworkCall<T> addStateObserver(@NonNull NetworkObserver<NetworkState> observer);

    NetworkCall<T> observeErrorsWithOwner(@NonNull LifecycleOwner owner, @NonNull Observer<NetworkError> observer);

    NetworkCall<T> observeStateWithOwner(@NonNull LifecycleOwner owner, @NonNull NetworkObserver<NetworkState> observer);
}
