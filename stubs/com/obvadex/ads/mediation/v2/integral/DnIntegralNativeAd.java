/*
 * Stand-in for the ad SDK's integral native ad (the SDK is not rebuilt): the request id and price
 * that the ad was loaded with.
 */
package com.obvadex.ads.mediation.v2.integral;

public class DnIntegralNativeAd {

    private final String sourceRequestId;
    private final int price;

    public DnIntegralNativeAd(String sourceRequestId, int price) {
        this.sourceRequestId = sourceRequestId;
        this.price = price;
    }

    public String getSourceRequestId() {
        return sourceRequestId;
    }

    public int getPrice() {
        return price;
    }
}
