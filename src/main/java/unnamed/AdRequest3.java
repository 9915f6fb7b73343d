package unnamed;

/** A request for the ads of one ad position, named by the position's id. */
public class AdRequest3 {
    private final String positionId;

    public AdRequest3(String positionId) {
        this.positionId = positionId;
    }

    public String getPositionId() {
        return positionId;
    }

    public String getId() {
        return positionId;
    }
}
