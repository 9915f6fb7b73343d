// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: MaterialInfo, the record of an ad
// material shown on a page (a Room row).
package com.yao.guang.adcore.ad.material.repo.db;

import java.util.Calendar;

public class MaterialInfo {
    public int id;
    public String sessionId;
    public String sourceId;
    public String requestId;
    public String placementId;
    public long insertTime;
    public long insertDayInYear;

    public static String getSessionId(String adQuery, String pageId) {
        return adQuery + "_" + pageId;
    }

    public static MaterialInfo createInstance(String pageId, String adQuery, String adId) {
        return createInstance(pageId, adQuery, adId, System.currentTimeMillis());
    }

    public static MaterialInfo createInstance(String pageId, String adQuery, String adId, long timestamp) {
        MaterialInfo info = new MaterialInfo();
        info.sessionId = getSessionId(adQuery, pageId);
        info.sourceId = adId;
        info.requestId = adQuery;
        info.placementId = pageId;
        info.insertTime = timestamp;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(timestamp);
        info.insertDayInYear = calendar.get(Calendar.DAY_OF_YEAR);
        return info;
    }

    public String getUniqueId() {
        return sessionId;
    }

    public String getRequestId() {
        return requestId;
    }
}
