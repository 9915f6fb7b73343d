/*
 * Wraps a Retrofit Call so it can be used both as a plain call and as an observable request.
 * Synchronous execution and status queries go straight to the delegate. An EnqueueCallImpl built
 * on the same executor and delegate carries the observer-based asynchronous path started by
 * startEnqueue. The legacy enqueue path instead registers a Retrofit callback that posts each
 * result onto the executor. Cancellation reaches both paths, and the observer setters return this
 * so registrations can be chained.
 */
package unnamed;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.EnqueueCallImpl;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver;
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkState;

import java.io.IOException;
import java.util.Objects;
import java.util.concurrent.Executor;

import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import okio.Timeout;

public final class RetrofitNetworkCall<T> implements NetworkCall<T> {

    public final Call<T> delegate;
    public final Executor executor;

    /**
     * Created in the constructor around the same executor and delegate, and receives every
     * observer registered through this wrapper.
     */
    public EnqueueCallImpl<T> enqueueCall;

    public RetrofitNetworkCall(Executor executor, Call<T> delegate) {
        this.executor = executor;
        this.delegate = delegate;
        enqueueCall = new EnqueueCallImpl<>(executor, delegate);
    }

    /**
     * Stops the enqueue helper first, then cancels the underlying Retrofit call, so both the
     * observer path and the legacy enqueue path see the cancellation.
     */
    @Override
    public void cancel() {
        enqueueCall.cancelEnqueue();
        delegate.cancel();
    }

    //开始网络请求同步
    @Override
    public Response<T> execute() throws IOException {
        return delegate.execute();
    }

    //判断网络请求是否已经取消
    @Override
    public boolean isCanceled() {
        return delegate.isCanceled();
    }

    //判断是网络请求已经执行
    @Override
    public boolean isExecuted() {
        return delegate.isExecuted();
    }

    //获取网络请情体Request
    @Override
    public Request request() {
        return delegate.request();
    }

    //获取网络请求超时的方法
    @Override
    public Timeout timeout() {
        return delegate.timeout();
    }

    @Override
    public void startEnqueue() {
        enqueueCall.startEnqueue();
    }

    /**
     * 开始网络请求异步
     *
     * @param callback 网络请求回调接口
     */
    @Deprecated
    @Override
    public void enqueue(Callback<T> callback) {
        // A null callback fails at once with a NullPointerException, before any request is handed
        // to the delegate.
        Objects.requireNonNull(callback, StringDecoder.decode(""));

        delegate.enqueue(new Callback<T>() {

            //通知请求错误信息回调
            private void notifyFailure(Callback callback, Throwable throwable) {
                callback.onFailure(RetrofitNetworkCall.this, throwable);
            }

            //网络请求成功时处理数据时回调
            private void notifyResponse(Callback callback, Response response) {
                // Checked on the executor thread after the hop. If cancel ran between the network
                // reply and this point, the caller gets a failure carrying an IOException instead
                // of the response.
                if (delegate.isCanceled()) {
                    callback.onFailure(RetrofitNetworkCall.this, new IOException(StringDecoder.decode("")));
                } else {
                    callback.onResponse(RetrofitNetworkCall.this, response);
                }
            }


            @Override
            public void onFailure(Call<T> call, Throwable t) {
                // Both outcomes are posted to the executor, so the caller's callback runs wherever
                // that executor runs tasks. It receives this wrapper rather than the raw Retrofit
                // call.
                executor.execute(() -> notifyFailure(callback, t));
            }

            //响应接受
            @Override
            public void onResponse(Call<T> call, Response<T> response) {
                executor.execute(() -> notifyResponse(callback, response));
            }
        });
    }

    //返回当前网络请求的复制
    @Override
    public Call<T> clone() {
        // Wraps a fresh copy of the delegate with the same executor. The constructor gives the
        // clone a new EnqueueCallImpl, so observers registered on this instance are not carried
        // over.
        return new RetrofitNetworkCall<>(executor, delegate.clone());

    }

    @Override
    public NetworkCall<T> observeErrors(@NonNull Observer<NetworkError> observer) {
        enqueueCall.observeErrors(observer);
        return this;
    }

    @Override
    public NetworkCall<T> observeResult(@NonNull LifecycleOwner owner, @NonNull Observer<T> observer) {
        enqueueCall.observeResult(owner, observer);
        return this;
    }

    @Override
    public NetworkCall<T> bindLifecycle(@NonNull LifecycleOwner lifecycleOwner) {
        enqueueCall.bindLifecycle(lifecycleOwner);
        return this;
    }

    @Override
    public NetworkCall<T> observeForever(@NonNull Observer<T> observer) {
        enqueueCall.observeForever(observer);
        return this;
    }

    @Override
    public NetworkCall<T> addStateObserver(@NonNull NetworkObserver<NetworkState> observer) {
        // State observers are wrapped together with this call in a NetworkObserverAdapter before
        // registration; observeStateWithOwner below wraps them the same way.
        enqueueCall.addStateObserver(new NetworkObserverAdapter<>(observer, this));

        return this;
    }

    @Override
    public NetworkCall<T> observeErrorsWithOwner(@NonNull LifecycleOwner owner, @NonNull Observer<NetworkError> observer) {
        enqueueCall.observeErrorsWithOwner(owner, observer);
        return this;
    }

    @Override
    public NetworkCall<T> observeStateWithOwner(@NonNull LifecycleOwner owner, @NonNull NetworkObserver<NetworkState> observer) {
        enqueueCall.observeStateWithOwner(owner, new NetworkObserverAdapter<>(observer, this));
        return this;
    }

}
