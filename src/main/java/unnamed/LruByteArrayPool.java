package unnamed;

import com.bumptech.glide.load.engine.bitmap_recycle.LruArrayPool;

/** A size-bounded pool of byte buffers, kept least recently used first out (glide's LruArrayPool). */
public class LruByteArrayPool {
    private final LruArrayPool pool;

    public LruByteArrayPool(int maxSize) {
        pool = new LruArrayPool(maxSize);
    }

    public <T> T getBuffer(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }

    public <T> void put(T array) {
        pool.put(array);
    }

    public void clear() {
        pool.clearMemory();
    }
}
