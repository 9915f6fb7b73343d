/*
 * Declares a download's handle: it can be cancelled, and observers can be registered for its
 * result, its NetworkError failures and its Progress updates.
 */
package unnamed

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.Observer
import com.dalritro.pipi.wallpaper.base.net.okhttp.download.Progress
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkError
import com.dalritro.pipi.wallpaper.base.net.retrofit.callback.NetworkObserver

/** A download whose result, failure and progress are observed as live data. */
interface DownloadCall<T> {
    fun cancel()

    /**
     * Each register method returns a DownloadCall, so registrations can be chained; the Forever
     * forms take no LifecycleOwner.
     */
    fun observeSuccess(lifecycleOwner: LifecycleOwner, newObserver: Observer<T>): DownloadCall<T>

    fun observeError(lifecycleOwner: LifecycleOwner, newObserver: Observer<NetworkError>): DownloadCall<T>

    fun observeSuccessForever(newObserver: Observer<T>): DownloadCall<T>

    /**
     * Progress takes NetworkObservers, while result and error take plain Observers.
     */
    fun observeProgress(lifecycleOwner: LifecycleOwner, newObserver: NetworkObserver<Progress>): DownloadCall<T>

    fun observeProgressForever(newObserver: NetworkObserver<Progress>): DownloadCall<T>

    fun observeErrorForever(newObserver: Observer<NetworkError>): DownloadCall<T>
}
