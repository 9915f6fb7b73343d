package unnamed;

/**
 * The record of one reward video ad's show: whether its request entry was still registered when it showed, whether
 * its show check passed, and the ad session it showed and was clicked or skipped in.
 */
public class AdReporter {
    private String adId = "";
    private boolean entryReported;
    private boolean checkSuccess;
    private String sessionInfo;

    public String getAdId() {
        return adId;
    }

    public void setAdId(String adId) {
        this.adId = adId;
    }

    public void setEntryReported(boolean entryReported) {
        this.entryReported = entryReported;
    }

    public boolean isEntryReported() {
        return entryReported;
    }

    public void setCheckSuccess(boolean checkSuccess) {
        this.checkSuccess = checkSuccess;
    }

    public boolean isCheckSuccess() {
        return checkSuccess;
    }

    public void setSessionInfo(String sessionInfo) {
        this.sessionInfo = sessionInfo;
    }

    public String getSessionInfo() {
        return sessionInfo;
    }
}
