package unnamed;

/** Posted on EventBus when the app comes to the front (1) or goes to the back (2). */
public class AppStateEvent {
    public final int state;

    public AppStateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
