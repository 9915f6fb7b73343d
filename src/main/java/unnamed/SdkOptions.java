package unnamed;

/** Switches of the SDK core's config flow. */
public final class SdkOptions {
    private SdkOptions() {
    }

    public static final class Flags {
        private Flags() {
        }

        /** The device status query runs after each config fetch. */
        public static boolean skipStatusQuery() {
            return false;
        }
    }
}
