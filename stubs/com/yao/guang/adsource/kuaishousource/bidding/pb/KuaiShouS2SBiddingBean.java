// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt: KuaiShouS2SBiddingBean, with only the members the app calls; no network.
package com.yao.guang.adsource.kuaishousource.bidding.pb;

public class KuaiShouS2SBiddingBean {}
