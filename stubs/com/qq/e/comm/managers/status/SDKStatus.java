// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: SDKStatus.
package com.qq.e.comm.managers.status;

public class SDKStatus {
    public static int getPluginVersion() {
        return 0;
    }
}
