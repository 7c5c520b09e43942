// Stand-in for the Criteo publisher SDK (served by no registry): has no bids, so adds no targeting.
package com.criteo.publisher;

import com.criteo.publisher.model.AdUnit;

public final class Criteo {
    private static final Criteo INSTANCE = new Criteo();

    private Criteo() {}

    public static Criteo getInstance() {
        return INSTANCE;
    }

    public void setBidsForAdUnit(Object request, AdUnit adUnit) {}
}
