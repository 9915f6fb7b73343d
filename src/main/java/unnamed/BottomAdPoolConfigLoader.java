package unnamed;

/** The bottom ad pool's config loader that AdConfigFetcher holds; the manager asks for the pool config itself. */
public class BottomAdPoolConfigLoader {
}
