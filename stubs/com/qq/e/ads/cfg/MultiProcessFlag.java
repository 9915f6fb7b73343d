// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: MultiProcessFlag.
package com.qq.e.ads.cfg;

public class MultiProcessFlag {
    public static void setMultiProcess(boolean multiProcess) {
    }
}
