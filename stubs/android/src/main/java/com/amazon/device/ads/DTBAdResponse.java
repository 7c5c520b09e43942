// Stand-in for the Amazon Publisher Services SDK (served by no registry): gets no bids offline.
package com.amazon.device.ads;

import java.util.List;
import java.util.Map;

public abstract class DTBAdResponse {
    public abstract Map<String, List<String>> getDefaultDisplayAdsRequestCustomParams();
}
