package unnamed;

/** The daily load limit of each ad position: none here (the mediation's server config would set them). */
public final class LoadLimitConfig {
    private LoadLimitConfig() {
    }

    public static int getLimit(String tag) {
        return -1;
    }
}
