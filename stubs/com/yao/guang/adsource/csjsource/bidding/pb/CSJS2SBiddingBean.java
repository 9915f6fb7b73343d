// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt: CSJS2SBiddingBean: members not written yet (they are protobuf messages, or name the app's own classes that do not compile yet).
package com.yao.guang.adsource.csjsource.bidding.pb;

public class CSJS2SBiddingBean {}
