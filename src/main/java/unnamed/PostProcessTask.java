/*
 * Applies the display options' post-processor to an already loaded bitmap, then hands the result
 * to the normal display path, logging the image URI first.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Handler;

import com.nostra13.universalimageloader.core.LoadAndDisplayImageTask;
import com.nostra13.universalimageloader.core.assist.LoadedFrom;

public final class PostProcessTask implements Runnable {

    private static final String MSG_POST_PROCESS = "PostProcess image before displaying [%s]";

    private final Bitmap bitmap;
    private final ImageLoadingInfo imageLoadingInfo;
    private final ImageAware imageAware;
    private final Handler handler;

    public PostProcessTask(ImageAware imageAware, Bitmap outBitmap, ImageLoadingInfo imageLoadingInfo, Handler handler) {
        this.imageAware = imageAware;
        this.bitmap = outBitmap;
        this.imageLoadingInfo = imageLoadingInfo;
        this.handler = handler;
    }

    @Override
    public void run() {
        Logger.debug(MSG_POST_PROCESS, imageLoadingInfo.uri);
        Bitmap processedBitmap = imageLoadingInfo.options.getPostProcessor().process(bitmap);
        // The processed bitmap is labeled as coming from the memory cache. runTask then uses the
        // options' displayer, the handler and the target view wrapper to show it.
        DisplayBitmapTask displayBitmapTask = new DisplayBitmapTask(processedBitmap, imageLoadingInfo, imageAware,
                LoadedFrom.MEMORY_CACHE);
        LoadAndDisplayImageTask.runTask(displayBitmapTask, imageLoadingInfo.options.getDisplayer(), handler,
                imageAware);
    }
}
