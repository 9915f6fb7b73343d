// Stand-in for the ad-revenue statistics SDK (com.bytedance.uroi), a statistics service that is not rebuilt:
// UROIAdEnum, with the ad networks the app names.
package com.bytedance.uroi.sdk.stats.sdk.ad.enums;

public class UROIAdEnum {
    public enum ADN {
        bytedance_pangle, gdt, baidu, other
    }
}
