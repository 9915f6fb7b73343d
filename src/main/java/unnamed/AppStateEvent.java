package unnamed;

/** Posted on the EventBus when the app's state changes (ActivityTracker posts 1 when it comes to the front). */
public class AppStateEvent {
    private final int state;

    public AppStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
