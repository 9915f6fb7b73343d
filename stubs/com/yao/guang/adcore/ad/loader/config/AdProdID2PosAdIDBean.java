// Stand-in for the ad mediation SDK the app is built on (com.yao.guang), not rebuilt: AdProdID2PosAdIDBean, the default ad
// position of a product.
package com.yao.guang.adcore.ad.loader.config;

public class AdProdID2PosAdIDBean {
    public String productID;
    public String positionId;
}
