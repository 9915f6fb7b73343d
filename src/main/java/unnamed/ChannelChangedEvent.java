package unnamed;

/** Posted on EventBus when the SDK core sees the app's channel change. */
public class ChannelChangedEvent {
    public final String channel;

    public ChannelChangedEvent(String channel) {
        this.channel = channel;
    }
}
