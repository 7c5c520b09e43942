// Stand-in for the Amazon Publisher Services SDK (served by no registry): gets no bids offline.
package com.amazon.device.ads;

public final class AdError {
    private final String message;

    AdError(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
