// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: AdVersion, the ad networks and the
// version of each network's SDK the mediation was built against (here: the stand-ins, version 1).
package com.yao.guang.adcore.ad.loader;

public enum AdVersion {
    CSJ, GDT, KuaiShou, MOBVISTA, BAIDU, Sigmob, Vloveplay, MUSTANG, CSJMediation, TopOn, Bingomobi, OPPO, VIVO, TANX,
    ZJ, METEOR;

    public int getTargetCode() {
        return 1;
    }

    public String getTargetName() {
        return "stand-in 1";
    }
}
