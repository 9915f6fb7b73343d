package unnamed;

import android.content.Context;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its experiment groups (with no server none is
   entered) and its preset position configs (a plain local one per ad position). */
public final class ExperimentGate {
    private static final ExperimentGate INSTANCE = new ExperimentGate();

    private ExperimentGate() {
    }

    public static ExperimentGate getInstance() {
        return INSTANCE;
    }

    private Context context;

    public void init(Context context) {
        this.context = context;
    }

    /** The position's config holder under an experiment: with none entered, a new holder with no config. */
    public PositionConfigHolder getPositionHolder(String positionId, int type) {
        return new PositionConfigHolder();
    }

    /**
     * The position's preset config. With no mediation server, a plain one built from the position asked for: one
     * source, the network whose loaders this build holds for every ad type (Kuaishou), with the ad type of the
     * position's group (11xxx splash, 20xxx full-screen video, 22xxx and 55xxx interstitial, 33xxx feed, 44xxx
     * reward video). Other positions have none.
     */
    public PositionConfigHolder getPresetHolder(String positionId, int adType) {
        PositionConfigHolder holder = new PositionConfigHolder();
        if (positionId != null && presets.containsKey(positionId)) {
            holder.setConfig(presets.get(positionId));
            holder.cached = true;
            return holder;
        }
        Integer type = positionId == null || positionId.length() < 2 ? null : PRESET_TYPES.get(positionId.substring(0, 2));
        if (type == null) {
            return holder;
        }
        PositionConfigBean.PositionConfigItem item = new PositionConfigBean.PositionConfigItem();
        item.setAdPlatform(KuaishouAdapter.class.getSimpleName());
        item.setAdType(type);
        item.setAdId(positionId);
        PositionConfigBean config = new PositionConfigBean();
        config.setAdConfig(new java.util.ArrayList<>(java.util.Collections.singletonList(item)));
        holder.setConfig(config);
        holder.cached = true;
        return holder;
    }

    // Preset configs set for a position (a test's own: the mediation server's preset strategies can't be had).
    private final java.util.Map<String, PositionConfigBean> presets = new java.util.concurrent.ConcurrentHashMap<>();

    /** Sets the position's preset config; null takes it back to the plain one. */
    public void setPreset(String positionId, PositionConfigBean config) {
        if (config == null) {
            presets.remove(positionId);
        } else {
            presets.put(positionId, config);
        }
    }

    // Kuaishou's ad types (AdLoaderFactory) by position group.
    private static final java.util.Map<String, Integer> PRESET_TYPES = java.util.Map.of(
            "11", 7, "20", 2, "22", 9, "55", 9, "33", 4, "44", 1);

    /** Whether an experiment covers the position: none does. */
    public boolean isEnabledFor(String positionId) {
        return false;
    }
}
