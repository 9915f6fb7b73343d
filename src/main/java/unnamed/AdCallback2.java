package unnamed;

/** The ad listener under the name the feed and reward adapters use. */
public interface AdCallback2 extends AdListener {
}
