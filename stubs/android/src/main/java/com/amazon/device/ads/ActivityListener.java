// Stand-in for the Amazon Publisher Services SDK (served by no registry): gets no bids offline.
package com.amazon.device.ads;

import android.app.Activity;

public interface ActivityListener {
    void onActivityResumed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityStopped(Activity activity);

    void onActivityDestroyed(Activity activity);
}
