// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), an ad service that is not rebuilt: HandleDoLaunch, with only the members the app calls; no network.
package com.yao.guang.adcore.core.launch;

public class HandleDoLaunch {}
