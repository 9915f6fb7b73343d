package unnamed;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyFileProto;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;

/**
 * Turns the strategy-file answer into the strategy config: the strategies sent whole become its items, the
 * strategies kept in files become its item paths (named by strategy id, keyed by the file's url), which
 * AdAutoStrategyManager matches with the local config and fetches when missing.
 */
public final class StrategyFileConverter {
    private StrategyFileConverter() {}

    public static AdDisplayCallbacks parseFileResponse(AdAutoStrategyFileProto.AdAutoStrategyFileResponse response) {
        AdDisplayCallbacks result = new AdDisplayCallbacks();
        ArrayList<AdDisplayCallbacks.StrategyItem> items = new ArrayList<>();
        ArrayList<AdDisplayCallbacks.StrategyItem> paths = new ArrayList<>();
        if (response != null) {
            for (AdAutoStrategyProto.AdAutoStrategy strategy : response.getAutoStrategiesList()) {
                items.add(StrategyConverter.convertStrategy(strategy));
            }
            for (AdAutoStrategyFileProto.AdAutoStrategyFile file : response.getStrategyFilesList()) {
                AdDisplayCallbacks.StrategyItem item = new AdDisplayCallbacks.StrategyItem();
                item.setName(file.getAutoStrategyId());
                item.setType(file.getAdPositionType());
                item.setKey(file.getUrl());
                paths.add(item);
            }
        }
        result.setItems(items);
        result.setItemPaths(paths);
        return result;
    }
}
