package unnamed;

/** The ad record the SDK core hands out (AppCore.getAdRecord). */
public interface AdRecord {
}
