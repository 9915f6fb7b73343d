/*
 * Subscription interface for one network request's result: success data, errors and combined state
 * can each be observed either forever or bound to a LifecycleOwner. Each observe method returns a
 * NetworkLiveData<T>, so registrations can be chained.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState;

/**
 * 网络请求结果的订阅接口
 */
public interface NetworkLiveData<T> {

    /**
     * 绑定生命周期并订阅数据成功
     */
    NetworkLiveData<T> observe(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer);

    /**
     * 永久订阅数据成功
     */
    NetworkLiveData<T> observeForever(@NonNull Observer<T> observer);

    /**
     * 永久订阅异常回调
     */
    NetworkLiveData<T> observeError(@NonNull Observer<NetworkError> observer);

    /**
     * 绑定生命周期并订阅异常回调
     */
    NetworkLiveData<T> observeErrorWith(@NonNull LifecycleOwner owner, @NonNull Observer<NetworkError> observer);

    /**
     * 永久订阅数据成功、失败的回调 {@link NetworkState}
     */
    NetworkLiveData<T> observeState(@NonNull NetworkObserver<NetworkState> observer);

    /**
     * 绑定生命周期并订阅数据成功、失败的回调 {@link NetworkState}
     */
    NetworkLiveData<T> observeStateWith(@NonNull LifecycleOwner owner, @NonNull NetworkObserver<NetworkState> observer);

    /**
     * Declared with no return value, so unlike the observe methods it cannot be chained.
     */
    void retry();

    /**
     * Unlike the other observe methods it takes only an owner and no observer.
     */
    NetworkLiveData<T> observeLoading(@NonNull LifecycleOwner owner);
}
