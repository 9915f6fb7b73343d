package unnamed;

import android.content.Context;
import android.widget.ImageView;

/** The image loading the SDK core and the app's lists ask for (GlideImageLoader does it with Glide). */
public interface ImageLoaderApi {
    void loadImage(Context context, String url, ImageView target);

    void loadImageResized(Context context, ImageView target, String url, int width, int height);

    void loadThumbnail(Context context, String url, ImageView target);

    void pauseRequests(Context context);

    void resumeRequests(Context context);

    void loadCircleImage(Context context, String imageUrl, ImageView imageView);
}
