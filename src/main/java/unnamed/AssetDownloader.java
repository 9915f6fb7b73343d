/*
 * Fetches a file for a key over HTTP into the strategy file that the cache manager gives for that
 * key. load hands back a file that is already cached, or starts a download. prefetch refreshes the
 * file in the background, at most once per key every five minutes. Both share the inFlight set: a
 * key is added before the request is enqueued and removed when its callback fires, so further
 * calls for that key are dropped while it is pending.
 */
package unnamed;

import java.io.File;
import java.io.IOException;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Request;
import okhttp3.Response;

import okio.BufferedSink;
import okio.Okio;

public class AssetDownloader {
    /**
     * Minimum gap between prefetch attempts for one key, in milliseconds; 300000 ms is five
     * minutes.
     */
    public static final int DOWNLOAD_INTERVAL = 300000;
    private final AdAutoStrategyManager cache;
    /**
     * Keys with a download pending. The set is synchronized because removals happen on the network
     * callback thread.
     */
    private final Set<String> inFlight;
    /**
     * Time in milliseconds of the last prefetch attempt for each key, recorded whether or not that
     * attempt succeeds.
     */
    private final Map<String, Long> lastAttempt;

    public AssetDownloader(AdAutoStrategyManager cache) {
        this.cache = cache;
        this.inFlight = Collections.synchronizedSet(new HashSet());
        this.lastAttempt = new HashMap();
    }

    /**
     * Enqueues an asynchronous GET on the shared client and streams the body into the key's
     * strategy file; callback may be null.
     */
    private void download(final String key, String url, final BidCallback2<String> callback) {
        HttpRequestHelper.getHttpClient().newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                BidCallback2 bidCallback2 = callback;
                if (bidCallback2 != null) {
                    bidCallback2.onFail(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                File strategyFile = AssetDownloader.this.cache.getStrategyFile(key);
                boolean success = false;
                Logger3.log(StringDecoderFacade.decodeString(""), Thread.currentThread().getName() + StringDecoderFacade.decodeString("") + strategyFile.getAbsolutePath());
                String errorMessage = null;
                BufferedSink bufferedSink = null;
                try {
                    // A non-2xx status closes the response and fails with the status code as the
                    // message, e.g. 404.
                    if (!response.isSuccessful()) {
                        response.close();
                        throw new IOException(String.valueOf(response.code()));
                    }
                    bufferedSink = Okio.buffer(Okio.sink(strategyFile));
                    bufferedSink.writeAll(response.body().source());
                    bufferedSink.close();
                    success = true;
                } catch (Exception e) {
                    e.printStackTrace();
                    errorMessage = e.getMessage();
                } finally {
                    if (bufferedSink != null) {
                        bufferedSink.close();
                    }
                }
                BidCallback2 bidCallback2 = callback;
                if (bidCallback2 != null) {
                    // Success reports the absolute path of the written file; any caught exception,
                    // including a status failure, goes to onFail.
                    if (success) {
                        bidCallback2.onSuccess(strategyFile.getAbsolutePath());
                    } else {
                        bidCallback2.onFail(StringDecoderFacade.decodeString("") + errorMessage);
                    }
                }
            }
        });
    }

    public void load(final String key, String url, final BidCallback2<String> callback) {
        File existingFile = this.cache.getExistingFile(key);
        // A file already in the cache is returned at once, with no network request.
        if (existingFile != null) {
            Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + key + StringDecoderFacade.decodeString(""));
            callback.onSuccess(existingFile.getAbsolutePath());
        } else {
            // While the same key is downloading, this call returns without ever invoking its
            // callback.
            if (this.inFlight.contains(key)) {
                Logger3.log(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + key + StringDecoderFacade.decodeString(""));
                return;
            }
            this.inFlight.add(key);
            download(key, url, new BidCallback2<String>() {
                public void handleSuccess(String path) {
                    AssetDownloader.this.inFlight.remove(key);
                    BidCallback2 bidCallback2 = callback;
                    if (bidCallback2 != null) {
                        bidCallback2.onSuccess(path);
                    }
                }

                @Override
                public void onFail(String message) {
                    AssetDownloader.this.inFlight.remove(key);
                    BidCallback2 bidCallback2 = callback;
                    if (bidCallback2 != null) {
                        bidCallback2.onFail(message);
                    }
                }

                @Override
                public void onSuccess(String path) {
                    handleSuccess((String) path);
                }
            });
        }
    }

    public void prefetch(final String key, String url) {
        if (this.inFlight.contains(key)) {
            return;
        }
        Long l = this.lastAttempt.get(key);
        // With no earlier attempt the stored time counts as 0, so the first prefetch passes; a
        // second call 120000 ms later is below 300000 and returns.
        if (System.currentTimeMillis() - (l != null ? l.longValue() : 0L) < DOWNLOAD_INTERVAL) {
            return;
        }
        this.lastAttempt.put(key, Long.valueOf(System.currentTimeMillis()));
        this.inFlight.add(key);
        // The old file is deleted before downloading; until the download ends, load finds nothing
        // cached and, with the key in flight, returns.
        File existingFile = this.cache.getExistingFile(key);
        if (existingFile != null) {
            this.cache.deleteFile(existingFile);
        }
        // The outcome is ignored apart from releasing the key.
        download(key, url, new BidCallback2<String>() {
            public void handleSuccess(String path) {
                AssetDownloader.this.inFlight.remove(key);
            }

            @Override
            public void onFail(String message) {
                AssetDownloader.this.inFlight.remove(key);
            }

            @Override
            public void onSuccess(String path) {
                handleSuccess((String) path);
            }
        });
    }
}
