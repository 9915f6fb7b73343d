// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt: CSJS2SBiddingBean, with only the members the app calls; no network.
package com.yao.guang.adsource.csjsource.bidding.pb;

public class CSJS2SBiddingBean {}
