/*
 * Keeps one marked, buffered stream per file path or URI string so a source can be re-read from
 * its start, and lends byte arrays from a 4 MiB LRU pool through getBuffer and recycleBuffer.
 * openFileStream and openUriStream look up the map and rewind a hit with reset. A miss, or a reset
 * that throws, goes to cacheFileStream or cacheUriStream, which open, wrap, mark and store a new
 * stream. clear closes every stored stream, so streams handed out before it can't be read
 * afterwards.
 */
package unnamed;

import android.content.ContentResolver;
import android.net.Uri;

import java.io.Closeable;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.HashSet;
import java.util.concurrent.ConcurrentHashMap;

import top.zibin.luban.io.BufferedInputStreamWrap;

public class BufferedStreamCache {

    /**
     * Records each key put into streamMap so clear can find and close every stored stream; both
     * cache methods update the two collections together.
     */
    private final HashSet<String> cachedKeys = new HashSet<>();
    private final ConcurrentHashMap<String,BufferedInputStreamWrap> streamMap = new ConcurrentHashMap<>();
    private final LruByteArrayPool byteArrayPool;

    private static BufferedStreamCache instance;

    public BufferedStreamCache(){
        // The pool is capped at 4*1024*1024 = 4,194,304 bytes.
        byteArrayPool = new LruByteArrayPool(4*1024*1024);
    }

    public static BufferedStreamCache getInstance(){
        if(instance == null){
            synchronized (BufferedStreamCache.class){
                if(instance == null){
                    instance = new BufferedStreamCache();
                }
            }
        }
        return instance;
    }

    private BufferedInputStreamWrap cacheUriStream(ContentResolver resolver, Uri uri){
        BufferedInputStreamWrap inputStream = null;
        try {
            InputStream stream = resolver.openInputStream(uri);
            // The mark limit defaults to 8*1024*1024 = 8,388,608 bytes when available() reports
            // nothing; a source reporting 3,000,000 available bytes gets a limit of 3,000,000
            // instead.
            int length = 8*1024*1024;
            inputStream = new BufferedInputStreamWrap(stream);
            int available = inputStream.available();
            if(available > 0){
                length = available;
            }
            // The mark is set before anything is read, which is what lets the open methods rewind
            // a cached stream to its start with reset.
            inputStream.mark(length);
            streamMap.put(uri.toString(),inputStream);
            cachedKeys.add(uri.toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null if opening failed before wrapping; a failure after wrapping returns the wrapped
        // stream without storing it.
        return inputStream;
    }

    private BufferedInputStreamWrap cacheFileStream(String filePath){
        BufferedInputStreamWrap inputStream = null;
        try {
            InputStream stream = new FileInputStream(filePath);
            int length = 8*1024*1024;
            inputStream = new BufferedInputStreamWrap(stream);
            int available = inputStream.available();
            if(available > 0){
                length = available;
            }
            inputStream.mark(length);
            streamMap.put(filePath,inputStream);
            cachedKeys.add(filePath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return inputStream;
    }

    public static void closeQuietly(Closeable closeable) {
        // A null argument fails the instanceof test and is skipped; errors from close are
        // swallowed.
        if (closeable instanceof Closeable) {
            try {
                closeable.close();
            } catch (Exception e) {
                // ignore..
            }
        }
    }

    public void clear(){
        for(String k : cachedKeys){
            // Closing before removal releases each underlying source; a key with no map entry
            // passes null, which closeQuietly ignores.
            closeQuietly(streamMap.get(k));
            streamMap.remove(k);
        }
        cachedKeys.clear();
        byteArrayPool.clear();
    }

    public InputStream openFileStream(String filePath){
        BufferedInputStreamWrap inputStream = null;
        try{
            inputStream = streamMap.get(filePath);
            if(inputStream != null){
                // Rewinds to the mark set when the stream was cached; if reset throws, the catch
                // opens a fresh stream, and its map entry overwrites the old one.
                inputStream.reset();
            }else{
                inputStream = cacheFileStream(filePath);
            }
        } catch (Exception e) {
            inputStream = cacheFileStream(filePath);
        }
        return inputStream;
    }

    public byte[] getBuffer(int length) {
        return byteArrayPool.getBuffer(length, byte[].class);
    }

    public void recycleBuffer(byte[] array){
        byteArrayPool.put(array);
    }

    public InputStream openUriStream(ContentResolver resolver, Uri uri) {
        InputStream inputStream = null;
        try{
            inputStream = streamMap.get(uri.toString());
            if(inputStream != null){
                inputStream.reset();
            }else{
                inputStream = cacheUriStream(resolver, uri);
            }
        } catch(Exception ex1){
            try{
                // After a failed reset or cache attempt, an uncached stream is returned; caching
                // is retried only if this open also throws.
                inputStream = resolver.openInputStream(uri);
            } catch(Exception ex2){
                ex2.printStackTrace();
                inputStream = cacheUriStream(resolver, uri);
            }
        }
        return inputStream;
    }
}
