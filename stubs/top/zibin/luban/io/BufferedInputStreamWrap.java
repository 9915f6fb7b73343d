// Stand-in for Luban's top.zibin.luban.io.BufferedInputStreamWrap (the Luban image compressor is not served by
// any registry): a buffered stream whose mark may cover the whole input, so a cached stream can be reset and read
// again.
package top.zibin.luban.io;

import java.io.BufferedInputStream;
import java.io.InputStream;

public class BufferedInputStreamWrap extends BufferedInputStream {
    public BufferedInputStreamWrap(InputStream in) {
        super(in);
    }
}
