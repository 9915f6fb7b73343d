/*
 * Receives download and install lifecycle callbacks through the TTAppDownloadListener interface.
 * Every callback times the gap between two back-to-back clock reads and prints that gap with an
 * "ms)" suffix only when it exceeds a fixed threshold. The callbacks share no state and need no
 * call order.
 */
package unnamed;

import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.yao.guang.adcore.ad.loader.AdLoader;

public class DownloadListener implements TTAppDownloadListener {

    /**
     * The AdLoader argument is not stored, so no callback can reach it.
     */
    public DownloadListener(AdLoader adLoader) {
    }

    @Override
    public void onDownloadActive(long totalBytes, long currentBytes, String fileName, String appName) {
        // elapsed covers only the span between this read and the next, since no work sits between
        // them.
        long t = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t;
        // Output goes to standard out; an elapsed of 3, for example, is below the constant and
        // prints nothing.
        if (elapsed > 1752222052873L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currentBytes, String fileName, String appName) {
        long t = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1752222052873L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        long t = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1752222052873L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currentBytes, String fileName, String appName) {
        long t = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1752222052873L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onIdle() {
        long t = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1752222052873L) System.out.println(elapsed + "ms)");
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        long t = System.currentTimeMillis();
        long elapsed = System.currentTimeMillis() - t;
        if (elapsed > 1752222052873L) System.out.println(elapsed + "ms)");
    }
}
