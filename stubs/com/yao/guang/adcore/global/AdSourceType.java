// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: AdSourceType, the kinds of ad.
package com.yao.guang.adcore.global;

public enum AdSourceType {
    SPLASH, REWARD_VIDEO, FULL_VIDEO, INTERACTION, FEED, BANNER, OTHER, ERROR
}
