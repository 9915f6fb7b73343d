package unnamed;

import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState;

/** Hands a call's state changes on to an observer until the call is cancelled. */
public class NetworkObserverAdapter<T> implements NetworkObserver<NetworkState> {

    private final NetworkObserver<NetworkState> observer;
    private final NetworkCall<T> call;

    public NetworkObserverAdapter(NetworkObserver<NetworkState> observer, NetworkCall<T> call) {
        this.observer = observer;
        this.call = call;
    }

    @Override
    public void onChanged(NetworkState state) {
        if (!call.isCanceled()) observer.onChanged(state);
    }
}
