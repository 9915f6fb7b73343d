package unnamed;

/** Items kept by id (a physics scene's bodies), as a query hands their ids to an ItemFilter. */
public interface ItemStore {
    Object getItem(int id);
}
