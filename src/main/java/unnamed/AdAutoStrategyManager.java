package unnamed;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.alibaba.fastjson.JSON;
import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * AdAutoStrategyManager: matches strategy items with their ads, reads cached strategy files
 * and fetches missing strategies.
 */
public class AdAutoStrategyManager {
    // Name of the strategy directory
    private static final String strategyDirName = StringDecoderFacade.decodeString("");
    private static final String filesDirType = null;
    // Application context reference
    private final Context context;
    // Single instance for the manager
    private static AdAutoStrategyManager instance;
    // Downloader instance for fetching strategies asynchronously
    private AdStrategyManager downloader;

    // Private constructor to avoid direct instantiation
    private AdAutoStrategyManager(Context context) {
        this.context = context;
    }

    /**
     * Get the singleton instance of AdAutoStrategyManager.
     *
     * @return Instance of AdAutoStrategyManager
     */
    public static AdAutoStrategyManager getInstance() {
        long t0=System.currentTimeMillis();
        if (instance == null) {
            instance = new AdAutoStrategyManager(AppCore.getAppContext());
        }
        AdAutoStrategyManager result=instance;
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
        return result;
    }

    /**
     * Find ad items by name from response configuration.
     *
     * @param response The ad display configuration response
     * @param name     Strategy name to search for
     * @return List of matching StrategyAd items or null
     */
    private ArrayList<AdDisplayCallbacks.StrategyAd> findItemsByName(AdDisplayCallbacks response, String name) {
        long t0=System.currentTimeMillis();
        if (response == null) {
            long t4=System.currentTimeMillis();
            if(t4-t0>1752222043013L){
                System.out.println(t4-t0+"");
            }
            return null;
        }
        // First-level ads
        if (response.getFirstItems() != null && response.getFirstItems().size() > 0) {
            for (AdDisplayCallbacks.StrategyItem item : response.getFirstItems()) {
                if (name.equals(item.getName())) {
                    ArrayList<AdDisplayCallbacks.StrategyAd> strategyAd=item.getAds();
                    long t3=System.currentTimeMillis();
                    if(t3-t0>1752222043013L){
                        System.out.println(t3-t0+"");
                    }
                    return strategyAd;
                }
            }
        }

        // Second-level ads
        if (response.getSecondItems() != null && response.getSecondItems().size() > 0) {
            for (AdDisplayCallbacks.StrategyItem item : response.getSecondItems()) {
                if (name.equals(item.getName())) {
                    ArrayList<AdDisplayCallbacks.StrategyAd> strategyAd=item.getAds();
                    long t2=System.currentTimeMillis();
                    if(t2-t0>1752222043013L){
                        System.out.println(t2-t0+"");
                    }
                    return strategyAd;
                }
            }
        }
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
        return null;
    }

    /**
     * Asynchronously fetch and parse ad strategies for given items.
     *
     * @param allItems Full list of all items
     * @param fetched  Subset of items that need strategy fetching
     */
    private void fetchStrategies(List<AdDisplayCallbacks.StrategyItem> allItems, List<AdDisplayCallbacks.StrategyItem> fetched) {
        long t0=System.currentTimeMillis();
        if (fetched.size() == 0) {
            long t7=System.currentTimeMillis();
            if(t7-t0>1752222043013L){
                System.out.println(t7-t0+"");
            }
            return;
        }
        final CountDownLatch latch = new CountDownLatch(fetched.size());
        long startTime = System.currentTimeMillis();
        for (AdDisplayCallbacks.StrategyItem fItem : fetched) {
            String filePath = fItem.getKey();
            String strategyName = fItem.getName();

            if (fItem.getAds() != null && fItem.getAds().size() > 0) {
                latch.countDown();
                continue;
            }

            downloader.requestFileStrategy(strategyName, filePath, new BidCallback2() {
                @Override
                public void onFail(String errorInfo) {
                    long t6=System.currentTimeMillis();
                    latch.countDown();
                    long t5=System.currentTimeMillis();
                    if(t5-t6>1752222043012L){
                        System.out.println(t5-t6+"");
                    }
                }

                @Override
                public void onSuccess(Object response) {
                    long t9=System.currentTimeMillis();
                    // Download succeeded
                    handleSuccess((String) response);
                    long t8=System.currentTimeMillis();
                    if(t8-t9>1752222043012L){
                        System.out.println(t8-t9+"");
                    }
                }

                public void handleSuccess(String response) {
                    long t11=System.currentTimeMillis();
                    latch.countDown();
                    applyStrategy(strategyName, filePath);
                    long t10=System.currentTimeMillis();
                    if(t10-t11>1752222043012L){
                        System.out.println(t10-t11+"");
                    }
                }
            });
        }

        TaskRunner.execute(() -> {
            long t13=System.currentTimeMillis();
            try {
                boolean completed = latch.await(30, TimeUnit.SECONDS);
                String completionStatus = completed ? StringDecoderFacade.decodeString("") : StringDecoderFacade.decodeString("");
                long endTime = System.currentTimeMillis();
                long duration = endTime - startTime;
                Logger3.info(StringDecoderFacade.decodeString(""),
                        StringDecoderFacade.decodeString("") + completionStatus + StringDecoderFacade.decodeString("") + latch.getCount() + StringDecoderFacade.decodeString("") + duration + StringDecoderFacade.decodeString(""));
            } catch (InterruptedException e) {
                // Ignore exception
            }
            long t12=System.currentTimeMillis();
            if(t12-t13>1752222043013L){
                System.out.println(t12-t13+"");
            }
        });
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
    }

    /**
     * Delete a specified file from the filesystem.
     *
     * @param file File object to be deleted
     * @return True if successfully deleted otherwise false
     */
    public boolean deleteFile(File file) {
        long t0=System.currentTimeMillis();
        if (file == null || !file.exists()) {
            long t1=System.currentTimeMillis();
            if(t1-t0>1752222043013L){
                System.out.println(t1-t0+"");
            }
            return false;
        }
        try {
            boolean result=file.delete();
            long t1=System.currentTimeMillis();
            if(t1-t0>1752222043013L){
                System.out.println(t1-t0+"");
            }
            return result;
        } catch (Exception e) {
            Logger3.warn(null, StringDecoderFacade.decodeString("") + file.getAbsoluteFile());
            long t1=System.currentTimeMillis();
            if(t1-t0>1752222043013L){
                System.out.println(t1-t0+"");
            }
            return false;
        }
    }

    /**
     * Pass the strategy item to the config store.
     *
     * @param item Strategy item to be synced
     */
    public void saveItem(AdDisplayCallbacks.StrategyItem item) {
        long t0=System.currentTimeMillis();
        AdConfigStore.syncAdPositionShowCounts(item);
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
    }

    /**
     * Set downloader for fetching strategies.
     *
     * @param downloader AdStrategyManager instance used to download strategies
     */
    public void setDownloader(AdStrategyManager downloader) {
        long t0=System.currentTimeMillis();
        this.downloader = downloader;
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
    }

    /**
     * Parse strategy items from JSON, fetch corresponding ad configurations asynchronously,
     * and return items with configurations.
     *
     * @param items    JSONArray containing strategy items
     * @param callback Result handler returning processed items
     */
    @WorkerThread
    public void parseItemsFromJson(JSONArray items, AdResultHandler<List<AdDisplayCallbacks.StrategyItem>> callback) {
        long t0=System.currentTimeMillis();
        if (items == null || items.length() == 0) {
            if (callback != null) {
                callback.onResult(null);
            }
            long t24=System.currentTimeMillis();
            if(t24-t0>1752222043013L){
                System.out.println(t24-t0+"");
            }
            return;
        }

        final List<AdDisplayCallbacks.StrategyItem> strategyItems = new ArrayList<>();
        final List<AdDisplayCallbacks.StrategyItem> fetchStrategyItems = new ArrayList<>();
        // Load the current source configuration
        AdDisplayCallbacks adDisplayCallbacks = AdConfigStore.loadSourceConfig();

        // Iterate through items parsing configurations
        for (int i = 0; i < items.length(); i++) {
            JSONObject jsonObject = items.optJSONObject(i);

            AdDisplayCallbacks.StrategyItem strategyItem = JSON.parseObject(jsonObject.toString(), AdDisplayCallbacks.StrategyItem.class);

            ArrayList<AdDisplayCallbacks.StrategyAd> itemList = findItemsByName(adDisplayCallbacks, strategyItem.getName());
            if (itemList != null && itemList.size() > 0) {
                strategyItem.setAds(itemList);
                strategyItems.add(strategyItem);
            } else {
                if (itemList == null) {
                    Logger3.info(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + strategyItem.getName() + StringDecoderFacade.decodeString(""));
                } else {
                    Logger3.info(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + strategyItem.getName() + StringDecoderFacade.decodeString(""));

                }
                fetchStrategyItems.add(strategyItem);
                strategyItems.add(strategyItem);
            }
        }

        // Return parsed items to callback
        callback.onResult(strategyItems);

        // Start fetching missing strategies asynchronously
        if (fetchStrategyItems.size() > 0) {
            fetchStrategies(strategyItems, fetchStrategyItems);
        }
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
    }

    /**
     * Read ad auto strategy from local file by ad key.
     *
     * @param key Unique identifier for the ad strategy
     * @return Parsed strategy protobuf object, or null if the file is missing or unreadable
     * @throws Exception If a parsing error occurs
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy readStrategy(String key) throws Exception {
        long t0=System.currentTimeMillis();
        File strategyFile = getStrategyFile(key);
        if (!strategyFile.exists() || !strategyFile.canRead()) {
            long t15=System.currentTimeMillis();
            if(t15-t0>1752222043013L){
                System.out.println(t15-t0+"");
            }
            return null;
        }

        AdAutoStrategyProto.AdAutoStrategy result=parseStrategy(strategyFile);

        long t14=System.currentTimeMillis();
        if(t14-t0>1752222043013L){
            System.out.println(t14-t0+"");
        }
        return result;
    }

    /**
     * Get or create a file path for ad strategy based on ad key.
     *
     * @param key Unique identifier for the ad strategy
     * @return File object pointing to the strategy file location
     */
    public File getStrategyFile(String key) {
        long t0=System.currentTimeMillis();
        File nativeFilesDir = FileUtils.getAppFilesDir(context, filesDirType);
        File adDataDir = new File(nativeFilesDir, strategyDirName);
        if (!adDataDir.exists()) {
            adDataDir.mkdirs();
        }

        File result=new File(adDataDir, key);
        long t15=System.currentTimeMillis();
        if(t15-t0>1752222043013L){
            System.out.println(t15-t0+"");
        }
        return result;
    }

    /**
     * Match items with the local configuration and fetch missing strategies asynchronously.
     *
     * @param items    List of strategy items
     * @param callback Result handler returning processed items
     */
    @WorkerThread
    public void refreshItems(ArrayList<AdDisplayCallbacks.StrategyItem> items, AdResultHandler<List<AdDisplayCallbacks.StrategyItem>> callback) {
        long t0=System.currentTimeMillis();
        if (items == null || items.size() == 0) {
            // Return empty list when no items
            if (callback != null) {
                callback.onResult(new ArrayList<>());
            }
            long t14=System.currentTimeMillis();
            if(t14-t0>1752222043013L){
                System.out.println(t14-t0+"");
            }
            return;
        }

        List<AdDisplayCallbacks.StrategyItem> strategyItems = new ArrayList<>();
        final List<AdDisplayCallbacks.StrategyItem> fetchStrategyItems = new ArrayList<>();
        AdDisplayCallbacks adDisplayCallbacks = AdConfigStore.loadSourceConfig();

        // Traverse incoming items matching with local configs
        for (int i = 0; i < items.size(); i++) {
            AdDisplayCallbacks.StrategyItem strategyItem = items.get(i);
            ArrayList<AdDisplayCallbacks.StrategyAd> itemList = findItemsByName(adDisplayCallbacks, strategyItem.getName());
            if (itemList != null && itemList.size() > 0) {
                strategyItem.setAds(itemList);
                strategyItems.add(strategyItem);
            } else {
                if (itemList == null) {
                    Logger3.info(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + strategyItem.getName() + StringDecoderFacade.decodeString(""));
                } else {
                    Logger3.info(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + strategyItem.getName() + StringDecoderFacade.decodeString(""));
                }
                fetchStrategyItems.add(strategyItem);
                strategyItems.add(strategyItem);
            }
        }

        // Return refreshed items
        callback.onResult(strategyItems);

        // Fetch missing ones
        if (fetchStrategyItems.size() > 0) {
            fetchStrategies(strategyItems, fetchStrategyItems);
        }
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
    }

    /**
     * Apply an already cached or downloaded strategy to current ad configuration.
     *
     * @param strategyName Name of the strategy to apply
     * @param filePath      Key of the strategy item, stored as its source
     */
    public void applyStrategy(String strategyName, String filePath) {
        long t0=System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy strategy = null;

        try {
            strategy = readStrategy(strategyName);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (strategy == null || strategy.getAdAutoStrategyTablesList() == null || strategy.getAdAutoStrategyTablesList().size() <= 0) {
            Logger3.warn(StringDecoderFacade.decodeString(""), StringDecoderFacade.decodeString("") + strategyName);
            downloader.cacheStrategy(strategyName, filePath);
        } else {
            AdDisplayCallbacks.StrategyItem item = StrategyConverter.convertStrategy(strategy);
            item.setSource(filePath);
            AdConfigStore.syncAdSourceShowCounts(item);
        }
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
    }

    /**
     * Get an existing strategy file for a given key.
     *
     * @param key Unique identifier for the strategy file
     * @return File object if exists and readable; null otherwise
     */
    public File getExistingFile(String key) {
        long t0=System.currentTimeMillis();
        File strategyFile = getStrategyFile(key);
        if (!strategyFile.exists() || !strategyFile.canRead()) {
            long t4=System.currentTimeMillis();
            if(t4-t0>1752222043013L){
                System.out.println(t4-t0+"");
            }
            return null;
        }
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
        return strategyFile;
    }

    /**
     * Parse an ad auto strategy protobuf object from file.
     *
     * @param strategyFile File containing strategy protobuf data
     * @return Parsed AdAutoStrategy object
     * @throws Exception If error occurs during parsing or file handling
     */
    @Nullable
    public AdAutoStrategyProto.AdAutoStrategy parseStrategy(File strategyFile) throws Exception {
        long t0=System.currentTimeMillis();
        AdAutoStrategyProto.AdAutoStrategy result=AdAutoStrategyProto.AdAutoStrategy.parseFrom(new FileInputStream(strategyFile));
        long t1=System.currentTimeMillis();
        if(t1-t0>1752222043013L){
            System.out.println(t1-t0+"");
        }
        return result;
    }
}
