/*
 * Looks up a loader callback and an integer limit by source name.
 */
package unnamed;

public interface AdConfigSource {
    AdLoaderCallback getConfig(String sourceName);
    int getLimit(String sourceName);
}
