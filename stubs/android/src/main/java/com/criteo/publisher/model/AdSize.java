// Stand-in for the Criteo publisher SDK (served by no registry): has no bids, so adds no targeting.
package com.criteo.publisher.model;

public final class AdSize {
    public AdSize(int width, int height) {}
}
