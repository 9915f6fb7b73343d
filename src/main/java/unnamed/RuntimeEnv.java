package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its run-time switches. */
public final class RuntimeEnv {
    private RuntimeEnv() {
    }

    /** Steps of the start that can be skipped; none is in this build. */
    public static final class Flags {
        private Flags() {
        }

        public static boolean isUserAgentSkipped() {
            return false;
        }

        public static boolean isAutoLoadSkipped() {
            return false;
        }
    }
}
