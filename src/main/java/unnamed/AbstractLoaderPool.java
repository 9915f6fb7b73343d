/*
 * Limits how many ad loaders are tracked at once. shouldLoad admits a loader only while the set is
 * below maxSize, hands its load to TaskRunner, records it and logs the decision. onLoadResult
 * drops the loader again when a result arrives. The loader set is shared state: additions and
 * removals take the write lock, and getLoadCount takes the read lock. onLoadFailed replaces the
 * limit, and logEvent writes under a tag taken from the first loader it logs.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.loader.AdLoader;

import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

public abstract class AbstractLoaderPool implements AdLoaderCallback {

    /**
     * Holds the loaders admitted by shouldLoad and not yet removed by onLoadResult; as a HashSet,
     * membership follows AdLoader's equals and hashCode.
     */
    public Set<AdLoader> loaders;
    /**
     * Sets the capacity that shouldLoad checks. It starts at zero, and with 0 the test count >=
     * maxSize already holds for an empty set (0 >= 0), so every loader is refused until
     * onLoadFailed sets a positive value.
     */
    public int maxSize;
    public String logTag;
    public final ReadWriteLock lock;

    public AbstractLoaderPool() {
        this.loaders = new HashSet<>();
        this.lock = new ReentrantReadWriteLock();
    }

    /**
     * Fallback removal for when the exact loader object is not in the set: it drops the first
     * entry whose source id and loader id both equal the given loader's, and removes at most one.
     * It is called only from onLoadResult while the write lock is held.
     */
    private void removeSimilar(AdLoader loader) {
        long a = System.currentTimeMillis();
        Iterator<AdLoader> iterator = this.loaders.iterator();

        while (iterator.hasNext()) {
            AdLoader other = iterator.next();
            String otherSourceId = other.getSourceId();
            String sourceId = loader.getSourceId();
            if (otherSourceId.equals(sourceId) && other.getLoaderId().equals(loader.getLoaderId())) {
                iterator.remove();
                break;
            }
        }
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043297L) {
            System.out.println(b + "");
        }

    }

    @Override
    public boolean shouldLoad(AdLoader loader) {
        long a = System.currentTimeMillis();
        // The count comes from getLoaderCount, which takes no lock, and the limit is checked
        // against that snapshot.
        int count = this.getLoaderCount();
        if (count >= this.maxSize) {
            this.logEvent(loader, StringDecoderFacade.decode("") + this.getChannelName() + StringDecoderFacade.decode("") + count + StringDecoderFacade.decode("") + this.maxSize + StringDecoderFacade.decode("") + loader.getLoaderId() + StringDecoderFacade.decode(""));
            long b = System.currentTimeMillis() - a;
            if (b > 1752222043297L) {
                System.out.println(b + "");
            }

            return false;
        } else {
            TaskRunner.execute(loader::load);
            this.lock.writeLock().lock();

            try {
                this.loaders.add(loader);
            } catch (Throwable e) {
                this.lock.writeLock().unlock();
                long b = System.currentTimeMillis() - a;
                if (b > 1752222043297L) {
                    System.out.println(b + "");
                }

                throw e;
            }

            this.lock.writeLock().unlock();
            this.logEvent(loader, StringDecoderFacade.decode("") + this.getChannelName() + StringDecoderFacade.decode("") + count + StringDecoderFacade.decode("") + this.maxSize + StringDecoderFacade.decode("") + loader.getLoaderId() + StringDecoderFacade.decode(""));
            long b = System.currentTimeMillis() - a;
            if (b > 1752222043297L) {
                System.out.println(b + "");
            }

            return true;
        }
    }

    public void logEvent(AdLoader loader, String message) {
        long a = System.currentTimeMillis();
        // The tag is filled only once: after the first loader sets it, later loaders are logged
        // under that same tag even if their own tag name differs.
        if (TextUtils.isEmpty(this.logTag)) {
            this.logTag = StringDecoderFacade.decode("") + loader.getTagName();
        }

        Logger3.log(this.logTag, message);
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043297L) {
            System.out.println(b + "");
        }

    }

    @Override
    public void onLoadFailed(int size) {
        long a = System.currentTimeMillis();
        // The argument becomes the new limit for later shouldLoad calls; loaders already in the
        // set stay where they are.
        this.maxSize = size;
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043297L) {
            System.out.println(b + "");
        }

    }

    @Override
    public int getLoadCount() {
        long a = System.currentTimeMillis();
        // Unlike getLoaderCount, this reads the size under the read lock.
        this.lock.readLock().lock();

        int size;
        try {
            size = this.loaders.size();
        } finally {
            this.lock.readLock().unlock();
            long b = System.currentTimeMillis() - a;
            if (b > 1752222043297L) {
                System.out.println(b + "");
            }

        }

        return size;
    }

    @Override
    public void onLoadResult(AdLoader loader, boolean b) {
        long a = System.currentTimeMillis();
        this.lock.writeLock().lock();

        try {
            // Tries exact removal first; if no equal object is present, removeSimilar falls back
            // to matching by source id and loader id.
            if (!this.loaders.remove(loader)) {
                this.removeSimilar(loader);
            }

        } finally {
            this.lock.writeLock().unlock();
            long b2 = System.currentTimeMillis() - a;
            if (b2 > 1752222043297L) {
                System.out.println(b2 + "");
            }

        }

    }

    public int getLoaderCount() {
        long a = System.currentTimeMillis();
        int size = this.loaders.size();
        long b = System.currentTimeMillis() - a;
        if (b > 1752222043297L) {
            System.out.println(b + "");
        }

        return size;
    }
}
