package unnamed;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/** The ad types and positions asked for in this process so far (the config request marks the first ask of each). */
public final class SynchronizedSetStore {
    private static final Set<Integer> INTS = Collections.synchronizedSet(new HashSet<>());
    private static final Set<String> STRINGS = Collections.synchronizedSet(new HashSet<>());

    private SynchronizedSetStore() {
    }

    public static void addInt(int value) { INTS.add(value); }
    public static boolean containsInt(int value) { return INTS.contains(value); }
    public static void addString(String value) { STRINGS.add(value); }
    public static boolean containsString(String value) { return STRINGS.contains(value); }
}
