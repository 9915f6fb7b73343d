package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its debug flag. */
public final class SdkFlags {
    private SdkFlags() {
    }

    public static boolean debugFlag;
}
