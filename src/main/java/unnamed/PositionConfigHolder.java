/*
 * Holds one position config object between a setter and a getter. The getter marks the stored
 * object as using the preset cache before returning it, and returns null when nothing has been
 * set.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

public class PositionConfigHolder {
    public boolean cached;
    private PositionConfigBean config;

    public void setConfig(PositionConfigBean config) {
        long start = System.currentTimeMillis();
        this.config = config;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1752222043029L) {
            System.out.println(duration + "ms)");
        }
    }

    @Nullable
    public PositionConfigBean getConfig() {
        long start = System.currentTimeMillis();
        // The flag is set on the shared object itself, so every holder of that reference sees it
        // once any caller has read the config.
        if (config != null) config.setUsePresetCache(true);
        PositionConfigBean result;
        result = config;
        long duration = System.currentTimeMillis() - start;
        if (duration > 1752222043029L) {
            System.out.println(duration + "ms)");
        }
        return result;
    }
}
