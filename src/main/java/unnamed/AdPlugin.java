package unnamed;

import android.app.Activity;
import android.content.Context;

/** An ad network registered as a plugin: its id, the activity it shows in, and its SDK start. */
public interface AdPlugin {
    String getId();

    default String getAdId() {
        return getId();
    }

    void setActivity(Activity activity);

    void init(Context context, AdConfig2 config, AdConfig.AdInitCallback callback);
}
