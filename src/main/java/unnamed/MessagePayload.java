package unnamed;

/** What a message of the SDK core carries: a key and value, or a kind and a payload for its handler. */
public class MessagePayload {
    public String key;
    public String value;
    public int type;
    public Object payload;

    public MessagePayload() {
    }

    public MessagePayload(String key, String value) {
        this.key = key;
        this.value = value;
        this.payload = value;
    }
}
