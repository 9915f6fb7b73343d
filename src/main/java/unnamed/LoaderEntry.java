/*
 * Wraps an AdLoader with a creation timestamp taken from SystemClock.elapsedRealtime and links the
 * wrapper back into the loader. isDue decides whether enough minutes have passed since that
 * timestamp. The wait is the loader's poll interval, or a whitelist interval for idle loaders when
 * the whitelist is enabled, and the parent or pull executor may then re-check it. compareWith
 * supplies the sort order used through Comparable, grouping loaders by bidding, priority or
 * cache-pool flags, by load state, or by weight. isLoaderDue rebuilds a temporary entry from the
 * time stored on the loader.
 */
package unnamed;

import android.os.SystemClock;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.concurrent.TimeUnit;

/**
 * The raw Comparable means compareTo casts its argument, so comparing against anything other than
 * a LoaderEntry throws ClassCastException.
 */
public class LoaderEntry implements Comparable {
    public final AdLoader loader;
    /**
     * Milliseconds on the elapsedRealtime clock. isDue and getRemainingMillis subtract it from
     * that same clock, so any value passed to createEntry must come from elapsedRealtime too.
     */
    private final long createdAt;
    /**
     * Starts false and changes only through setReady.
     */
    private boolean ready;
    private final String logTag;


    private LoaderEntry(AdLoader loader, long createdAt) {
        this.loader = loader;
        this.createdAt = createdAt;
        // Every construction writes createdAt into the loader and registers this entry on it, even
        // for the short-lived entry built by isLoaderDue.
        loader.setCacheTime(createdAt);
        loader.setEntry(this);
        this.ready = false;
        this.logTag = StringDecoderFacade.decodeString("") + loader.getDisplayName();
    }

    /**
     * A null loader, or one whose cache time is still 0, is never due. Otherwise a new entry is
     * built with the loader's own cache time, so setCacheTime rewrites the same value before isDue
     * runs.
     */
    public static boolean isLoaderDue(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        if (loader == null ||
                loader.getCacheTime() == 0
        ) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043281L) {
                System.out.println(cost + "");
            }
            return false;
        }
        LoaderEntry loaderEntry = createEntry(loader, loader.getCacheTime());
        boolean due = loaderEntry.isDue();
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043281L) {
            System.out.println(cost + "");
        }
        return due;
    }

    public static LoaderEntry createFor(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // Stamps the entry with the current uptime, so a new entry's wait starts now.
        LoaderEntry entry = createEntry(loader, SystemClock.elapsedRealtime());
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043280L) {
            System.out.println(cost + "");
        }
        return entry;
    }

    public static LoaderEntry createEntry(AdLoader loader, long createdAt) {
        long startTime = System.currentTimeMillis();
        LoaderEntry entry = new LoaderEntry(loader, createdAt);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043280L) {
            System.out.println(cost + "");
        }
        return entry;
    }

    private boolean isLoaderIdle(AdLoader loader) {
        long startTime = System.currentTimeMillis();
        // A load state of 0 is what this class treats as idle.
        boolean idle = loader != null &&
                loader.getLoadState() == 0;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043280L) {
            System.out.println(cost + "");
        }
        return idle;
    }

    @Override
    public int compareTo(Object other) {
        long startTime = System.currentTimeMillis();
        int order = compareWith((LoaderEntry) other);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043281L) {
            System.out.println(cost + "");
        }
        return order;
    }

    @Override
    public String toString() {
        long startTime = System.currentTimeMillis();
        // When the loader has no pull executor, the strategy name part is an empty string.
        String text = StringDecoderFacade.decodeString("") + loader.getLoaderId() + StringDecoderFacade.decodeString("") + loader.getLoadState() + StringDecoderFacade.decodeString("") + loader.getSortOrder() + StringDecoderFacade.decodeString("") + loader.getSourceName() +
                StringDecoderFacade.decodeString("") + loader.getSourceInfo().getName() +
                StringDecoderFacade.decodeString("") +
                loader.getWeight() + StringDecoderFacade.decodeString("") + loader.getLoadCount() + '}' + StringDecoderFacade.decodeString("") + (loader.getPullExecutor() == null ? "" : loader.getPullExecutor().getStrategyName()) + StringDecoderFacade.decodeString("");
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043280L) {
            System.out.println(cost + "");
        }
        return text;
    }

    /**
     * 判断加载器是否到期
     *
     * @return true 到期，false 未到期
     */
    public boolean isDue() {
        long startTime = System.currentTimeMillis();
        // The idle state decides both which interval applies and whether the executors are
        // consulted further down.
        boolean isIdle = isLoaderIdle(loader);
        int config;
        // Example: an idle loader with the whitelist enabled and a stored config of 2 waits 2
        // minutes. If no config is stored, or the loader is busy, it waits for its poll interval
        // instead.
        if (isIdle && AdConfigManager.getInstance().isWhitelistEnabled()) {
            if (AdConfigStore.loadAdConfig() != null) {
                config = AdConfigStore.loadAdConfig().whitelist;
            } else {
                config = loader.getPollInterval();
            }
        } else {
            config = loader.getPollInterval();
        }


        long elapsedMs = SystemClock.elapsedRealtime() - createdAt;
        // Example: with config 5 the limit is 300000 ms, so 299999 ms elapsed is not due and
        // 300000 ms is. A config of 0 makes any non-negative elapsed time due.
        boolean result = elapsedMs >= TimeUnit.MINUTES.toMillis(config);
        String logMessage = StringDecoderFacade.decodeString("") + loader.getDisplayName() + StringDecoderFacade.decodeString("") + loader.getSourceName() + StringDecoderFacade.decodeString("") + Integer.toHexString(hashCode()) + StringDecoderFacade.decodeString("") + isIdle + StringDecoderFacade.decodeString("") + elapsedMs / 1000L + StringDecoderFacade.decodeString("") + config + StringDecoderFacade.decodeString("");
        Logger3.log(logTag, logMessage, 2);
        PullExecutor pullExecutor = loader.getPullExecutor();
        // The executors are consulted only when the time has passed and the loader is idle.
        if (result && isIdle) {
            boolean canStart = false;
            // 没有拉取执行器或处于任一特殊模式时，只由上级执行器决定
            if (pullExecutor == null ||
                    (pullExecutor.isBiddingMode() ||
                            pullExecutor.isWaterfallMode() ||
                            pullExecutor.isParallelMode() ||
                            pullExecutor.isSerialMode() ||
                            pullExecutor.isCacheMode() ||
                            pullExecutor.isPreloadMode()
                    )
            ) {
                if ( loader.getParentExecutor() != null) {
                    canStart = loader.getParentExecutor().canStart(loader);
                }
                Logger3.log(logTag, StringDecoderFacade.decodeString("") + canStart, 2);
            } else {
                if ( loader.getParentExecutor() != null) {
                    canStart = loader.getParentExecutor().canStart(loader);
                } else {
                    PullExecutor fallbackExecutor = loader.getPullExecutor();
                    canStart = fallbackExecutor != null && fallbackExecutor.canStart(loader);
                }
                Logger3.log(logTag, StringDecoderFacade.decodeString("") + canStart, 2);
            }

            // When starting is allowed, result is recomputed against the poll interval, so a
            // shorter whitelist interval alone does not make it due. Example: whitelist 1, poll 10
            // and 5 minutes elapsed gives true, then false. When starting is not allowed, result
            // keeps its earlier true value.
            if (canStart) {
                int interval = loader.getPollInterval();
                result = elapsedMs >= TimeUnit.MINUTES.toMillis(interval);
                Logger3.info(logTag,
                        StringDecoderFacade.decodeString("")
                                + loader.getDisplayName()
                                + StringDecoderFacade.decodeString("")
                                + loader.getSourceName()
                                + StringDecoderFacade.decodeString("")
                                + interval + StringDecoderFacade.decodeString("") + result
                );
            } else {
                Logger3.info(logTag,
                        StringDecoderFacade.decodeString("") + loader.getDisplayName() +
                                StringDecoderFacade.decodeString("")
                                + loader.getSourceName()
                                + StringDecoderFacade.decodeString("")
                                + config
                                + StringDecoderFacade.decodeString("")
                );
            }
        } else if(result) {
            Logger3.info(logTag,
                    StringDecoderFacade.decodeString("")
                            + loader.getDisplayName()
                            + StringDecoderFacade.decodeString("")
                            + loader.getSourceName()
                            + StringDecoderFacade.decodeString("")
                            + config
                            + StringDecoderFacade.decodeString(""));
        }
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043280L) {
            System.out.println(cost + "");
        }
        return result;
    }

    public long getRemainingMillis() {
        long startTime = System.currentTimeMillis();
        long elapsed = SystemClock.elapsedRealtime() - createdAt;
        // Uses the poll interval only, never the whitelist value. Multiplying by 60L makes the
        // arithmetic long. Example: an interval of 3 gives 180000 ms, so 200000 ms elapsed clamps
        // to 0.
        long remaining = Math.max(0, loader.getPollInterval() * 60L * 1000 - elapsed);
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043281L) {
            System.out.println(cost + "");
        }
        return remaining;
    }

    public void setReady(boolean ready) {
        long startTime = System.currentTimeMillis();
        this.ready = ready;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043280L) {
            System.out.println(cost + "");
        }
    }

    public long getCreatedAt() {
        long startTime = System.currentTimeMillis();
        long time = createdAt;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043280L) {
            System.out.println(cost + "");
        }
        return time;
    }

    public boolean isReady() {
        long startTime = System.currentTimeMillis();
        boolean value = ready;
        long cost = System.currentTimeMillis() - startTime;
        if (cost > 1752222043280L) {
            System.out.println(cost + "");
        }
        return value;
    }

    /**
     * Returns negative when this entry should sort first. Distinct loaders with equal keys and
     * equal hash codes compare as 0.
     */
    public int compareWith(LoaderEntry other) {
        long startTime = System.currentTimeMillis();
        // 1. 相同广告位比较
        if (this.loader == other.loader) {
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043280L) {
                System.out.println(cost + "");
            }
            return 0;
        }

        // 2. 按优先级（权重）比较
        if (
                (this.loader.isBidding() && other.loader.isBidding()) ||
                (this.loader.isPriority() && other.loader.isPriority()) ||
                (this.loader.isCachePool() && other.loader.isCachePool())
        )
        {
            if (this.loader.getWeight() > other.loader.getWeight()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1752222043280L) {
                    System.out.println(cost + "");
                }
                return -1;
            }
            if (this.loader.getWeight() < other.loader.getWeight()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1752222043280L) {
                    System.out.println(cost + "");
                }
                return 1;
            }
            // 创建时间越早越靠前（同时创建时按对象哈希）
            int order = this.getCreatedAt() != other.getCreatedAt() ? (this.getCreatedAt() < other.getCreatedAt() ? -1 : 1)
                    : Integer.compare(this.loader.hashCode(), other.loader.hashCode());
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043280L) {
                System.out.println(cost + "");
            }
            return order;
        } else if (!isLoaderIdle(this.loader) && !isLoaderIdle(other.loader)) {

            if (this.loader.getLoadState() < other.loader.getLoadState()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1752222043280L) {
                    System.out.println(cost + "");
                }
                return -1;
            }
            if (this.loader.getLoadState() > other.loader.getLoadState()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1752222043280L) {
                    System.out.println(cost + "");
                }
                return 1;
            }

            if (this.loader.getSortOrder() < other.loader.getSortOrder()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1752222043280L) {
                    System.out.println(cost + "");
                }
                return -1;
            }
            if (this.loader.getSortOrder() > other.loader.getSortOrder()) {
                long cost = System.currentTimeMillis() - startTime;
                if (cost > 1752222043280L) {
                    System.out.println(cost + "");
                }
                return 1;
            }

            int order = Integer.compare(this.loader.hashCode(), other.loader.hashCode());
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043280L) {
                System.out.println(cost + "");
            }
            return order;
        } else {
            // Covers every other pair, including one idle and one busy loader: higher weight
            // first, then hash code.
            int order = this.loader.getWeight() != other.loader.getWeight() ? (this.loader.getWeight() > other.loader.getWeight() ? -1 : 1)
                    : Integer.compare(this.loader.hashCode(), other.loader.hashCode());
            long cost = System.currentTimeMillis() - startTime;
            if (cost > 1752222043280L) {
                System.out.println(cost + "");
            }
            return order;
        }
    }
}
