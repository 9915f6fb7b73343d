// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: AdSourceIDConfig, one ad network's
// app id and keys.
package com.yao.guang.adcore.ad.loader.config;

public class AdSourceIDConfig {
    public String platform;
    public String appId;
    public String appKey;
    public String appSecret;
    public Integer bidType;
}
