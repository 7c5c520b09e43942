// Stand-in for the Criteo publisher SDK (served by no registry): has no bids, so adds no targeting.
package com.criteo.publisher.model;

public final class InterstitialAdUnit extends AdUnit {
    public InterstitialAdUnit(String adUnitId) {
        super(adUnitId);
    }
}
