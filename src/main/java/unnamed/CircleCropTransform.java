package unnamed;

import com.bumptech.glide.load.resource.bitmap.CircleCrop;

/** Glide's circle crop, as the app's image loaders chain it. */
public class CircleCropTransform extends CircleCrop {
}
