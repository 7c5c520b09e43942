// Stand-in for the Amazon Publisher Services SDK (served by no registry): gets no bids offline.
package com.amazon.device.ads;

public final class DTBAdRequest {
    public void setSizes(DTBAdSize... sizes) {}

    public void loadAd(DTBAdCallback callback) {
        callback.onFailure(new AdError("No bid: no ad server reachable"));
    }
}
