// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: PreLoadBean, the ad positions to
// load ahead and the size of the load queue.
package com.yao.guang.adcore.ad.data;

import java.util.List;

public class PreLoadBean {
    public List<AdConfigBean> positionList;
    public int adLoadQueueSize;

    public static class AdConfigBean {
        public String adPosId;
        public String vAdPosId;
    }
}
