// Stand-in for the Criteo publisher SDK (served by no registry): has no bids, so adds no targeting.
package com.criteo.publisher.model;

public final class BannerAdUnit extends AdUnit {
    public BannerAdUnit(String adUnitId, AdSize size) {
        super(adUnitId);
    }
}
