package unnamed;

/** Asked for each item a query of an ItemStore finds (by its id): true goes on with the query. */
public interface ItemFilter {
    boolean isItemAccepted(int id);
}
