/*
 * Converts ad auto-strategy protobuf responses into AdDisplayCallbacks model objects, and
 * serializes those models back into a string. parseResponse fills two lists, auto and auto V2, on
 * a new AdDisplayCallbacks. Each strategy becomes a StrategyItem whose tables and details come
 * from convertTables and convertDetails walking the nested protobuf lists. serialize picks the
 * auto list when it is non-empty and otherwise the V2 list, then writes a label, a count and each
 * picked item's toJson.
 */
package unnamed;

import android.text.TextUtils;

import com.yao.guang.adcore.ad.data.pb.AdAutoStrategyProto;

import java.util.ArrayList;
import java.util.List;

public class StrategyConverter {
   /**
    * The written count is the sum of both list sizes, but only one list's items are written. With
    * 2 auto and 3 V2 items, the count is 5 and 2 items are written. With 0 auto and 3 V2 items,
    * the count is 3 and 3 items are written.
    */
   public static String serialize(AdDisplayCallbacks callbacks) {
      long start = System.currentTimeMillis();
      ArrayList<AdDisplayCallbacks.StrategyItem> strategies = callbacks.getAutoStrategies();
      ArrayList<AdDisplayCallbacks.StrategyItem> v2Strategies = callbacks.getAutoV2Strategies();
      StringBuilder builder = new StringBuilder();
      ArrayList<AdDisplayCallbacks.StrategyItem> selected = new ArrayList<>();
      String label;
      int count;
      if (strategies != null) {
         count = strategies.size();
      } else {
         count = 0;
      }

      if (count > 0) {
         label = StringDecoderFacade.decodeString("");
         selected.addAll(strategies);
      } else {
         label = "";
      }

      int v2Count;
      if (v2Strategies != null) {
         v2Count = v2Strategies.size();
      } else {
         v2Count = 0;
      }

      count += v2Count;
      // Runs whenever the first branch left label empty, which happens when the auto list is null
      // or empty; a null V2 list then adds no items.
      if (TextUtils.isEmpty(label)) {
         label = StringDecoderFacade.decodeString("");
         if (v2Strategies != null) {
            selected.addAll(v2Strategies);
         }
      }

      builder.append(label);
      builder.append(StringDecoderFacade.decodeString(""));
      builder.append(count);
      builder.append(StringDecoderFacade.decodeString(""));
      // The item section is written only when the combined count is positive. Each item, including
      // the last, is followed by the same separator.
      if (count > 0) {
         builder.append(StringDecoderFacade.decodeString(""));

         for (AdDisplayCallbacks.StrategyItem item : selected) {
            builder.append(item.toJson());
            builder.append(StringDecoderFacade.decodeString(""));
         }

         builder.append(StringDecoderFacade.decodeString(""));
      }

      String result = builder.toString();
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222043037L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   /**
    * Each list is set on the result before it is filled, so the filled list is the one the result
    * holds. A null protobuf list leaves that field unset rather than empty.
    */
   public static AdDisplayCallbacks parseResponse(AdAutoStrategyProto.AdAutoStrategyResponse response) {
      long start = System.currentTimeMillis();
      AdDisplayCallbacks result = new AdDisplayCallbacks();
      List<AdAutoStrategyProto.AdAutoStrategy> strategies = response.getAutoStrategiesList();
      if (strategies != null) {
         ArrayList<AdDisplayCallbacks.StrategyItem> items = new ArrayList<>();
         result.setAutoStrategies(items);

         // Builds the same item convertStrategy builds, field for field.
         for (AdAutoStrategyProto.AdAutoStrategy strategy : strategies) {
            AdDisplayCallbacks.StrategyItem item = new AdDisplayCallbacks.StrategyItem();
            item.setStrategyId(strategy.getAutoStrategyId());
            item.setPositionType(strategy.getAdPositionType());
            item.setTables(convertTables(strategy.getAdAutoStrategyTablesList()));
            items.add(item);
         }
      }

      List<AdAutoStrategyProto.AdAutoStrategy> v2Strategies = response.getAutoV2StrategiesList();
      if (v2Strategies != null) {
         ArrayList<AdDisplayCallbacks.StrategyItem> v2Items = new ArrayList<>();
         result.setAutoV2Strategies(v2Items);

         for (AdAutoStrategyProto.AdAutoStrategy strategy : v2Strategies) {
            v2Items.add(convertStrategy(strategy));
         }
      }

      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222043037L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   public static AdDisplayCallbacks.StrategyItem convertStrategy(AdAutoStrategyProto.AdAutoStrategy strategy) {
      long start = System.currentTimeMillis();
      AdDisplayCallbacks.StrategyItem item = new AdDisplayCallbacks.StrategyItem();
      item.setStrategyId(strategy.getAutoStrategyId());
      item.setPositionType(strategy.getAdPositionType());
      item.setTables(convertTables(strategy.getAdAutoStrategyTablesList()));
      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222043037L) {
         System.out.println(elapsed + "");
      }

      return item;
   }

   /**
    * Returns null, not an empty list, for null or empty input, so callers and the model must
    * accept null details. The int casts narrow the gap values, truncating any fraction toward
    * zero.
    */
   private static ArrayList<AdDisplayCallbacks.AdShowListener> convertDetails(List<AdAutoStrategyProto.AdAutoStrategyDetail> details) {
      long start = System.currentTimeMillis();
      ArrayList<AdDisplayCallbacks.AdShowListener> result = null;
      if (details != null && details.size() > 0) {
         result = new ArrayList<>();

         for (AdAutoStrategyProto.AdAutoStrategyDetail detail : details) {
            AdDisplayCallbacks.AdShowListener entry = new AdDisplayCallbacks.AdShowListener();
            entry.setEcpmHigh((int) detail.getEcpmGapHigh());
            entry.setEcpmLow((int) detail.getEcpmGapLow());
            entry.setOrdinate(detail.getOrdinate());
            entry.setProbability(detail.getProbability());
            result.add(entry);
         }
      }

      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222043037L) {
         System.out.println(elapsed + "");
      }

      return result;
   }

   /**
    * Same null-for-empty rule as convertDetails, so an item's tables may be null. Each table's
    * details are converted recursively, and the bid prices are narrowed to int.
    */
   private static ArrayList<AdDisplayCallbacks.StrategyAd> convertTables(List<AdAutoStrategyProto.AdAutoStrategyTable> tables) {
      long start = System.currentTimeMillis();
      ArrayList<AdDisplayCallbacks.StrategyAd> result = null;
      if (tables != null && tables.size() > 0) {
         result = new ArrayList<>();

         for (AdAutoStrategyProto.AdAutoStrategyTable table : tables) {
            AdDisplayCallbacks.StrategyAd entry = new AdDisplayCallbacks.StrategyAd();
            entry.setAbscissa(table.getAbscissa());
            entry.setBidPriceHigh((int) table.getBidPriceHigh());
            entry.setBidPriceLow((int) table.getBidPriceLow());
            entry.setDetails(convertDetails(table.getAutoStrategyDetailsList()));
            entry.setPlatforms(table.getAdPlatformsList_2());
            result.add(entry);
         }
      }

      long elapsed = System.currentTimeMillis() - start;
      if (elapsed > 1752222043037L) {
         System.out.println(elapsed + "");
      }

      return result;
   }
}
