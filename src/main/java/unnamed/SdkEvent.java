package unnamed;

/** An event of the SDK core posted on EventBus: its kind and what it carries. */
public class SdkEvent {
    public final int what;
    public final Object payload;

    public SdkEvent(int what, Object payload) {
        this.what = what;
        this.payload = payload;
    }
}
