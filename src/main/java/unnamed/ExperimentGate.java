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
}
