/*
 * Declares a Context-initialised key store that checks keys, saves int values, and returns
 * non-null PositionConfigHolder lookups.
 */
package unnamed;

import android.content.Context;

import androidx.annotation.NonNull;

public interface KeyValueStore {
    void init(Context context);

    boolean contains(String key);

    @NonNull
    PositionConfigHolder get(String key, int value);

    @NonNull
    PositionConfigHolder open(String key, boolean flag);

    void put(String key, int value);
}
