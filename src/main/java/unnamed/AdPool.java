/*
 * Declares the operations of an ad-slot pool. They sort, filter and expire lists of AdSlotHolder,
 * read the current slots, record a status, fetch slots through an AdResultHandler callback and
 * apply a PositionConfigBean.
 */
package unnamed;

import com.yao.guang.adcore.ad.data.PositionConfigBean;

import java.util.Comparator;
import java.util.List;

public interface AdPool {

    List<AdSlotHolder> sortAds(List<AdSlotHolder> adPositionConfigBeans, Comparator<AdSlotHolder> comparator);

    List<AdSlotHolder> filterValid(List<AdSlotHolder> adPositionConfigBeans);

    List<AdSlotHolder> getAds();

    List<AdSlotHolder> removeExpired(List<AdSlotHolder> stringListHashMap);

    void recordStatus(String Status, String result);

    void requestAds(AdResultHandler<List<AdSlotHolder>> listAdResultHandler);

    void applyPositionConfig(PositionConfigBean positionConfigBean);
}
