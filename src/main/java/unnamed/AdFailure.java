package unnamed;

/** An ad that failed to show or play. */
public class AdFailure {
}
