package unnamed;

/** What a WeChat sign-in gave: the open id, the product it was for, and the session credential. */
public class WeixinAuthResult {
    private String weixinOpenId;
    private String pid;
    private Credential credential;

    public String getWeixinOpenId() {
        return weixinOpenId;
    }

    public void setWeixinOpenId(String weixinOpenId) {
        this.weixinOpenId = weixinOpenId;
    }

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public Credential getCredential() {
        return credential;
    }

    public void setCredential(Credential credential) {
        this.credential = credential;
    }

    /** The WeChat session key and info. */
    public static class Credential {
        private String skey;
        private String seinfo;

        public String getSkey() {
            return skey;
        }

        public void setSkey(String skey) {
            this.skey = skey;
        }

        public String getSeinfo() {
            return seinfo;
        }

        public void setSeinfo(String seinfo) {
            this.seinfo = seinfo;
        }
    }
}
