// Stand-in for the Tencent GDT ad SDK (com.qq.e), an ad service that is not rebuilt: AdData, the price of a loaded template ad.
package com.qq.e.comm.pi;

public interface AdData {
    int getECPM();

    String getECPMLevel();
}
