package unnamed;

/* Stand-in for a part of the ad/account SDK core (not rebuilt here; see README): its agent SDK start, which this build has not: keeps the key. */
public final class AgentInitializer {
    private AgentInitializer() {
    }


    private static String agentKey;

    public static void init(String key) {
        agentKey = key;
    }
}
