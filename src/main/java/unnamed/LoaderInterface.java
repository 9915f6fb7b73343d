package unnamed;

import org.json.JSONObject;

/**
 * Handles one configured item by its id; answers whether it did.
 */
public interface LoaderInterface {
    boolean handle(String id, JSONObject item);
}
