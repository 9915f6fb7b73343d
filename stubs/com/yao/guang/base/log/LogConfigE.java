// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: LogConfigE, one log setting.
package com.yao.guang.base.log;

public class LogConfigE {
}
