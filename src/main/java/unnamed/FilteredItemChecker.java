/*
 * Accepts an item by looking it up by ID in the store and passing its state to the validator.
 */
package unnamed;

public class FilteredItemChecker implements ItemFilter {

    public ItemStore itemList;
    public BodyStateValidator validator;

    @Override
    public boolean isItemAccepted(int contactID) {

        // Assumes every stored item is a PlatformItem; any other type makes this cast throw.
        PlatformItem jointNode = (PlatformItem) itemList.getItem(contactID);

        return validator.validate(jointNode.state);
    }
}
