package unnamed;

import android.app.Application;

/**
 * App 初始化接口
 */
public interface AppInitializer {
    /**
     * App 初始化
     */
    void initialize(Application application);
}
