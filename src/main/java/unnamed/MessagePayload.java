package unnamed;

/** One key and value the SDK core hands to its listeners. */
public class MessagePayload {
    public final String key;
    public final String value;

    public MessagePayload(String key, String value) {
        this.key = key;
        this.value = value;
    }
}
