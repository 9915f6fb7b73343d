// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt: AdPresetStrategyProto: members not written yet (they are protobuf messages, or name the app's own classes that do not compile yet).
package com.yao.guang.adcore.ad.data.pb;

public class AdPresetStrategyProto {}
