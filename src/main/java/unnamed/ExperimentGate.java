package unnamed;

import android.content.Context;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its experiment groups: with no server none is entered. */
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

    public PositionConfigHolder getPresetHolder(String positionId, int adType) {
        return new PositionConfigHolder();
    }

    /** Whether an experiment covers the position: none does. */
    public boolean isEnabledFor(String positionId) {
        return false;
    }
}
