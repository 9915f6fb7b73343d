// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: BidRecordBean, the record of a won
// bid kept for the next request.
package com.yao.guang.pack.bean;

public class BidRecordBean {
    public String sessionId;
    public String sourceSessionId;
    public String sourceType;
    public String nurl;
    public int appLocation;
    public double ecpm;
    public String upgradeFail;
    public boolean isShowed;
    public long requestTime;

    public BidRecordBean() {
    }

    public BidRecordBean(String sessionId, String sourceSessionId, String sourceType, String nurl, int appLocation,
                         double ecpm, String upgradeFail, boolean isShowed, long requestTime) {
        this.sessionId = sessionId;
        this.sourceSessionId = sourceSessionId;
        this.sourceType = sourceType;
        this.nurl = nurl;
        this.appLocation = appLocation;
        this.ecpm = ecpm;
        this.upgradeFail = upgradeFail;
        this.isShowed = isShowed;
        this.requestTime = requestTime;
    }
}
