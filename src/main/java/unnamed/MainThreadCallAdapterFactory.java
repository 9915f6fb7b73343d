/*
 * Adapts Retrofit service methods that return NetworkCall by wrapping each raw Retrofit Call in a
 * RetrofitNetworkCall, paired with an executor that posts work to the main looper. Retrofit asks
 * get for each service method. Types other than NetworkCall yield null, and the response type is
 * read from NetworkCall's first type argument. The factory creates one executor and passes it to
 * every adapter it builds.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import androidx.annotation.Nullable;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Call adapter factory for {@code NetworkCall} return types whose callbacks are delivered
 * through an executor that posts to the main thread.
 */
public final class MainThreadCallAdapterFactory extends CallAdapter.Factory {

    /**
     * Created once in the constructor and handed to every RetrofitNetworkCall this factory
     * produces.
     */
    private final Executor callbackExecutor;

    public MainThreadCallAdapterFactory() {
        this.callbackExecutor = new AdConfigHandler();
    }

    @Nullable
    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        // Null tells Retrofit this factory does not handle the type, so Retrofit tries the next
        // registered factory.
        if (CallAdapter.Factory.getRawType(returnType) != NetworkCall.class) {
            return null;
        }
        // A raw NetworkCall has no type argument to read a response type from, so it is rejected.
        if (!(returnType instanceof ParameterizedType)) {
            throw new IllegalArgumentException(StringDecoderFacade.decodeString(""));
        }
        // For NetworkCall<List<Foo>> this gives List<Foo>, and for NetworkCall<? extends Foo> it
        // gives the upper bound Foo.
        final Type responseType = CallAdapter.Factory.getParameterUpperBound(0, (ParameterizedType) returnType);

        final Executor executor = callbackExecutor;
        return new CallAdapter<Object, Call<?>>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Call<Object> adapt(Call<Object> call) {
                return new RetrofitNetworkCall<>(executor, call);
            }
        };
    }

    public static final class AdConfigHandler implements Executor {

        /**
         * The handler is bound to the main looper when the executor is built, so posting works
         * from any thread.
         */
        private final Handler handler = new Handler(Looper.getMainLooper());

        @Override
        public void execute(Runnable runnable) {
            // Queues the runnable on the main thread's message queue instead of running it on the
            // caller's thread.
            handler.post(runnable);
        }
    }
}
